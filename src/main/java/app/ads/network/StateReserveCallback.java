/*
 * Finishes the splash flow after the server's state check. The response result is copied into
 * MyApp.debugMode, and then the action code chosen by the caller decides where to go. Action 1
 * opens the main page if the WelcomePage preference is true, and the welcome screen otherwise.
 * Action 2 saves the given user and panel and opens the main page through SplashActivity. Any
 * other code only updates the flag.
 */
package app.ads.network;

import android.content.Intent;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.MyWelcomeActivity;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.SplashActivity;
import com.dratara.app.main.model.StateReserveBySitemModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class StateReserveCallback extends ApiCallback<StateReserveBySitemModel> {
    public final SplashActivity activity3;
    public final int action;
    public final UserModel user;
    public final CurrentPanelModel panel;

    public StateReserveCallback(SplashActivity splashActivity, UpdateActivity updateActivity, int i, UserModel user, CurrentPanelModel panel) {
        super(updateActivity);
        this.activity3 = splashActivity;
        this.action = i;
        this.user = user;
        this.panel = panel;
    }

    @Override
    public void onResponse(Call<StateReserveBySitemModel> call, Response<StateReserveBySitemModel> response) {
        if (response.body() != null && response.body().getResult() != null) {
            // The flag is set before navigating, so it already holds the server value when the
            // next screen starts. A missing body or result keeps the old value.
            MyApp.debugMode = response.body().getResult();
        }

        if(action == 1) {
            if (activity3.prefs.preferences.getBoolean("WelcomePage", false)) {
                Intent i = new Intent(activity3, PageMain.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // finishAffinity closes the splash and any activities below it in the same task,
                // so Back cannot return to them.
                activity3.finishAffinity();
                activity3.startActivity(i);
                activity3.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Intent i = new Intent(activity3, MyWelcomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity3.finishAffinity();
                activity3.startActivity(i);
                activity3.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (action == 2) {
            SplashActivity.saveUserAndOpenMain(activity3, user, panel);
        }
    }
}
