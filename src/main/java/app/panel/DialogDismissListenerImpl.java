/*
 * Confirm-click listener that dismisses the clicked SweetAlertDialog with animation. It ignores
 * and does not keep the activity argument.
 */
package app.panel;

import com.dratara.app.panels.PanelActivity;

public class DialogDismissListenerImpl implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    public DialogDismissListenerImpl(PanelActivity activity) {
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
