package app.myads.callbacks;

import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

public class DismissOnlyListenerC implements q.b.a.j.c {
    public DismissOnlyListenerC(AdsAdapterListener listener) {
    }

    @Override
    public void a(q.b.a.j dialog) {
        // Calls c() on the given dialog and does nothing else.
        dialog.c();
    }
}
