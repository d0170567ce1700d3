/*
 * Gives a SweetAlertDialog's confirm button the background_button drawable each time the dialog is
 * shown.
 */
package app.ads.form.price;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ConfirmButtonStyler implements DialogInterface.OnShowListener {

    public ConfirmButtonStyler(PriceEditAdFragment fragment) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Must be attached only to SweetAlertDialogs, or this cast throws ClassCastException.
        final SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
        // The button is looked up in onShow because the dialog's views exist by the time it is
        // showing.
        Button confirmButton = alertDialog.findViewById(R.id.confirm_button);
        confirmButton.setBackgroundResource(R.drawable.background_button);

    }
}
