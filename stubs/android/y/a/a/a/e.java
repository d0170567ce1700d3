// Stand-in for KeyboardVisibilityEvent's SimpleUnregistrar (net.yslibrary, not served), under the shrunk name its
// caller uses: removes the layout listener from the activity's root view.
package y.a.a.a;

import android.app.Activity;
import android.view.ViewTreeObserver;

public class e {

    private final Activity activity;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    public e(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void unregister() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
