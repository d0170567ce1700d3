// Stand-in for the push SDK's remote configuration (app.internal, not served): values the server set, kept in preferences.
package app.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

public final class SdkConfig {
    public final Moshi moshi;
    public final SharedPreferences prefs;

    public SdkConfig(Context context, Moshi moshi) {
        this.moshi = moshi;
        this.prefs = context.getSharedPreferences("brimevio_config", Context.MODE_PRIVATE);
    }

    public Integer getInteger(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
