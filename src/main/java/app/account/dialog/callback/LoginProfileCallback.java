/*
 * Turns a successful profile reply after login into a UserModel and passes it, with the reply's
 * current panel, to DialogLogin.onLoginResponse. Profile fields come from the reply's profile
 * object and the token from the reply itself, while the username and password are the values
 * captured at construction. On a false state, a null body or a failed status it hides the progress
 * bar, re-enables the submit button and forget-password view, and toasts either the server message
 * or error_response. The field-by-field copy matches ProfileUpdateCallback, so a field added to
 * the profile has to be copied in both places.
 */
package app.account.dialog.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class LoginProfileCallback extends ApiCallback<UserApiModel> {

    /**
     * Dialog whose progress bar and buttons are reset on failure and whose onLoginResponse
     * receives the built user.
     */
    public final DialogLogin dialog;
    public final String password;
    public final String username;

    public LoginProfileCallback(final DialogLogin dialog, final UpdateActivity hostActivity, final String password, final String username) {
        super(hostActivity);
        this.dialog = dialog;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onResponse(Call<UserApiModel> call, final Response<UserApiModel> response) {

        if (response.isSuccessful()) {

            if (response.body() != null) {

                if (response.body().isState()) {

                    // A fresh UserModel is built instead of updating the session's copy, so any
                    // field not set below keeps the UserModel default.
                    final UserModel user = new UserModel();
                    // getProfile() is dereferenced for every field without a null check, so a true
                    // state requires a non-null profile in the body.
                    user.setUserID(response.body().getProfile().getUserID());
                    // The password stored on the model is the one captured at construction, not a
                    // value from the reply.
                    user.setPassword(password);
                    user.setToken(response.body().getToken());
                    user.setUsername(username);
                    user.setAddress(response.body().getProfile().getAddress());
                    user.setBrithDayDate(response.body().getProfile().getBrithDayDate());
                    user.setIBAN(response.body().getProfile().getIBAN());
                    user.setEmail(response.body().getProfile().getEmail());
                    user.setEmailIsVerify(response.body().getProfile().getEmailIsVerify());
                    user.setMobileIsVerify(response.body().getProfile().getMobileIsVerify());
                    user.setIRNational(response.body().getProfile().getIRNational());
                    user.setIRNationalIsVerify(response.body().getProfile().getIRNationalIsVerify());
                    user.setGender(response.body().getProfile().getGender());
                    user.setCertNo(response.body().getProfile().getCertNo());
                    user.setLocation(response.body().getProfile().getLocation());
                    user.setFirstName(response.body().getProfile().getFirstName());
                    user.setLastName(response.body().getProfile().getLastName());
                    user.setPhone(response.body().getProfile().getPhone());
                    user.setUserImage(response.body().getProfile().getUserImage());
                    user.setNikName(response.body().getProfile().getNikName());

                    // The current panel is passed separately and is not stored on the UserModel.
                    dialog.onLoginResponse(user, response.body().getCurrentPanel());

                } else {

                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.submitButton.setEnabled(true);
                    dialog.forgetPassView.setEnabled(true);
                    // A false state toasts the server message as sent, with no "NotFound" mapping
                    // as in LoginCallback.
                    Toast.makeText(dialog.getHostActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.submitButton.setEnabled(true);
                dialog.forgetPassView.setEnabled(true);
                Toast.makeText(dialog.getHostActivity(), dialog.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.progressBar.setVisibility(View.GONE);
            dialog.submitButton.setEnabled(true);
            dialog.forgetPassView.setEnabled(true);
            Toast.makeText(dialog.getHostActivity(), dialog.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }
}
