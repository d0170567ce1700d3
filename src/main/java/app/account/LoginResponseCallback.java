package app.account;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import c0.d;
import c0.g0;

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
    public void a(d<UserModel> call, g0<UserModel> response) {
        if (response.b()) {
            if (response.b != null) {
                if (response.b.isState()) {
                    Login.requestCode(login, response.b.getToken(), username, password);
                } else {
                    login.loadingBar.setVisibility(View.GONE);
                    login.submitButton.setEnabled(true);
                    login.forgetPassView.setEnabled(true);
                    if (!response.b.getMessage().isEmpty()) {
                        if (response.b.getMessage().equals("NotFound")) {
                            Toast.makeText(login, login.getResources().getString(R.string.error_response_login), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(login, response.b.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(login, response.b.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                login.loadingBar.setVisibility(View.GONE);
                login.submitButton.setEnabled(true);
                login.forgetPassView.setEnabled(true);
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
