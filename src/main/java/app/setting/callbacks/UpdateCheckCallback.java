/*
 * Handles the response of an update check started from the settings page; only onResponse is
 * overridden. Only a successful response whose non-null body has state true and a non-null setting
 * leads to a broadcast: the setting is serialized with Gson and sent with action "myrec" under
 * extra "myJson" through getPageMain(). State false or a missing setting shows
 * label_about_update_kerayechi. A null state, a null body or an unsuccessful response shows
 * error_checkUpdate. The loading layout is hidden and toasts are shown only while the page is
 * visible.
 */
package app.setting.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.update.model.UpdateApiModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import com.google.gson.Gson;

public class UpdateCheckCallback extends ApiCallback<UpdateApiModel> {

    public final PageSetting settingPage;

    public UpdateCheckCallback(PageSetting settingPage,
                               UpdateActivity activity) {
        super(activity);
        this.settingPage = settingPage;
    }

    @Override
    public void onResponse(Call<UpdateApiModel> call, Response<UpdateApiModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // getState is checked for null before it is tested, because unboxing a null
                // Boolean would throw NullPointerException.
                if (response.body().getState() != null) {
                    if (response.body().getState()) {
                        if (response.body().getSetting() != null) {
                            // The broadcast below is sent whether or not the page is visible; only
                            // the loading layout depends on visibility.
                            if (settingPage.isVisible()) {
                                settingPage.loadingLayout.setVisibility(View.GONE);
                            }
                            // A receiver gets this only if its intent filter matches the action
                            // "myrec", and it must read the JSON from the "myJson" extra.
                            Intent intent = new Intent("myrec");
                            String serializedObject = new Gson().toJson(response.body().getSetting());
                            intent.putExtra("myJson", serializedObject);
                            settingPage.getPageMain().sendBroadcast(intent);
                        } else {
                            if (settingPage.isVisible()) {
                                settingPage.loadingLayout.setVisibility(View.GONE);
                                // The same message is used for state false and for a missing
                                // setting.
                                Toast.makeText(settingPage.getPageMain(), settingPage.getString(R.string.label_about_update_kerayechi), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (settingPage.isVisible()) {
                            settingPage.loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(settingPage.getPageMain(), settingPage.getString(R.string.label_about_update_kerayechi), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (settingPage.isVisible()) {
                        settingPage.loadingLayout.setVisibility(View.GONE);
                        // A null state, a null body and a non-2xx response all share the
                        // error_checkUpdate message.
                        Toast.makeText(settingPage.getPageMain(), settingPage.getString(R.string.error_checkUpdate), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (settingPage.isVisible()) {
                    settingPage.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(settingPage.getPageMain(), settingPage.getString(R.string.error_checkUpdate), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (settingPage.isVisible()) {
                settingPage.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(settingPage.getPageMain(), settingPage.getString(R.string.error_checkUpdate), Toast.LENGTH_SHORT).show();
            }
        }
        // Hides the loading layout once more after all branches, so it ends hidden on every path
        // whenever the page is visible.
        if (settingPage.isVisible()) {
            settingPage.loadingLayout.setVisibility(View.GONE);
        }
    }

}
