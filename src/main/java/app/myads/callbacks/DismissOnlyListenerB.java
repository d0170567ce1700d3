package app.myads.callbacks;

import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

public class DismissOnlyListenerB implements q.b.a.j.c {
    public DismissOnlyListenerB(AdsAdapterListener listener) {
    }

    @Override
    public void a(q.b.a.j dialog) {
        // Calls c() on the given dialog and does nothing else.
        dialog.c();
    }
}
