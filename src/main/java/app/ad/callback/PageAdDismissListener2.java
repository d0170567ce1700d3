/*
 * Closes the clicked SweetAlertDialog with its animation. The PageAd passed to the constructor is
 * neither stored nor used.
 */
package app.ad.callback;

import com.dratara.app.ad.PageAd;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PageAdDismissListener2 implements SweetAlertDialog.OnSweetClickListener {
    public PageAdDismissListener2(PageAd page) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
