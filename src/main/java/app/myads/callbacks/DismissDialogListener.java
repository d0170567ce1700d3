package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public DismissDialogListener(AdShowMoreListener listener) {
    }

    /**
     * Calls dismissWithAnimation() on the given dialog and does nothing else.
     */
    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
