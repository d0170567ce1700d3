package app.ad.price;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;

import q.b.a.j;

/**
 * Restyles the confirm button each time the dialog is shown; the fragment argument is not kept.
 */
public class ConfirmButtonStyler implements DialogInterface.OnShowListener {

    public ConfirmButtonStyler(PriceAdFragment fragment) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The shown dialog must be a j; any other DialogInterface throws ClassCastException here.
        Button b = ((j) dialog).findViewById(R.id.confirm_button);
        b.setBackgroundResource(R.drawable.background_button);
    }
}
