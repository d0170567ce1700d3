/*
 * Handles the server reply to the final password update on the UpdatePassword screen. A reply
 * whose state is true shows a success message and closes the screen. Any other outcome hides the
 * loading progress, re-enables the submit button and shows a toast with either the server's
 * message or a generic error.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.UpdatePassword;
import com.dratara.app.account.model.UserModel;

public class UpdatePasswordFinishCallback extends ApiCallback<UserModel> {
    public final UpdatePassword updatePassword;

    public UpdatePasswordFinishCallback(UpdatePassword updatePassword, UpdateActivity activity) {
        super(activity);
        this.updatePassword = updatePassword;
    }

    @Override
    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isState()) {
                    // The progress view and the button are not reset here, because the screen
                    // finishes right after the toast.
                    Toast.makeText(updatePassword, updatePassword.getResources().getString(R.string.msg_server_updatePass), Toast.LENGTH_SHORT).show();
                    updatePassword.finish();
                } else {
                    // Each failure path resets the progress view and the button, so the user can
                    // submit again without leaving the screen.
                    updatePassword.loadingProgress.setVisibility(View.GONE);
                    updatePassword.submitButton.setEnabled(true);
                    Toast.makeText(updatePassword, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                updatePassword.loadingProgress.setVisibility(View.GONE);
                updatePassword.submitButton.setEnabled(true);
                Toast.makeText(updatePassword, updatePassword.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            updatePassword.loadingProgress.setVisibility(View.GONE);
            updatePassword.submitButton.setEnabled(true);
            Toast.makeText(updatePassword, updatePassword.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }
}
