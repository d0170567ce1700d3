/*
 * Builds a cancelable progress dialog titled with the change-state loading text and shows it. The
 * dialog is stored in page.secondDialog so other code, such as the failure paths of
 * PageAdRefreshCallback, can dismiss it later.
 */
package app.ad.callback;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.ad.PageAdManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PageAdChangeStateDialogShower implements Runnable {
    public final PageAdManager page;

    public PageAdChangeStateDialogShower(PageAdManager page) {
        this.page = page;
    }

    @Override
    public void run() {
        // 5: progress dialog
        page.secondDialog = new SweetAlertDialog(page.getPageActivity(), 5);
        page.secondDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        page.secondDialog.setTitleText(page.getString(R.string.label_loadingChangeStateAd));
        page.secondDialog.setCancelable(true);
        page.secondDialog.show();
    }
}
