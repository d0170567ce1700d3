package app.main.onePage.ads;

import android.view.MotionEvent;
import android.view.View;

public class DisallowInterceptTouchListener implements View.OnTouchListener {

    public DisallowInterceptTouchListener(ItemPageOneAdapter.AdsListHolder holder) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Passing true stops the parent from intercepting. Returning false lets the list handle
        // the touch itself.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
