/*
 * Handles the server reply that logs a user in on the Login screen. On a reply whose state is
 * true, it builds a UserModel from the returned profile and token plus the username and password
 * held by this callback. It then passes that model, with the returned current panel, to
 * Login.onLoginSuccess. Other outcomes hide the loading bar, re-enable the submit and
 * forget-password controls and show either the server's message or a generic error.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.Login;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;

public class LoginUserResponseCallback extends ApiCallback<UserApiModel> {
    public final Login login;
    public final String password, username;

    /**
     * The parameters come in the order password then username, which is the reverse of
     * LoginResponseCallback, so callers must pass them in this order.
     */
    public LoginUserResponseCallback(Login login, UpdateActivity activity, String password, String username) {
        super(activity);
        this.login = login;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onResponse(Call<UserApiModel> call, Response<UserApiModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isState()) {
                    // The record merges three sources: the user ID and profile fields come from
                    // getProfile, the token comes from the reply itself, and the credentials are
                    // the values captured at construction.
                    UserModel userModel = new UserModel();
                    // getProfile is read for every field, so a true state is expected to arrive
                    // with a profile.
                    userModel.setUserID(response.body().getProfile().getUserID());
                    userModel.setPassword(password);
                    userModel.setToken(response.body().getToken());
                    userModel.setUsername(username);
                    userModel.setAddress(response.body().getProfile().getAddress());
                    userModel.setBrithDayDate(response.body().getProfile().getBrithDayDate());
                    userModel.setIBAN(response.body().getProfile().getIBAN());
                    userModel.setEmail(response.body().getProfile().getEmail());
                    userModel.setEmailIsVerify(response.body().getProfile().getEmailIsVerify());
                    userModel.setMobileIsVerify(response.body().getProfile().getMobileIsVerify());
                    userModel.setIRNational(response.body().getProfile().getIRNational());
                    userModel.setIRNationalIsVerify(response.body().getProfile().getIRNationalIsVerify());
                    userModel.setGender(response.body().getProfile().getGender());
                    userModel.setCertNo(response.body().getProfile().getCertNo());
                    userModel.setLocation(response.body().getProfile().getLocation());
                    userModel.setFirstName(response.body().getProfile().getFirstName());
                    userModel.setLastName(response.body().getProfile().getLastName());
                    userModel.setPhone(response.body().getProfile().getPhone());
                    userModel.setUserImage(response.body().getProfile().getUserImage());
                    userModel.setNikName(response.body().getProfile().getNikName());
                    // Login.onLoginSuccess decides what happens next, and this path leaves the
                    // loading bar and the controls unchanged.
                    Login.onLoginSuccess(login, userModel, response.body().getCurrentPanel());

                } else {
                    // A false state shows the server's message, while a missing body or an HTTP
                    // error shows the generic error_response string.
                    login.loadingBar.setVisibility(View.GONE);
                    login.submitButton.setEnabled(true);
                    login.forgetPassView.setEnabled(true);
                    Toast.makeText(login, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
