// Stand-in for the push SDK's app-level store (app.sdk.core.common, not served): the SDK's preferences file of the app.
package app.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppStorage {
    public final SharedPreferences prefs;

    public AppStorage(Context context) {
        prefs = context.getSharedPreferences("brimevio_app", Context.MODE_PRIVATE);
    }
}
