package app.myads.callbacks;

import com.dratara.app.myAds.ManageAdActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public DialogDismissListener(ManageAdActivity activity) {

    }
    /**
     * Only calls dismissWithAnimation() on the dialog it is given and keeps no state.
     */
    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }

}
