/*
 * Reports connectivity from the system's active network; the other three methods are plain aliases
 * of isConnected and give the same answer.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network; callers open CheckNetworkActivity when not.
 */
public class NetworkChecker {

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network also means offline, not an exception.
        return info != null && info.isConnected();
    }

    public boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public boolean isNetworkStable(Context context) {
        return isConnected(context);
    }
}
