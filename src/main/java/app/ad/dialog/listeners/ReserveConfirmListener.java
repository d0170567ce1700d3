package app.ad.dialog.listeners;

import com.dratara.app.ad.dialog.DialogReserve;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReserveConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    public final DialogReserve reserve;


    public ReserveConfirmListener(DialogReserve reserve) {
        this.reserve = reserve;
    }


    @Override
    public void onClick(SweetAlertDialog dialog) {

        // The agreement dialog closes before the reservation is reported, and the reserve sheet
        // closes only after onReserve returns.
        dialog.dismissWithAnimation();

        // The day count, total and chosen range, send type and price type are passed exactly as
        // DialogReserve holds them.
        reserve.listener.onReserve(
                reserve.dayCount,
                reserve.totalPrice,
                reserve.d1,
                reserve.d2,
                reserve.selectedTypeSend,
                reserve.selectedPrice
        );

        reserve.dismiss();
    }

}
