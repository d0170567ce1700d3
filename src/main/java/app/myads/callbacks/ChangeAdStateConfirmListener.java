/*
 * Handles the confirm button of a change-state prompt on PageMyAdsFragment. It closes the prompt,
 * asks the fragment to post its change-state progress, and one second later calls changeAdState
 * for the ad captured at construction, reaching the fragment through listener.fragment.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.AdsAdapterListener;

public class ChangeAdStateConfirmListener implements SweetAlertDialog.OnSweetClickListener
{
    public final AdsAdapterListener listener;

    public final AdsModel model;

    public ChangeAdStateConfirmListener(AdsAdapterListener listener, AdsModel model)
    {
        this.listener = listener;
        this.model = model;
    }

    /**
     * Calls dismissWithAnimation(), runs postChangeStateProgress, then 1000 ms later on this thread's Handler calls
     * changeAdState with the model captured at construction.
     */
    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        dialog.dismissWithAnimation();
        // Runs before the delay starts, so the progress is posted during the 1000 ms wait, before
        // changeAdState is called.
        PageMyAdsFragment.postChangeStateProgress(this.listener.fragment);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PageMyAdsFragment.changeAdState(ChangeAdStateConfirmListener.this.listener.fragment, ChangeAdStateConfirmListener.this.model);
            }
        }, 1000L);
    }
}
