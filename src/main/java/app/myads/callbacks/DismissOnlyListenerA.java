package app.myads.callbacks;

import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

public class DismissOnlyListenerA implements q.b.a.j.c {
    public DismissOnlyListenerA(AdsAdapterListener listener) {
    }

    @Override
    public void a(q.b.a.j dialog) {
        // Calls c() on the given dialog and does nothing else.
        dialog.c();
    }
}
