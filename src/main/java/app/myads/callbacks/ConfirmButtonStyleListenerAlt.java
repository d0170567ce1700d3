package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class ConfirmButtonStyleListenerAlt implements DialogInterface.OnShowListener {
    public ConfirmButtonStyleListenerAlt(PageMyAdsFragment fragment) {
    }

    /**
     * Works like ConfirmButtonStyleListener: it needs a shown SweetAlertDialog holding confirm_button,
     * otherwise the cast or the lookup fails.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        Button confirmButton = (Button) ((SweetAlertDialog) dialog).findViewById(R.id.confirm_button);
        confirmButton.setBackgroundResource(R.drawable.background_button);
    }
}
