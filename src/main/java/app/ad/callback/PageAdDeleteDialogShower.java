package app.ad.callback;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.ad.PageAdManager;

public class PageAdDeleteDialogShower implements Runnable {
    public final PageAdManager page;

    public PageAdDeleteDialogShower(PageAdManager page) {
        this.page = page;
    }

    @Override
    public void run() {
        // 5: progress dialog
        page.dialog = new q.b.a.j(page.getPageActivity(), 5);
        page.dialog.G.e = Color.parseColor("#A5DC86");
        page.dialog.G.a();
        page.dialog.h(page.getString(R.string.label_loadingDeleteAd));
        // Cancelable, so the user can close it before the request returns.
        page.dialog.setCancelable(true);
        page.dialog.show();
    }
}
