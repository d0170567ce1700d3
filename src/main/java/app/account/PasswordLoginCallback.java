/*
 * Completes a password login. On a success flag, it builds a UserModel from the returned profile,
 * the token, the typed password and the screen's phone number. It stores that model and the
 * current panel as JSON through authService, closes the login and password screens and opens
 * PageMain. A false state flag, a missing body or an unsuccessful response instead hides the
 * progress bar, re-enables the controls and shows a toast.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.CheckPassword;
import com.dratara.app.account.Login;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.PageMain;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;

import com.google.gson.Gson;

public class PasswordLoginCallback extends ApiCallback<UserApiModel> {
	public final CheckPassword checkPasswordScreen;
	public final String password;
	
	public PasswordLoginCallback(CheckPassword screen, UpdateActivity activity, String password) {
		super(activity);
		checkPasswordScreen = screen;
		this.password = password;
	}
	
	@Override
	public void onResponse(Call<UserApiModel> call, Response<UserApiModel> response) {
		if (response.isSuccessful()) {
			if (response.body() != null) {
				if (response.body().isState()) {
					UserModel model = new UserModel();
					model.setUserID(response.body().getProfile().getUserID());
					// The password comes from the constructor argument, so the stored user carries
					// what was typed, not a server value.
					model.setPassword(password);
					model.setToken(response.body().getToken());
					// The username is the phone number held by this screen, not a value from the
					// response.
					model.setUsername(checkPasswordScreen.phoneNumber);
					model.setAddress(response.body().getProfile().getAddress());
					model.setBrithDayDate(response.body().getProfile().getBrithDayDate());
					model.setIBAN(response.body().getProfile().getIBAN());
					model.setEmail(response.body().getProfile().getEmail());
					model.setEmailIsVerify(response.body().getProfile().getEmailIsVerify());
					model.setMobileIsVerify(response.body().getProfile().getMobileIsVerify());
					model.setIRNational(response.body().getProfile().getIRNational());
					model.setIRNationalIsVerify(response.body().getProfile().getIRNationalIsVerify());
					model.setGender(response.body().getProfile().getGender());
					model.setCertNo(response.body().getProfile().getCertNo());
					model.setLocation(response.body().getProfile().getLocation());
					model.setFirstName(response.body().getProfile().getFirstName());
					model.setLastName(response.body().getProfile().getLastName());
					model.setPhone(response.body().getProfile().getPhone());
					model.setUserImage(response.body().getProfile().getUserImage());
					model.setNikName(response.body().getProfile().getNikName());
					// The panel is read here but saved only after the user, as its own JSON entry.
					CurrentPanelModel currentPanel = response.body().getCurrentPanel();
					// Login.instance is a static reference; finishing it when present removes the
					// login screen from the back stack, so going back from PageMain does not
					// return to it.
					Activity loginActivity = Login.instance;
					if (loginActivity != null) {
						loginActivity.finish();
					}
					// store the logged-in user and the current panel
					String userJson = new Gson().toJson(model);
					checkPasswordScreen.authService.clearUser();
					checkPasswordScreen.authService.saveUser(userJson);
					// A null panel is skipped, so no panel JSON is saved on this login.
					if (currentPanel != null) {
						String panelJson = new Gson().toJson(currentPanel);
						checkPasswordScreen.authService.savePanelUser(panelJson);
					}
					// Only a non-null, non-empty username is passed on.
					if (model.getUsername() != null && !model.getUsername().isEmpty() && !model.getUsername().equals("")) {
						m.a.a.c.d(model.getUsername());
					}
					checkPasswordScreen.progressBar.setVisibility(View.GONE);
					checkPasswordScreen.submitButton.setEnabled(true);
					checkPasswordScreen.forgetPassView.setEnabled(true);
					// overridePendingTransition must follow startActivity directly for the fade to
					// apply to this switch; finish then removes the password screen as well.
					checkPasswordScreen.startActivity(new Intent(checkPasswordScreen, PageMain.class));
					checkPasswordScreen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					checkPasswordScreen.finish();
				} else {
					checkPasswordScreen.progressBar.setVisibility(View.GONE);
					checkPasswordScreen.submitButton.setEnabled(true);
					checkPasswordScreen.forgetPassView.setEnabled(true);
					// On a false state, the server's message is the toast text.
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
