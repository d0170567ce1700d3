package app.myads.callbacks;

import com.dratara.app.myAds.PageMyAdsReservationFragment;
import q.b.a.j;

public class ReservationDialogDismissListener implements j.c {

    /**
     * The fragment argument is not stored or used.
     */
    public ReservationDialogDismissListener(PageMyAdsReservationFragment.ReservationActionHandler fragment) {
    }

    @Override
    public void a(j dialog) {
        dialog.c();
    }

}
