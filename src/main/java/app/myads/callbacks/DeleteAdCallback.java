package app.myads.callbacks;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import c0.d;
import c0.g0;
import r.j.d.k_2;

import java.io.IOException;

/**
 * Callback for handling ad deletion response
 */
public class DeleteAdCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsFragment fragment;
    public final AdsModel ad;

    public DeleteAdCallback(PageMyAdsFragment fragment, UpdateActivity activity, AdsModel ad) {
        super(activity);
        this.fragment = fragment;
        this.ad = ad;
    }

    /**
     * Two passes over the same checks. The first dismisses dialogOne and reports the result, and
     * the second updates the list.
     */
    @Override
    public void a(d<ListAdsModel> call, g0<ListAdsModel> response) {

        if (response.b()) {
            if (response.b != null) {
                fragment.dialogOne.dismiss();
                // The result is posted 100 ms after dialogOne is dismissed.
                new Handler().postDelayed(() -> PageMyAdsFragment.showDeleteResult(fragment, "", true), 100);
            }
            else {
                fragment.dialogOne.dismiss();

                String message = "";

                // With a null body the message is parsed from response.c.O() as an AdsModel. If
                // reading throws IOException, the message stays empty.
                try {
                    message = new k_2()
                            .e(response.c.O(), AdsModel.class).getMessage();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied to an effectively final local so the lambda can capture it.
                String finalMessage = message;
                new Handler().postDelayed(() -> PageMyAdsFragment.showDeleteResult(fragment, finalMessage, false), 100);
            }
        }
        else {
            fragment.dialogOne.dismiss();

            String message = "";

            try {
                message = new k_2()
                        .e(response.c.O(), AdsModel.class).getMessage();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            String finalMessage = message;
            new Handler().postDelayed(() -> PageMyAdsFragment.showDeleteResult(fragment, finalMessage, false), 100);
        }


        if (response.b()) {

            if (response.b != null) {

                // The index is read before remove(), because afterwards the ad is no longer in the
                // list to be found.
                int index = fragment.adsAdapter.ads.indexOf(ad);
                fragment.adsAdapter.ads.remove(ad);
                fragment.adsAdapter.a_4.e(index, 1);
            } else {
                fragment.adList.g0(fragment.itemDecoration);
                fragment.shimmerFrame.b();
            }
        } else {
            fragment.adList.g0(fragment.itemDecoration);
            fragment.shimmerFrame.b();
        }

    }

}
