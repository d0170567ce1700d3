package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.google.gson.Gson;

/**
 * The signed-in user's session, read from the same User_info preferences file that
 * app.user.UserPreferences writes: the user (JSON under "User"), its token and its panel (JSON
 * under "PanelUser").
 */
public class SessionManager {
    public final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("User_info", Context.MODE_PRIVATE);
    }

    /** Null when no user is stored. */
    public UserModel getUser() {
        String json = preferences.getString("User", null);
        return json == null ? null : new Gson().fromJson(json, UserModel.class);
    }

    /** The stored user's token, or null with no user (the request then goes without the header). */
    public String getToken() {
        UserModel user = getUser();
        return user == null ? null : user.getToken();
    }

    public String getAuthorization() {
        return getToken();
    }

    public CurrentPanelModel getCurrentPanel() {
        String json = preferences.getString("PanelUser", null);
        return json == null ? null : new Gson().fromJson(json, CurrentPanelModel.class);
    }

    public void saveUser(String json) {
        preferences.edit().putString("User", json).apply();
    }

    public void savePanel(String json) {
        preferences.edit().putString("PanelUser", json).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
