package app.account;

import android.view.View;
import android.widget.Toast;

import c0.d;
import c0.g0;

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
	public void a(d<UserModel> call, g0<UserModel> response) {
		checkNumberScreen.progressBar.setVisibility(View.GONE);
		checkNumberScreen.submitButton.setEnabled(true);
		if (response.b()) {
			if (response.b != null) {
				if (response.b.isState()) {
					if (response.b.getToken() != null) {
						if (response.b.getToken().length() > 0) {
							UserModel model = new UserModel();
							model.setUsername(username);
							model.setToken(response.b.getToken());
							if (checkNumberScreen.forgetPassFlag.equals("forgetPass")) {
								CheckNumber.openGetCode(checkNumberScreen, username);
							} else {
								CheckNumber.openGetCode(checkNumberScreen, username);
							}
						} else {
							CheckNumber.openGetCode(checkNumberScreen, username);
						}
					} else {
						CheckNumber.openGetCode(checkNumberScreen, username);
					}
				} else {
					if (response.b.getToken() != null) {
						if (response.b.getToken().length() > 0) {
							UserModel model = new UserModel();
							model.setUsername(username);
							model.setToken(response.b.getToken());
							if (checkNumberScreen.forgetPassFlag.equals("forgetPass")) {
								CheckNumber.openGetCode(checkNumberScreen, username);
							} else {
								CheckNumber.openGetCode(checkNumberScreen, username);
							}
						} else {
							CheckNumber.openGetCode(checkNumberScreen, username);
						}
					} else {
						CheckNumber.openGetCode(checkNumberScreen, username);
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
