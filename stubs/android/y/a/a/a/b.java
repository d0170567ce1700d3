// Stand-in for KeyboardVisibilityEvent's AutoActivityLifecycleCallback (net.yslibrary, not served), under the
// shrunk name its caller uses: unregisters the keyboard listener when its activity is destroyed.
package y.a.a.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class b implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final e unregistrar;

    public b(Activity activity, e unregistrar) {
        this.activity = activity;
        this.unregistrar = unregistrar;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            unregistrar.unregister();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
}
