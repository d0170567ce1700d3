package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class ConfirmButtonStyleListener implements DialogInterface.OnShowListener {
    public ConfirmButtonStyleListener(PageMyAdsFragment fragment) {
    }

    /**
     * Runs once the dialog is shown. The dialog must be a SweetAlertDialog that holds a confirm_button
     * view, or this throws.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        Button btnPrivacy = (Button) ((SweetAlertDialog) dialog).findViewById(R.id.confirm_button);
        btnPrivacy.setBackgroundResource(R.drawable.background_button);
    }
}
