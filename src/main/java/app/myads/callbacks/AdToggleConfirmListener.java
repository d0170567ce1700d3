/*
 * Handles the confirm button of a delete prompt on PageMyAdsFragment. It closes the prompt, asks
 * the fragment to post its delete progress, and one second later calls deleteAd for the ad
 * captured when this listener was built. Both calls reach the fragment through listener.fragment.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.AdsAdapterListener;

public class AdToggleConfirmListener implements SweetAlertDialog.OnSweetClickListener
{
    public final AdsAdapterListener listener;

    public final AdsModel model;

    public AdToggleConfirmListener(AdsAdapterListener parent, AdsModel model)
    {
        this.listener = parent;
        this.model = model;
    }

    /**
     * Calls dismissWithAnimation(), then postDeleteProgress, and after 1000 ms on this thread's Handler calls deleteAd with the
     * stored model.
     */
    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        dialog.dismissWithAnimation();
        PageMyAdsFragment.postDeleteProgress(this.listener.fragment);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The model fixed at construction is used, so the delete targets the ad the prompt
                // was built for.
                PageMyAdsFragment.deleteAd(AdToggleConfirmListener.this.listener.fragment, AdToggleConfirmListener.this.model);
            }
        }, 1000L);
    }
}
