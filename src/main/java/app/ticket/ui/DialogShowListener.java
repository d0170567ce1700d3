/*
 * Gives the confirm button of a SweetAlertDialog the app's button background once the dialog is on
 * screen, when its views exist and can be found.
 */
package app.ticket.ui;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ticket.TicketActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Styles the result dialog's confirm button once the dialog shows.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {
    public DialogShowListener(TicketActivity activity) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast only works on a SweetAlertDialog; any other dialog type throws
        // ClassCastException here.
        Button button = ((SweetAlertDialog) dialog).findViewById(R.id.confirm_button);
        button.setBackgroundResource(R.drawable.background_button);
    }
}
