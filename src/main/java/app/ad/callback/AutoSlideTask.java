/*
 * Timer task that posts the slide runnable to a Handler on each tick, so the pager change runs on
 * that handler's thread rather than the timer's.
 */
package app.ad.callback;

import android.os.Handler;

import com.dratara.app.ad.PageAd;

import java.util.TimerTask;

public class AutoSlideTask extends TimerTask {

    public final Handler handler;
    public final Runnable runnable;

    public AutoSlideTask(final PageAd ad, final Handler handler, final Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        handler.post(runnable);
    }
}
