/*
 * Handles a dialog click by closing the dialog and clearing PersonsReserveAdActivity's
 * loadingView, reaching the activity through the AdShowMoreListener it was built with.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.view.View;

public class ReserveAdDismissListener implements SweetAlertDialog.OnSweetClickListener
{
    public final AdShowMoreListener owner;

    public ReserveAdDismissListener(AdShowMoreListener listener)
    {
        this.owner = listener;
    }

    /**
     * Calls dismissWithAnimation(), then hides loadingView: cancelling sends nothing to wait for.
     */
    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        dialog.dismissWithAnimation();
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}
