/*
 * Handles the server's reply to a phone-number check. The progress bar and submit button are reset
 * before any branching, so every reply re-enables input. Any successful response with a body ends
 * in openGetCode(username), whatever the state flag, the token or forgetPassFlag hold. An
 * unsuccessful response or a missing body shows the error_response toast instead.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.CheckNumber;
import com.dratara.app.account.model.UserModel;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;

public class CheckNumberCallback extends ApiCallback<UserModel> {
	public final CheckNumber checkNumberScreen;
	public final String username;
	
	public CheckNumberCallback(CheckNumber screen, UpdateActivity activity, String username) {
		super(activity);
		checkNumberScreen = screen;
		this.username = username;
	}
	
	@Override
	public void onResponse(Call<UserModel> call, Response<UserModel> response) {
		checkNumberScreen.progressBar.setVisibility(View.GONE);
		checkNumberScreen.submitButton.setEnabled(true);
		if (response.isSuccessful()) {
			if (response.body() != null) {
				// Both state branches repeat the same token checks, and each leaf calls
				// openGetCode(username); for example, state false with an empty token still calls
				// it.
				if (response.body().isState()) {
					if (response.body().getToken() != null) {
						if (response.body().getToken().length() > 0) {
							UserModel model = new UserModel();
							model.setUsername(username);
							model.setToken(response.body().getToken());
							// forgetPassFlag must be non-null here, since equals is called on it;
							// both outcomes call the same method.
							if (checkNumberScreen.forgetPassFlag.equals("forgetPass")) {
								checkNumberScreen.openGetCode(username);
							} else {
								checkNumberScreen.openGetCode(username);
							}
						} else {
							checkNumberScreen.openGetCode(username);
						}
					} else {
						checkNumberScreen.openGetCode(username);
					}
				} else {
					if (response.body().getToken() != null) {
						if (response.body().getToken().length() > 0) {
							UserModel model = new UserModel();
							model.setUsername(username);
							model.setToken(response.body().getToken());
							if (checkNumberScreen.forgetPassFlag.equals("forgetPass")) {
								checkNumberScreen.openGetCode(username);
							} else {
								checkNumberScreen.openGetCode(username);
							}
						} else {
							checkNumberScreen.openGetCode(username);
						}
					} else {
						checkNumberScreen.openGetCode(username);
					}
				}
			} else {
				Toast.makeText(checkNumberScreen, checkNumberScreen.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(checkNumberScreen, checkNumberScreen.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
		}
	}
}
