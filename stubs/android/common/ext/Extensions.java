// Stand-in for the push SDK's helpers (common.ext, not served): days as Time, main-thread dispatch, launcher badge.
package common.ext;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import app.utils.Time;

public final class Extensions {
    private Extensions() {
    }

    public static Time toTime(long days) {
        return new Time(days, TimeUnit.DAYS);
    }

    public static void dispatch(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Announces the unread count to launchers that show badges (the common badge broadcast). */
    public static void updateBadge(Context context, int count) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", count);
        badge.putExtra("badge_count_package_name", context.getPackageName());
        if (launcher != null && launcher.getComponent() != null) {
            badge.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        }
        context.sendBroadcast(badge);
    }
}
