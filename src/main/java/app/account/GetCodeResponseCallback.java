/*
 * Handles the server reply to a code request on the GetCode screen. It first unlocks the screen's
 * inputs and hides the progress bar, whatever the outcome. On a successful reply whose state is
 * true, it stores a new user record holding the phone number and the returned token. It then opens
 * CheckPassword with those values and the forget-password flag, and closes CheckNumber, Login and
 * GetCode. Any other outcome only shows a toast.
 */
package app.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.binding.BindingAdapters;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.CheckNumber;
import com.dratara.app.account.CheckPassword;
import com.dratara.app.account.GetCode;
import com.dratara.app.account.Login;
import com.dratara.app.account.model.UserModel;

public class GetCodeResponseCallback extends ApiCallback<UserModel> {
    public final GetCode code;

    public GetCodeResponseCallback(GetCode code, UpdateActivity activity) {
        super(activity);
        this.code = code;
    }

    @Override
    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
        // This runs before the outcome is checked, so every reply path leaves the submit button
        // and phone field usable again.
        code.progressBar.setVisibility(View.GONE);

        code.submitButton.setEnabled(true);
        code.editPhoneView.setEnabled(true);

        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isState()) {
                    // send code == Done
                    UserModel userModel = new UserModel();
                    // Only the phone number and the returned token are filled in, and the earlier
                    // user is cleared before the new JSON is saved.
                    userModel.setUsername(code.phoneNumber);
                    userModel.setToken(response.body().getToken());
                    //save and login
                    code.authService.clearUser();
                    code.authService.saveUser(BindingAdapters.toJson(userModel));
                    // The call below is skipped for a null or empty phone number.
                    if (userModel.getUsername() != null && !userModel.getUsername().isEmpty() && !userModel.getUsername().equals("")) {
                        m.a.a.c.d(userModel.getUsername());
                    }
                    Intent intent = new Intent(code, CheckPassword.class);
                    intent.putExtra("forgetPass", code.forgetPassFlag);
                    intent.putExtra("token", userModel.getToken());
                    intent.putExtra("numberPhone", userModel.getUsername());
                    code.startActivity(intent);
                    code.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // The static instances may be null when those screens are not open, so each
                    // one is checked before it is finished.
                    if (CheckNumber.instance != null) {
                        CheckNumber.instance.finish();
                    }
                    if (Login.instance != null) {
                        Login.instance.finish();
                    }
                    code.finish();
                } else {
                    // A false state is shown with the server's own message text, while the two
                    // branches below use the generic error string.
                    Toast.makeText(code, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(code, code.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(code, code.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }
}
