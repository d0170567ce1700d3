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
     * Calls dismissWithAnimation(), then makes loadingView visible; this listener never hides it.
     */
    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        dialog.dismissWithAnimation();
        owner.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
