package app.network.api;

import android.util.Log;

import app.update.UpdateActivity;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every REST callback: subclasses handle only onResponse. A call that fails before any
 * answer (no connection, timeout) reaches onResponse as an unsuccessful answer with an empty body,
 * so each subclass's own error path runs (the start, for one, goes on to the login check).
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public final UpdateActivity host;

    public ApiCallback(UpdateActivity host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w("ApiCallback", "request failed: " + call.request().url(), t);
        onResponse(call, Response.<T>error(503, ResponseBody.create(MediaType.parse("application/json"), "{}")));
    }
}
