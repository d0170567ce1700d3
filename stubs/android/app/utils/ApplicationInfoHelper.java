// Stand-in for the push SDK's package info helper (app.utils, not served).
package app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ApplicationInfoHelper {
    private final Context context;

    public ApplicationInfoHelper(Context context) {
        this.context = context;
    }

    /** The installed version code of the package, or null when it is not installed. */
    public Long getApplicationVersionCode(String packageName) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : (long) info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Kotlin's default-argument bridge: packageName defaults to the app's own package. */
    public static Long getApplicationVersionCode$default(ApplicationInfoHelper helper, String packageName, int mask) {
        return helper.getApplicationVersionCode((mask & 1) != 0 ? helper.context.getPackageName() : packageName);
    }
}
