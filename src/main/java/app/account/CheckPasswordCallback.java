package app.account;

import android.view.View;
import android.widget.Toast;

import c0.d;
import c0.g0;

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
	public void a(d<UserModel> call, g0<UserModel> response) {
		if (response.b()) {
			if (response.b != null) {
				if (response.b.isState()) {
					CheckPassword.login(checkPasswordScreen, password);
				} else {
					checkPasswordScreen.progressBar.setVisibility(View.GONE);
					checkPasswordScreen.submitButton.setEnabled(true);
					checkPasswordScreen.forgetPassView.setEnabled(true);
					Toast.makeText(checkPasswordScreen, response.b.getMessage(), Toast.LENGTH_SHORT).show();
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
