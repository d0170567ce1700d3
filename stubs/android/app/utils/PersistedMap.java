// Stand-in for the push SDK's persisted map (app.utils, not served): JSON values with their save time; old ones expire.
package app.utils;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

public final class PersistedMap<T> {
    private final SharedPreferences prefs;
    private final JsonAdapter<T> adapter;
    private final Time ttl;

    PersistedMap(SharedPreferences prefs, JsonAdapter<T> adapter, Time ttl) {
        this.prefs = prefs;
        this.adapter = adapter;
        this.ttl = ttl;
    }

    public synchronized T get(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        if (ttl != null && System.currentTimeMillis() - prefs.getLong(key + "#saved", 0L) > ttl.toMillis()) {
            remove(key);
            return null;
        }
        try {
            return adapter.fromJson(json);
        } catch (IOException e) {
            remove(key);
            return null;
        }
    }

    public synchronized void put(String key, T value) {
        prefs.edit().putString(key, adapter.toJson(value)).putLong(key + "#saved", System.currentTimeMillis()).commit();
    }

    public synchronized void remove(String key) {
        prefs.edit().remove(key).remove(key + "#saved").commit();
    }
}
