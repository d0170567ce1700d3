package app.account.dialog.callback;

import android.view.View;
import android.widget.Toast;

import c0.g0;

import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class LoginProfileCallback extends ApiCallback<UserApiModel> {

    public final DialogLogin dialog;
    public final String password;
    public final String username;

    /**
     * Same flow as ProfileUpdateCallback, but for the login dialog. On every failure the
     * forget-password view is re-enabled along with the submit button.
     */
    public LoginProfileCallback(final DialogLogin dialog, final UpdateActivity hostActivity, final String password, final String username) {
        super(hostActivity);
        this.dialog = dialog;
        this.password = password;
        this.username = username;
    }

    @Override
    public void a(c0.d<UserApiModel> call, final g0<UserApiModel> response) {

        if (response.b()) {

            if (response.b != null) {

                // A true state means getProfile() is expected to be non-null, since it is
                // dereferenced once per copied field.
                if (response.b.isState()) {

                    // Credentials come from the login form captured in the constructor. The token
                    // is the one from this profile reply, not the one from the login reply.
                    final UserModel user = new UserModel();
                    user.setUserID(response.b.getProfile().getUserID());
                    user.setPassword(password);
                    user.setToken(response.b.getToken());
                    user.setUsername(username);
                    user.setAddress(response.b.getProfile().getAddress());
                    user.setBrithDayDate(response.b.getProfile().getBrithDayDate());
                    user.setIBAN(response.b.getProfile().getIBAN());
                    user.setEmail(response.b.getProfile().getEmail());
                    user.setEmailIsVerify(response.b.getProfile().getEmailIsVerify());
                    user.setMobileIsVerify(response.b.getProfile().getMobileIsVerify());
                    user.setIRNational(response.b.getProfile().getIRNational());
                    user.setIRNationalIsVerify(response.b.getProfile().getIRNationalIsVerify());
                    user.setGender(response.b.getProfile().getGender());
                    user.setCertNo(response.b.getProfile().getCertNo());
                    user.setLocation(response.b.getProfile().getLocation());
                    user.setFirstName(response.b.getProfile().getFirstName());
                    user.setLastName(response.b.getProfile().getLastName());
                    user.setPhone(response.b.getProfile().getPhone());
                    user.setUserImage(response.b.getProfile().getUserImage());
                    user.setNikName(response.b.getProfile().getNikName());

                    // Hand-off for a successful login. The progress bar and buttons are not reset
                    // here.
                    DialogLogin.onLoginResponse(dialog, user, response.b.getCurrentPanel());

                } else {

                    // The server's message is shown for a rejected state. A null body and a false
                    // response.b() fall back to error_response.
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.submitButton.setEnabled(true);
                    dialog.forgetPassView.setEnabled(true);
                    Toast.makeText(dialog.getHostActivity(), response.b.getMessage(), Toast.LENGTH_SHORT).show();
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
