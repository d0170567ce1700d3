package app.ad.dialog.listeners;

import com.dratara.app.ad.dialog.DialogReserve;

import q.b.a.j;

public class ReserveConfirmListener implements j.c {

    public final DialogReserve reserve;


    public ReserveConfirmListener(DialogReserve reserve) {
        this.reserve = reserve;
    }


    @Override
    public void a(j dialog) {

        // c() runs before the reservation is reported, and close(false, false) runs only after
        // onReserve returns.
        dialog.c();

        // The range and ids are passed exactly as DialogReserve holds them.
        reserve.reserveListener.onReserve(
                reserve.startDay,
                reserve.endDay,
                reserve.startDate,
                reserve.endDate,
                reserve.adId,
                reserve.userId
        );

        reserve.close(false, false);
    }

}
