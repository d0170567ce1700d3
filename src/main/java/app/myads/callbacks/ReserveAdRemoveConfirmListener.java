package app.myads.callbacks;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.utility.CheckNetworkActivity;

public class ReserveAdRemoveConfirmListener implements q.b.a.j.c
{
    public final AdShowMoreListener owner;
    public final Integer adId;

    public ReserveAdRemoveConfirmListener(AdShowMoreListener listener, Integer adId)
    {
        this.owner = listener;
        this.adId = adId;
    }

    /**
     * Calls c(), shows loadingView, then sends removeReserve for adId. AdApiResponseCallback hides
     * loadingView again on every reply path.
     */
    @Override
    public void a(q.b.a.j dialog)
    {
        dialog.c();
        owner.activity.loadingView.setVisibility(View.VISIBLE);
        PersonsReserveAdActivity activity = this.owner.activity;
        Integer id = this.adId;
        if (!MyApp.networkHelper.isConnected(activity)) {
            activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
        }
        AdsRepository repository = activity.repository;
        String token = activity.userSession.getToken();
        repository.api.removeReserve(token, id).u(new AdApiResponseCallback(activity, activity));
    }
}
