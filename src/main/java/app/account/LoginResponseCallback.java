/*
 * Handles the server reply to a login check on the Login screen. On a reply whose state is true,
 * it hands the returned token, username and password to Login.requestCode. Every other outcome
 * hides the loading bar, re-enables the submit and forget-password controls and shows a toast.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.Login;
import com.dratara.app.account.model.UserModel;

public class LoginResponseCallback extends ApiCallback<UserModel> {
    public final Login login;
    public final String username, password;

    public LoginResponseCallback(Login login, UpdateActivity activity, String username, String password) {
        super(activity);
        this.login = login;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isState()) {
                    // The loading bar and the disabled controls stay as they are on this path,
                    // because the flow continues in requestCode.
                    Login.requestCode(login, response.body().getToken(), username, password);
                } else {
                    login.loadingBar.setVisibility(View.GONE);
                    login.submitButton.setEnabled(true);
                    login.forgetPassView.setEnabled(true);
                    if (!response.body().getMessage().isEmpty()) {
                        // A message of exactly "NotFound" is replaced by the localized login
                        // error, and any other non-empty message is shown as sent.
                        if (response.body().getMessage().equals("NotFound")) {
                            Toast.makeText(login, login.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(login, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The message is empty here, so the toast carries no text.
                        Toast.makeText(login, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                login.loadingBar.setVisibility(View.GONE);
                login.submitButton.setEnabled(true);
                login.forgetPassView.setEnabled(true);
                // A missing body and an HTTP error status both show the same login error text.
                Toast.makeText(login, login.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
            }
        } else {
            login.loadingBar.setVisibility(View.GONE);
            login.submitButton.setEnabled(true);
            login.forgetPassView.setEnabled(true);
            Toast.makeText(login, login.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
        }
    }
}
