/*
 * Shows the sending progress dialog by posting the work to the main page's UI thread, so it can be
 * started from any thread. The dialog is kept in fragment.dialog, which SubmitAdThread later
 * dismisses.
 */
package app.ad.price;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ShowPriceDialogThread extends Thread {
    public final PriceAdFragment fragment;

    public ShowPriceDialogThread(PriceAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getPageMain().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 5: progress dialog type
                fragment.dialog = new SweetAlertDialog(
                        fragment.getPageMain(), 5);
                cn.pedant.SweetAlert.ProgressHelper progressHelper = fragment.dialog.getProgressHelper();
                progressHelper.setBarColor(Color.parseColor("#A5DC86"));

                fragment.dialog.setTitleText(
fragment.getString(R.string.msg_sending_ad));
                // Back can close the dialog, and nothing here stops the request.
                fragment.dialog.setCancelable(true);
                fragment.dialog.show();
            }
        });
    }
}
