package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissOnlyListener implements SweetAlertDialog.OnSweetClickListener {
    public DismissOnlyListener(AdShowMoreListener listener) {
    }

    /**
     * Calls dismissWithAnimation() on the given dialog; nothing else happens.
     */
    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
