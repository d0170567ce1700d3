/*
 * Starts the upgrade flow for a my-ads row. It collects the features the ad already has, shows the
 * fragment's loading layout and requests the upgrade panels with the session token.
 * PanelListCallback receives the fragment, its manage activity, the feature list and the ad, and
 * handles the reply asynchronously.
 */
package app.ads.list;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import app.myads.callbacks.PanelListCallback;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.AdsAdapterListener;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.ArrayList;

public class UpgradeAdClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public UpgradeAdClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        listener.fragment.loadingLayout.setVisibility(View.VISIBLE);
        // features the ad already has: 1 ladder, 2 immediate, 3 special
        ArrayList<Integer> features = new ArrayList<>();
        // Each flag is a nullable Boolean, and null counts as absent; an ad with ladder and
        // special set but immediate null yields [1, 3], always in ascending order.
        if (ad.isLadder() != null && ad.isLadder()) {
            features.add(Integer.valueOf(1));
        }
        if (ad.isISImmediate() != null && ad.isISImmediate()) {
            features.add(Integer.valueOf(2));
        }
        if (ad.isSpecial() != null && ad.isSpecial()) {
            features.add(Integer.valueOf(3));
        }
        PageMyAdsFragment fragment = listener.fragment;
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        // Opening the network screen returns, so no panel request is sent.
        if (!MyApp.networkChecker.isConnected(fragment.getActivity())) {
            fragment.startActivity(new Intent(fragment.getActivity(), CheckNetworkActivity.class));
            // The loading layout was shown before the connectivity check, so the offline path
            // hides it again here.
            fragment.loadingLayout.setVisibility(View.GONE);
            return;
        }
        fragment.paymentRepository.service.getUpgradePanels(fragment.userSession.getToken()).enqueue(new PanelListCallback(fragment, fragment.getManageActivity(), features, ad));
    }
}
