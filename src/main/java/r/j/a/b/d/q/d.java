package r.j.a.b.d.q;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.common.SessionManager;
import app.network.api.ApiConfig;
import app.network.api.ApiService;
import app.network.api.GeocodeApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own statics that the shrinker moved here: the REST services, the logged-in check and
 * the compressed copies of picked images.
 */
public class d {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;
    private static final List<File> compressedFiles = new ArrayList<>();

    /** One Retrofit per base URL (ApiConfig.baseUrl() is read at each call); answers arrive on the main thread. */
    private static synchronized Retrofit retrofit() {
        String baseUrl = ApiConfig.baseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static ApiService F1() {
        return retrofit().create(ApiService.class);
    }

    public static GeocodeApi G1() {
        return retrofit().create(GeocodeApi.class);
    }

    /** Whether a user with a token is stored. */
    public static boolean u(Context context) {
        return new SessionManager(context).getToken() != null;
    }

    /**
     * A JPEG copy of the image at path, scaled to at most 1280 px on its longer side, in the cache
     * directory; null when the image can't be read or written.
     */
    public static File I(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > 1280) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 1280 / longer, bitmap.getHeight() * 1280 / longer, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "img_" + System.currentTimeMillis() + "_" + compressedFiles.size() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        synchronized (compressedFiles) {
            compressedFiles.add(out);
        }
        return out;
    }

    /** Deletes the copies made by I. */
    public static void b() {
        synchronized (compressedFiles) {
            for (File file : compressedFiles) {
                file.delete();
            }
            compressedFiles.clear();
        }
    }
}
