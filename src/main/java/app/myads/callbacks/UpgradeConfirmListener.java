/*
 * Reacts when an upgrade option is chosen in DialogUpgradeAd by either opening a web page or
 * requesting the wallet balance for the ad. The balance request carries the ad, chosen condition,
 * request date and dialog into BalanceCallback, which opens the payment sheet.
 */
package app.myads.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import com.dratara.app.ad.model.ConditionModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.utility.CheckNetworkActivity;

public class UpgradeConfirmListener implements DialogUpgradeAd.OnStateSelectListener {

    private final PageMyAdsFragment fragment;
    private final AdsModel ad;

    public UpgradeConfirmListener(PageMyAdsFragment fragment, AdsModel ad) {
        this.fragment = fragment;
        this.ad = ad;
    }

    @Override
    public void onStateSelected(ConditionModel condition, String dateRequest, final DialogUpgradeAd dialog) {
        // Shown first, then hidden again on each path that sends no balance request.
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        // Condition id 3 sends no request; it opens a fixed web address through an ACTION_VIEW
        // intent.
        if (condition.getId() == 3) {
            fragment.loadingLayout.setVisibility(View.GONE);
            dialog.loadingBar.setVisibility(View.GONE);
            String url = "https://rentals.example/Home/Contact";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            fragment.startActivity(i);
        } else {
            // When offline, the network screen opens and the method returns before any request,
            // with both loading indicators hidden.
            if (!MyApp.networkChecker.isConnected(fragment.getManageActivity())) {
                fragment.startActivity(new Intent(fragment.getManageActivity(), CheckNetworkActivity.class));
                fragment.loadingLayout.setVisibility(View.GONE);
                dialog.loadingBar.setVisibility(View.GONE);
                return;
            }
            // The session token is passed to getMyBalance; BalanceCallback hides the dialog's
            // loading bar and dismisses it only when the response has a body.
            fragment.paymentRepository.service.getMyBalance(fragment.userSession.getToken())
                    .enqueue(new BalanceCallback(fragment, fragment.getManageActivity(), ad.getAdsID(), ad.getTitle(), dateRequest, condition, dialog));
        }
    }

}
