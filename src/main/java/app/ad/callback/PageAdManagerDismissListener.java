/*
 * Click handler for PageAdManager dialogs. The closeOnDismiss flag, fixed at construction, chooses
 * between finishing the page's whole activity and only dismissing the dialog.
 */
package app.ad.callback;

import com.dratara.app.ad.PageAdManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PageAdManagerDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public final boolean closeOnDismiss;
    public final PageAdManager page;

    public PageAdManagerDismissListener(PageAdManager page, boolean closeOnDismiss) {
        this.page = page;
        this.closeOnDismiss = closeOnDismiss;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (closeOnDismiss) {
            page.getPageActivity().finish();
        } else {
            sweetAlertDialog.dismissWithAnimation();
        }
    }
}
