// Stand-in for the push SDK's persisted value (app.utils, not served): one JSON value under a key, with a default.
package app.utils;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

public final class PersistedItem<T> {
    private final SharedPreferences prefs;
    private final String key;
    private final JsonAdapter<T> adapter;
    private final T defaultValue;

    PersistedItem(SharedPreferences prefs, String key, JsonAdapter<T> adapter, T defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.adapter = adapter;
        this.defaultValue = defaultValue;
    }

    public T get() {
        String json = prefs.getString(key, null);
        try {
            T value = json != null ? adapter.fromJson(json) : null;
            return value != null ? value : defaultValue;
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public void set(T value) {
        prefs.edit().putString(key, adapter.toJson(value)).commit();
    }

    public void delete() {
        prefs.edit().remove(key).commit();
    }
}
