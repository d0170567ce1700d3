/*
 * Dismisses the SweetAlertDialog it receives, with its animation; the constructor argument is
 * ignored and instances keep no state.
 */
package app.myads.callbacks;

import com.dratara.app.myAds.PageMyAdsReservationFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReservationDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public ReservationDialogDismissListener(PageMyAdsReservationFragment.ReservationCallback fragment) {
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }

}
