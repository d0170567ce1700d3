package app.account;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import c0.d;
import c0.g0;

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
    public void a(d<UserModel> call, g0<UserModel> response) {
        if (response.b()) {
            if (response.b != null) {
                if (response.b.isState()) {
                    Toast.makeText(updatePassword, updatePassword.getResources().getString(R.string.msg_server_updatePass), Toast.LENGTH_SHORT).show();
                    updatePassword.finish();
                } else {
                    updatePassword.loadingProgress.setVisibility(View.GONE);
                    updatePassword.submitButton.setEnabled(true);
                    Toast.makeText(updatePassword, response.b.getMessage(), Toast.LENGTH_SHORT).show();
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
