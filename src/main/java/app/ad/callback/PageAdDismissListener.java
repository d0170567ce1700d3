/*
 * Confirm-button handler for PageAd dialogs that closes the clicked dialog with its animation. The
 * page passed to the constructor is ignored.
 */
package app.ad.callback;

import com.dratara.app.ad.PageAd;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dismisses the dialog when clicked.
 */
public class PageAdDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public PageAdDismissListener(PageAd page) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
