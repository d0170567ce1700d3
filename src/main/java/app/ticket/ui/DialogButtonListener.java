package app.ticket.ui;

import com.dratara.app.ticket.TicketActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm button of the result dialog: closes it, and after a sent ticket closes the screen too.
 */
public class DialogButtonListener implements SweetAlertDialog.OnSweetClickListener {
    public final TicketActivity activity;
    public final boolean isSuccess;

    public DialogButtonListener(TicketActivity activity, boolean isSuccess) {
        this.activity = activity;
        this.isSuccess = isSuccess;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        if (isSuccess) {
            activity.finish();
        }
    }
}
