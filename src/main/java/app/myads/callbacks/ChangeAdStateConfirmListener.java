package app.myads.callbacks;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

public class ChangeAdStateConfirmListener implements q.b.a.j.c
{
    public final AdsAdapterListener listener;

    public final AdsModel model;

    public ChangeAdStateConfirmListener(AdsAdapterListener listener, AdsModel model)
    {
        this.listener = listener;
        this.model = model;
    }

    /**
     * Calls c(), runs notifyAdapterChanged, then 1000 ms later on this thread's Handler calls
     * toggleAdState with the model captured at construction.
     */
    @Override
    public void a(q.b.a.j dialog)
    {
        dialog.c();
        PageMyAdsFragment.notifyAdapterChanged(this.listener.fragment);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PageMyAdsFragment.toggleAdState(ChangeAdStateConfirmListener.this.listener.fragment, ChangeAdStateConfirmListener.this.model);
            }
        }, 1000L);
    }
}
