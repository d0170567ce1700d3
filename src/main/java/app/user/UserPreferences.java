/*
 * Stores user strings in the private "User_info" preferences under the keys "User" and
 * "PanelUser". Every write uses apply, which commits in the background.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {

    public SharedPreferences preferences;


    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences("User_info", Context.MODE_PRIVATE);
    }


    public void savePanelUser(String panelUser) {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("PanelUser", panelUser);
        editor.apply();
    }

    public void saveUser(String user) {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("User", user);
        editor.apply();
    }

    /**
     * Clears every key in this file, "PanelUser" included, not only "User".
     */
    public void clearUser() {

        SharedPreferences.Editor editor = preferences.edit();

        editor.clear();
        editor.apply();
    }


    /**
     * Returns null until saveUser has stored a value, and again after clearUser.
     */
    public String getUser() {
        return preferences.getString("User", null);
    }

}
