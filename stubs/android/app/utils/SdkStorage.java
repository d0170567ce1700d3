// Stand-in for the push SDK's storage (app.utils, not served): named stores in the app's preferences, values as JSON.
package app.utils;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public final class SdkStorage {
    private final Context context;
    private final Moshi moshi;

    public SdkStorage(Context context, Moshi moshi) {
        this.context = context;
        this.moshi = moshi;
    }

    /** A map of values by key whose entries expire after ttl. */
    public <T> PersistedMap<T> createStoredMap(String name, Class<T> valueType, JsonAdapter<T> adapter, Time ttl) {
        return new PersistedMap<>(context.getSharedPreferences("brimevio_map_" + name, Context.MODE_PRIVATE),
                adapter != null ? adapter : moshi.adapter(valueType), ttl);
    }

    public <T> PersistedItem<T> storedItem(String name, Class<T> valueType, T defaultValue) {
        return new PersistedItem<>(context.getSharedPreferences("brimevio_store", Context.MODE_PRIVATE), name,
                moshi.adapter(valueType), defaultValue);
    }
}
