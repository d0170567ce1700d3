package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file (e.g. the "WelcomePage" flag of the first-run intro).
 */
public class PrefsHelper {
    public final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("App_settings", Context.MODE_PRIVATE);
    }
}
