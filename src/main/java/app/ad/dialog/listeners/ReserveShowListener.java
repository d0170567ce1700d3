/*
 * On show, swaps the confirm button's background of a SweetAlertDialog for background_button.
 */
package app.ad.dialog.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ad.dialog.DialogReserve;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReserveShowListener implements DialogInterface.OnShowListener {

    /**
     * The reserve argument is not kept.
     */
    public ReserveShowListener(DialogReserve reserve) {
    }


    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // The cast requires the shown dialog to be a SweetAlertDialog.
        Button confirmButton = ((SweetAlertDialog) dialogInterface).findViewById(R.id.confirm_button);
        confirmButton.setBackgroundResource(R.drawable.background_button);
    }

}
