/*
 * Handles the reply to the complete-profile submission on DialogCompleteProfile. When the server
 * reports a true state, it reads the stored user from the session and enqueues getMyProfile with a
 * ProfileUpdateCallback that carries the stored username and password forward. A failed HTTP
 * status, a null body or a false state each hide the dialog's loading bar, re-enable its submit
 * button and show a toast, so the user can resubmit. The callback works only through fields of the
 * dialog it was built with, so that dialog must still hold its session, repository and views when
 * the reply arrives.
 */
package app.account.dialog.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogCompleteProfile;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import com.dratara.app.utility.CheckNetworkActivity;

public class CompleteProfileCallback extends ApiCallback<UserApiModel> {

    /**
     * Dialog whose session, repository, loading bar and submit button this callback reads and
     * resets.
     */
    public final DialogCompleteProfile profile;

    public CompleteProfileCallback(final DialogCompleteProfile profile, final UpdateActivity hostActivity) {
        super(hostActivity);
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<UserApiModel> call, final Response<UserApiModel> response) {

        if (response.isSuccessful()) {

            if (response.body() != null) {

                // isState() is the server's own success flag inside a 2xx reply; false leads to
                // toasting the body's message.
                if (response.body().isState()) {

                    // When the session has no user, neither branch runs: no request is sent and
                    // nothing resets the loading bar or the submit button.
                    if (profile.sessionManager.getUser() != null) {

                        final UserModel user = profile.sessionManager.getUser();

                        if (user != null) {

                            final String username = user.getUsername();
                            // The password is read only to be handed to ProfileUpdateCallback,
                            // which stores it on the rebuilt UserModel.
                            final String password = user.getPassword();

                            // Opening the network screen returns from this method, so the
                            // profile request below is not sent.
                            if (!MyApp.networkChecker.isConnected(profile.getHostActivity())) {
                                profile.startActivity(new Intent(profile.getHostActivity(), CheckNetworkActivity.class));
                                profile.loadingBar.setVisibility(View.GONE);
                                profile.submitButton.setEnabled(true);
                                return;
                            }

                            // Reload the saved profile with the stored credentials
                            final UserModel request = new UserModel();
                            // Only the normalized username goes into the request, while the raw
                            // username is passed to the callback, so the saved user keeps the
                            // stored form.
                            request.setUsername(TextUtils2.normalize(username));
                            request.setState(null);
                            // The session token authorizes the call, and enqueue returns at once;
                            // the reply is handled later by ProfileUpdateCallback.
                            profile.accountRepository.api.getMyProfile(profile.sessionManager.getToken(), request)
                                    .enqueue(new ProfileUpdateCallback(profile, profile.getHostActivity(), password, username));

                        }
                    }
                } else {

                    profile.loadingBar.setVisibility(View.GONE);
                    profile.submitButton.setEnabled(true);
                    // With a false state the toast text comes from the server, unlike the two
                    // error_response branches below.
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
