/*
 * Handles the server reply that checks a password on the UpdatePassword screen. A reply whose
 * state is true stores the checked password in the screen's savedPassword field and calls
 * showOldPasswordState with true, true. Every other outcome calls it with false, true. Each path
 * hides the old-password progress view.
 */
package app.account;

import android.view.View;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.account.UpdatePassword;
import com.dratara.app.account.model.UserModel;

public class UpdatePasswordResponseCallback extends ApiCallback<UserModel> {
    public final UpdatePassword updatePassword;
    public final String newPassword;

    public UpdatePasswordResponseCallback(UpdatePassword updatePassword, UpdateActivity activity, String newPassword) {
        super(activity);
        this.updatePassword = updatePassword;
        this.newPassword = newPassword;
    }

    @Override
    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isState()) {
                    // savedPassword is written only on this path, so a failed check leaves any
                    // earlier value in place.
                    updatePassword.savedPassword = newPassword;
                    UpdatePassword.showOldPasswordState(updatePassword, true, true);
                    updatePassword.oldPasswordProgress.setVisibility(View.GONE);
                } else {
                    // A false state, a missing body and an HTTP error all give the same result to
                    // the user, with no server message shown.
                    UpdatePassword.showOldPasswordState(updatePassword, false, true);
                    updatePassword.oldPasswordProgress.setVisibility(View.GONE);
                }
            } else {
                UpdatePassword.showOldPasswordState(updatePassword, false, true);
                updatePassword.oldPasswordProgress.setVisibility(View.GONE);
            }
        } else {
            UpdatePassword.showOldPasswordState(updatePassword, false, true);
            updatePassword.oldPasswordProgress.setVisibility(View.GONE);
        }
    }
}
