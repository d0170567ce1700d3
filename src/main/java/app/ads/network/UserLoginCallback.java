/*
 * Handles the login response during the splash. On success it builds a UserModel from the server
 * profile plus the credentials given to the constructor. It then passes that user, with the
 * returned current panel, to SplashActivity.goToNextPage under action code 2. A rejected login
 * shows the server's message, and an HTTP failure or empty body shows the generic error string.
 */
package app.ads.network;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.SplashActivity;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class UserLoginCallback extends ApiCallback<UserApiModel> {

    public final SplashActivity activity2;
    public final String password;
    public final String username;

    @Override
    public void onResponse(Call<UserApiModel> call, Response<UserApiModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().isState()) {
                // Successful login
                UserModel user = new UserModel();
                // Every profile field is read from getProfile() with no null check, so the
                // response must contain a profile whenever state is true. The password and
                // username come from the constructor, not the server, and the token comes from the
                // response root.
                user.setUserID(response.body().getProfile().getUserID());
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

                // The 2 is an action code for goToNextPage; in StateReserveCallback the same value
                // selects saving the user and panel and opening the main page.
                SplashActivity.goToNextPage(activity2, 2, user, response.body().getCurrentPanel());
            } else {
                Toast.makeText(activity2, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity2, activity2.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The third argument becomes the stored password and the fourth becomes the username.
     */
    public UserLoginCallback(SplashActivity splashActivity, UpdateActivity updateActivity, String m, String email) {
        super(updateActivity);
        this.activity2 = splashActivity;
        this.password = m;
        this.username = email;
    }
}
