package app.myads.callbacks;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

public class AdToggleConfirmListener implements q.b.a.j.c
{
    public final AdsAdapterListener listener;

    public final AdsModel model;

    public AdToggleConfirmListener(AdsAdapterListener parent, AdsModel model)
    {
        this.listener = parent;
        this.model = model;
    }

    /**
     * Calls c(), then runOnUi, and after 1000 ms on this thread's Handler calls deleteAd with the
     * stored model.
     */
    @Override
    public void a(q.b.a.j dialog)
    {
        dialog.c();
        PageMyAdsFragment.runOnUi(this.listener.fragment);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PageMyAdsFragment.deleteAd(AdToggleConfirmListener.this.listener.fragment, AdToggleConfirmListener.this.model);
            }
        }, 1000L);
    }
}
