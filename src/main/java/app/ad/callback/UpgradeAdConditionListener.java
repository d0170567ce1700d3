package app.ad.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.ad.PageAdManager;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import com.dratara.app.ad.model.ConditionModel;
import app.ads.network.AdsRepository;
import com.dratara.app.utility.CheckNetworkActivity;

public class UpgradeAdConditionListener implements DialogUpgradeAd.OnStateSelectListener {

    public final PageAdManager manager;

    public UpgradeAdConditionListener(final PageAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateSelected(final ConditionModel condition, final String serial, final DialogUpgradeAd dialog) {

        // The loading bar is shown before branching and hidden again when the contact page
        // is opened.
        manager.getPageActivity().loadingBar.setVisibility(View.VISIBLE);

        // Condition 3 opens the contact page instead of sending a request
        if (condition.getId() == 3) {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/Home/Contact"));
            manager.startActivity(browserIntent);
            manager.getPageActivity().loadingBar.setVisibility(View.GONE);
            dialog.loadingBar.setVisibility(View.GONE);
        } else {
            // Opening the network screen stops the method, so the upgrade request is only
            // sent with the session token when connected.
            if (!MyApp.networkChecker.isConnected(manager.getPageActivity())) {
                manager.startActivity(new Intent(manager.getPageActivity(), CheckNetworkActivity.class));
                manager.getPageActivity().loadingBar.setVisibility(View.GONE);
                dialog.loadingBar.setVisibility(View.GONE);
                return;
            }
            final AdsRepository repository = manager.adApi;
            final String token = manager.tokenHolder.getToken();
            // The chosen condition, serial and dialog travel with the callback so the reply can be
            // matched to what was selected.
            repository.service.upgradeAd(token).enqueue(new PageAdUpgradeCallback(manager, manager.getPageActivity(), dialog, serial, condition));
        }
    }
}
