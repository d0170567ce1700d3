// Stand-in for KeyboardVisibilityEvent's layout listener (net.yslibrary, not served), under the shrunk name its
// caller uses: tells the listener when the soft keyboard opens or closes, judged from the root view's visible
// height.
package y.a.a.a;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class c implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final d listener;
    private boolean wasOpened;

    public c(View rootView, d listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (!rootView.isAttachedToWindow()) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        boolean isOpen = height > 0 && height - visible.height() > height * 0.15;
        if (isOpen != wasOpened) {
            wasOpened = isOpen;
            listener.onVisibilityChanged(isOpen);
        }
    }
}
