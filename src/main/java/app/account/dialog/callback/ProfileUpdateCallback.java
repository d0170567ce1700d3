package app.account.dialog.callback;

import android.view.View;
import android.widget.Toast;

import c0.g0;

import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogCompleteProfile;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class ProfileUpdateCallback extends ApiCallback<UserApiModel> {

    public final DialogCompleteProfile profile;
    public final String password;
    public final String username;

    /**
     * The password and username are the values captured before the request, not values read from
     * the reply, so the saved user keeps the local credentials.
     */
    public ProfileUpdateCallback(final DialogCompleteProfile profile, final UpdateActivity hostActivity, final String password, final String username) {
        super(hostActivity);
        this.profile = profile;
        this.password = password;
        this.username = username;
    }

    @Override
    public void a(c0.d<UserApiModel> call, final g0<UserApiModel> response) {

        if (response.b()) {

            if (response.b != null) {

                // On success, getProfile() is dereferenced for every field, so a reply whose state
                // is true must carry a profile.
                if (response.b.isState()) {

                    // The token comes from the top level of the reply and every other field except
                    // the credentials comes from its profile. Any field the server leaves out ends
                    // up null in the new user.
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

                    // The current panel is passed alongside the user. What happens to the dialog
                    // is decided there, so the loading bar and button are not reset here.
                    DialogCompleteProfile.onProfileSaved(profile, user, response.b.getCurrentPanel());

                } else {

                    // Only failures restore the submit button. A server rejection shows the
                    // server's own message, and the other two failures show error_response.
                    profile.loadingBar.setVisibility(View.GONE);
                    profile.submitButton.setEnabled(true);
                    Toast.makeText(profile.getHostActivity(), response.b.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                profile.loadingBar.setVisibility(View.GONE);
                profile.submitButton.setEnabled(true);
                Toast.makeText(profile.getHostActivity(), profile.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            profile.loadingBar.setVisibility(View.GONE);
            profile.submitButton.setEnabled(true);
            Toast.makeText(profile.getHostActivity(), profile.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }
}
