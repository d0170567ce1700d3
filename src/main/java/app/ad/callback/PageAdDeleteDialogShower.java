/*
 * Creates a cancelable progress dialog titled with the delete-ad loading text and keeps it in
 * page.dialog. PageAdManagerListCallback dismisses it on every path before reporting the delete
 * result.
 */
package app.ad.callback;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.ad.PageAdManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PageAdDeleteDialogShower implements Runnable {
    public final PageAdManager page;

    public PageAdDeleteDialogShower(PageAdManager page) {
        this.page = page;
    }

    @Override
    public void run() {
        // 5: progress dialog
        page.dialog = new SweetAlertDialog(page.getPageActivity(), 5);
        page.dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        page.dialog.setTitleText(page.getString(R.string.label_loadingDeleteAd));
        page.dialog.setCancelable(true);
        page.dialog.show();
    }
}
