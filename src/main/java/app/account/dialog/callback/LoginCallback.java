/*
 * Handles the first login reply for DialogLogin. A true state passes the returned token, with the
 * username and password captured at construction, to the dialog's requestPasswordReset. Any other
 * outcome resets the progress bar, submit button and forget-password view and shows a toast. The
 * server message "NotFound" is replaced by the localized error_response_login string, while other
 * non-empty messages are shown as sent.
 */
package app.account.dialog.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class LoginCallback extends ApiCallback<UserModel> {

    public final DialogLogin dialog;
    public final String password;
    public final String username;

    public LoginCallback(final DialogLogin dialog, final UpdateActivity hostActivity, final String password, final String username) {
        super(hostActivity);
        this.dialog = dialog;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onResponse(Call<UserModel> call, final Response<UserModel> response) {

        if (response.isSuccessful()) {

            if (response.body() != null) {

                if (response.body().isState()) {

                    // The token comes from this reply rather than from the session, so the next
                    // step uses the one issued just now.
                    dialog.requestPasswordReset(response.body().getToken(), username, password);

                } else {

                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.submitButton.setEnabled(true);
                    dialog.forgetPassView.setEnabled(true);

                    // getMessage() is dereferenced without a null check, so a reply with a false
                    // state must carry a message string.
                    if (!response.body().getMessage().isEmpty()) {

                        if (response.body().getMessage().equals("NotFound")) {
                            Toast.makeText(dialog.getHostActivity(), dialog.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(dialog.getHostActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Only an empty message reaches this branch, so this toast shows no text.
                        Toast.makeText(dialog.getHostActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.submitButton.setEnabled(true);
                dialog.forgetPassView.setEnabled(true);
                // A null body and a failed HTTP status share the login-specific error text, not
                // the generic error_response used by the profile callbacks.
                Toast.makeText(dialog.getHostActivity(), dialog.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.progressBar.setVisibility(View.GONE);
            dialog.submitButton.setEnabled(true);
            dialog.forgetPassView.setEnabled(true);
            Toast.makeText(dialog.getHostActivity(), dialog.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
        }
    }
}
