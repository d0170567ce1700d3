package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dratara.app.myAds.AdsAdapterListener;

public class DismissOnlyListenerC implements SweetAlertDialog.OnSweetClickListener {
    public DismissOnlyListenerC(AdsAdapterListener listener) {
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Calls dismissWithAnimation() on the given dialog and does nothing else.
        dialog.dismissWithAnimation();
    }
}
