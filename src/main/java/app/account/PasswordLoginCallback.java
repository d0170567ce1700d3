package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import c0.d;
import c0.g0;

import com.dratara.app.R;
import com.dratara.app.account.CheckPassword;
import com.dratara.app.account.Login;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.PageMain;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;

import r.j.d.k_2;

public class PasswordLoginCallback extends ApiCallback<UserApiModel> {
	public final CheckPassword checkPasswordScreen;
	public final String password;
	
	public PasswordLoginCallback(CheckPassword screen, UpdateActivity activity, String password) {
		super(activity);
		checkPasswordScreen = screen;
		this.password = password;
	}
	
	@Override
	public void a(d<UserApiModel> call, g0<UserApiModel> response) {
		if (response.b()) {
			if (response.b != null) {
				if (response.b.isState()) {
					UserModel model = new UserModel();
					model.setUserID(response.b.getProfile().getUserID());
					model.setPassword(password);
					model.setToken(response.b.getToken());
					model.setUsername(checkPasswordScreen.phoneNumber);
					model.setAddress(response.b.getProfile().getAddress());
					model.setBrithDayDate(response.b.getProfile().getBrithDayDate());
					model.setIBAN(response.b.getProfile().getIBAN());
					model.setEmail(response.b.getProfile().getEmail());
					model.setEmailIsVerify(response.b.getProfile().getEmailIsVerify());
					model.setMobileIsVerify(response.b.getProfile().getMobileIsVerify());
					model.setIRNational(response.b.getProfile().getIRNational());
					model.setIRNationalIsVerify(response.b.getProfile().getIRNationalIsVerify());
					model.setGender(response.b.getProfile().getGender());
					model.setCertNo(response.b.getProfile().getCertNo());
					model.setLocation(response.b.getProfile().getLocation());
					model.setFirstName(response.b.getProfile().getFirstName());
					model.setLastName(response.b.getProfile().getLastName());
					model.setPhone(response.b.getProfile().getPhone());
					model.setUserImage(response.b.getProfile().getUserImage());
					model.setNikName(response.b.getProfile().getNikName());
					CurrentPanelModel currentPanel = response.b.getCurrentPanel();
					Activity loginActivity = Login.instance;
					if (loginActivity != null) {
						loginActivity.finish();
					}
					// store the logged-in user and the current panel
					String userJson = new k_2().l(model);
					checkPasswordScreen.sessionStore.clear();
					checkPasswordScreen.sessionStore.saveUser(userJson);
					if (currentPanel != null) {
						String panelJson = new k_2().l(currentPanel);
						checkPasswordScreen.sessionStore.saveCurrentPanel(panelJson);
					}
					if (model.getUsername() != null && !model.getUsername().isEmpty() && !model.getUsername().equals("")) {
						m.a.a.c.d(model.getUsername());
					}
					checkPasswordScreen.progressBar.setVisibility(View.GONE);
					checkPasswordScreen.submitButton.setEnabled(true);
					checkPasswordScreen.forgetPassView.setEnabled(true);
					checkPasswordScreen.startActivity(new Intent(checkPasswordScreen, PageMain.class));
					checkPasswordScreen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					checkPasswordScreen.finish();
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
