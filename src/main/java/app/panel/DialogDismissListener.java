/*
 * Confirm-click listener that closes the clicked SweetAlertDialog with its dismiss animation. The
 * constructor's activity is not stored.
 */
package app.panel;

import com.dratara.app.panels.PanelActivity;

public class DialogDismissListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener  {
    public DialogDismissListener(PanelActivity activity) {
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }

}
