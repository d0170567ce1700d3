/*
 * Decides after the update check whether the splash goes on to the login check or hands off to a
 * forced-update broadcast. Only one path skips SplashActivity.checkLoginState: a successful
 * response whose app version, parsed as an integer, exceeds 13 and whose forceDownloadApp flag is
 * true. That path broadcasts the setting as JSON instead. Any missing field, false state or
 * unsuccessful response falls through to the login check.
 */
package app.ads.network;

import android.content.Intent;

import retrofit2.Call;
import retrofit2.Response;

import com.google.gson.Gson;
import com.dratara.app.MyApp;
import com.dratara.app.main.SplashActivity;
import com.dratara.app.update.model.UpdateApiModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class UpdateCheckCallback extends ApiCallback<UpdateApiModel> {
    public final SplashActivity activity4;

    @Override
    public void onResponse(Call<UpdateApiModel> call, Response<UpdateApiModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getState() != null) {
                if (response.body().getState()) {
                    if (response.body().getSetting() != null) {
                        if (response.body().getSetting().getAppVersion() != null) {
                            if (!response.body().getSetting().getAppVersion().equals("")) {
                                // A version string that is not an integer makes parseInt throw
                                // NumberFormatException, so neither the broadcast nor the login
                                // check runs from here. For example, "14" continues below, while
                                // "13" goes to the login check.
                                int apiVersion = Integer.parseInt(response.body().getSetting().getAppVersion());
                                // the server reports a version newer than 13
                                if (apiVersion > 13) {
                                    if (response.body().getSetting().getForceDownloadApp() != null) {
                                        if (response.body().getSetting().getForceDownloadApp()) {
                                            // The setting object is serialized with Gson and put
                                            // under the key myJson on an intent whose action is
                                            // myrec.
                                            Intent intent = new Intent("myrec");
                                            Gson gson = new Gson();
                                            intent.putExtra("myJson", gson.toJson(response.body().getSetting()));
                                            activity4.sendBroadcast(intent);
                                        } else {
                                            // An update that is offered but not forced sets
                                            // MyApp.isLoggedIn to true before the same login check
                                            // the other paths use.
                                            MyApp.isLoggedIn = true;
                                            SplashActivity.checkLoginState(activity4);
                                        }
                                    } else {
                                        SplashActivity.checkLoginState(activity4);
                                    }
                                } else {
                                    SplashActivity.checkLoginState(activity4);
                                }
                            } else {
                                SplashActivity.checkLoginState(activity4);
                            }
                        } else {
                            SplashActivity.checkLoginState(activity4);
                        }
                    } else {
                        SplashActivity.checkLoginState(activity4);
                    }
                } else {
                    SplashActivity.checkLoginState(activity4);
                }
            } else {
                SplashActivity.checkLoginState(activity4);
            }
        } else {
            SplashActivity.checkLoginState(activity4);
        }
    }

    public UpdateCheckCallback(SplashActivity splashActivity, UpdateActivity updateActivity) {
        super(updateActivity);
        this.activity4 = splashActivity;
    }
}
