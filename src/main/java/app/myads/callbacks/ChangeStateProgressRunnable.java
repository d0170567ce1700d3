package app.myads.callbacks;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class ChangeStateProgressRunnable implements Runnable
{
    public final PageMyAdsFragment fragment;

    public ChangeStateProgressRunnable(PageMyAdsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Overwrites dialogTwo on each run. MyAdsLoadCallback dismisses whichever dialog the field
        // holds when the reply arrives.
        fragment.dialogTwo = new q.b.a.j(fragment.p(), 5);
        q.b.a.a progressHelper = fragment.dialogTwo.G;
        progressHelper.e = Color.parseColor("#A5DC86");
        progressHelper.a();
        fragment.dialogTwo.h(fragment.getString(R.string.label_loadingChangeStateAd));
        fragment.dialogTwo.setCancelable(true);
        fragment.dialogTwo.show();
    }
}
