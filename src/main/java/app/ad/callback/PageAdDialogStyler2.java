package app.ad.callback;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Sets the background drawable of the dialog's confirm button when the dialog is shown.
 */
public class PageAdDialogStyler2 implements DialogInterface.OnShowListener {
    public PageAdDialogStyler2(PageAd page) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes this listener is only set on SweetAlertDialog dialogs; any other DialogInterface
        // throws ClassCastException.
        SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
        Button btn = (Button) alertDialog.findViewById(R.id.confirm_button);
        // btn is null if the layout has no confirm_button, which throws here.
        btn.setBackgroundResource(R.drawable.background_button);
    }
}
