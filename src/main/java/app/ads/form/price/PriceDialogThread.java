/*
 * Creates the price step's progress dialog, titled msg_sending_ad, on the activity's UI thread and
 * stores it in fragment.dialog, where AdSubmitThread later dismisses it.
 */
package app.ads.form.price;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PriceDialogThread extends Thread {

    public final PriceEditAdFragment fragment;

    public PriceDialogThread(PriceEditAdFragment f) {
        this.fragment = f;
    }

    public void run() {

        // Dialogs must be built on the UI thread, so the work is posted there; run returns before
        // the dialog exists.
        fragment.getEditActivity().runOnUiThread(new Runnable() {
            public void run() {

                fragment.dialog = new SweetAlertDialog(fragment.getEditActivity(), 5);
                cn.pedant.SweetAlert.ProgressHelper pDialog = fragment.dialog.getProgressHelper();
                pDialog.setBarColor(Color.parseColor("#A5DC86"));
                fragment.dialog.setTitleText(fragment.getString(R.string.msg_sending_ad));
                // Cancelable, so the back button can close it.
                fragment.dialog.setCancelable(true);

                fragment.dialog.show();

            }
        });
    }
}
