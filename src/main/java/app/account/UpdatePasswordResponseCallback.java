package app.account;

import android.view.View;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import c0.d;
import c0.g0;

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
    public void a(d<UserModel> call, g0<UserModel> response) {
        if (response.b()) {
            if (response.b != null) {
                if (response.b.isState()) {
                    updatePassword.savedPassword = newPassword;
                    UpdatePassword.showOldPasswordState(updatePassword, true, true);
                    updatePassword.oldPasswordProgress.setVisibility(View.GONE);
                } else {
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
