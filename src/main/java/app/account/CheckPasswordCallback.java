/*
 * Handles the reply to a password check. When the body's state flag is true, it moves on to
 * requestPasswordReset with the entered password and leaves the progress bar and buttons
 * untouched. On a false state, a missing body or an unsuccessful response, it hides the progress
 * bar, re-enables the submit and forgot-password controls and shows a toast.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.CheckPassword;
import com.dratara.app.account.model.UserModel;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;

public class CheckPasswordCallback extends ApiCallback<UserModel> {
	public final CheckPassword checkPasswordScreen;
	public final String password;
	
	public CheckPasswordCallback(CheckPassword screen, UpdateActivity activity, String password) {
		super(activity);
		checkPasswordScreen = screen;
		this.password = password;
	}
	
	@Override
	public void onResponse(Call<UserModel> call, Response<UserModel> response) {
		// Non-2xx codes go to the last else without reading any body.
		if (response.isSuccessful()) {
			if (response.body() != null) {
				if (response.body().isState()) {
					checkPasswordScreen.requestPasswordReset(password);
				} else {
					checkPasswordScreen.progressBar.setVisibility(View.GONE);
					checkPasswordScreen.submitButton.setEnabled(true);
					checkPasswordScreen.forgetPassView.setEnabled(true);
					// Only this branch shows the server's own message; the other failure paths
					// fall back to the error_response string.
					Toast.makeText(checkPasswordScreen, response.body().getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				checkPasswordScreen.progressBar.setVisibility(View.GONE);
				checkPasswordScreen.submitButton.setEnabled(true);
				checkPasswordScreen.forgetPassView.setEnabled(true);
				Toast.makeText(checkPasswordScreen, checkPasswordScreen.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
			}
		} else {
			checkPasswordScreen.progressBar.setVisibility(View.GONE);
			checkPasswordScreen.submitButton.setEnabled(true);
			checkPasswordScreen.forgetPassView.setEnabled(true);
			Toast.makeText(checkPasswordScreen, checkPasswordScreen.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
		}
	}
}
