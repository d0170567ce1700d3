/*
 * Finishes the complete-profile flow started by CompleteProfileCallback. A successful getMyProfile
 * reply becomes a UserModel that merges the returned profile fields and token with the username
 * and password passed in. That user and the reply's current panel go to the static
 * DialogCompleteProfile.onProfileSaved. Failures hide the dialog's loading bar, re-enable its
 * submit button and toast either the server message or error_response.
 */
package app.account.dialog.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogCompleteProfile;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class ProfileUpdateCallback extends ApiCallback<UserApiModel> {

    public final DialogCompleteProfile profile;
    public final String password;
    /**
     * Raw username from the session user, not the normalized value that was sent in the request.
     */
    public final String username;

    public ProfileUpdateCallback(final DialogCompleteProfile profile, final UpdateActivity hostActivity, final String password, final String username) {
        super(hostActivity);
        this.profile = profile;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onResponse(Call<UserApiModel> call, final Response<UserApiModel> response) {

        if (response.isSuccessful()) {

            if (response.body() != null) {

                if (response.body().isState()) {

                    // Each line below dereferences getProfile(), so a true state needs a non-null
                    // profile in the body.
                    final UserModel user = new UserModel();
                    user.setUserID(response.body().getProfile().getUserID());
                    // The password comes from the session user read in CompleteProfileCallback, so
                    // the rebuilt user keeps the existing credentials.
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

                    // onProfileSaved is static and receives the dialog explicitly, along with the
                    // user and the reply's current panel.
                    DialogCompleteProfile.onProfileSaved(profile, user, response.body().getCurrentPanel());

                } else {

                    profile.loadingBar.setVisibility(View.GONE);
                    profile.submitButton.setEnabled(true);
                    // A false state shows the server's message as sent.
                    Toast.makeText(profile.getHostActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
