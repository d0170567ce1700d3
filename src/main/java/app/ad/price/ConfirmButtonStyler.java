package app.ad.price;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Restyles the confirm button each time the dialog is shown; the fragment argument is not kept.
 */
public class ConfirmButtonStyler implements DialogInterface.OnShowListener {

    public ConfirmButtonStyler(PriceAdFragment fragment) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The shown dialog must be a SweetAlertDialog; any other DialogInterface throws ClassCastException here.
        Button b = ((SweetAlertDialog) dialog).findViewById(R.id.confirm_button);

        b.setBackgroundResource(R.drawable.background_button);
    }
}
