package app.account;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import c0.d;
import c0.g0;

import com.dratara.app.R;
import com.dratara.app.account.Login;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;

public class LoginUserResponseCallback extends ApiCallback<UserApiModel> {
    public final Login login;
    public final String password, username;

    public LoginUserResponseCallback(Login login, UpdateActivity activity, String password, String username) {
        super(activity);
        this.login = login;
        this.password = password;
        this.username = username;
    }

    @Override
    public void a(d<UserApiModel> call, g0<UserApiModel> response) {
        if (response.b()) {
            if (response.b != null) {
                if (response.b.isState()) {
                    UserModel userModel = new UserModel();
                    userModel.setUserID(response.b.getProfile().getUserID());
                    userModel.setPassword(password);
                    userModel.setToken(response.b.getToken());
                    userModel.setUsername(username);
                    userModel.setAddress(response.b.getProfile().getAddress());
                    userModel.setBrithDayDate(response.b.getProfile().getBrithDayDate());
                    userModel.setIBAN(response.b.getProfile().getIBAN());
                    userModel.setEmail(response.b.getProfile().getEmail());
                    userModel.setEmailIsVerify(response.b.getProfile().getEmailIsVerify());
                    userModel.setMobileIsVerify(response.b.getProfile().getMobileIsVerify());
                    userModel.setIRNational(response.b.getProfile().getIRNational());
                    userModel.setIRNationalIsVerify(response.b.getProfile().getIRNationalIsVerify());
                    userModel.setGender(response.b.getProfile().getGender());
                    userModel.setCertNo(response.b.getProfile().getCertNo());
                    userModel.setLocation(response.b.getProfile().getLocation());
                    userModel.setFirstName(response.b.getProfile().getFirstName());
                    userModel.setLastName(response.b.getProfile().getLastName());
                    userModel.setPhone(response.b.getProfile().getPhone());
                    userModel.setUserImage(response.b.getProfile().getUserImage());
                    userModel.setNikName(response.b.getProfile().getNikName());
                    Login.onLoginSuccess(login, userModel, response.b.getCurrentPanel());

                } else {
                    login.loadingBar.setVisibility(View.GONE);
                    login.submitButton.setEnabled(true);
                    login.forgetPassView.setEnabled(true);
                    Toast.makeText(login, response.b.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                login.loadingBar.setVisibility(View.GONE);
                login.submitButton.setEnabled(true);
                login.forgetPassView.setEnabled(true);
                Toast.makeText(login, login.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            login.loadingBar.setVisibility(View.GONE);
            login.submitButton.setEnabled(true);
            login.forgetPassView.setEnabled(true);
            Toast.makeText(login, login.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }
}
