/*
 * Handles the server's answer to deleting one ad from the user's list. dialogOne on the fragment
 * is dismissed first on every path. showDeleteResultDialog is then posted 100 ms later: with true
 * for a successful response with a body, otherwise with false and a message read from the error
 * body. A second pass over the same response removes the ad from the adapter only in that success
 * case; otherwise it removes itemDecoration and shows the shimmer's original content.
 */
package app.myads.callbacks;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Callback for handling ad deletion response
 */
public class DeleteAdCallback extends ApiCallback<ListAdsModel> {

    public final PageMyAdsFragment fragment;
    /**
     * This is the ad the delete request was sent for; it is matched against the adapter's entries
     * by indexOf and remove.
     */
    public final AdsModel ad;

    public DeleteAdCallback(PageMyAdsFragment fragment, UpdateActivity activity, AdsModel ad) {
        super(activity);
        this.fragment = fragment;
        this.ad = ad;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {

        if (response.isSuccessful()) {
            if (response.body() != null) {
                fragment.dialogOne.dismiss();
                // new Handler() posts to the calling thread's looper, so the result dialog appears
                // only after this method, including the list update below, has run.
                new Handler().postDelayed(() -> PageMyAdsFragment.showDeleteResultDialog(fragment, "", true), 100);
            }
            else {
                fragment.dialogOne.dismiss();

                String message = "";

                // With a null body the message is parsed from response.errorBody().string() as an AdsModel. If
                // reading throws IOException, the message stays empty.
                try {
                    if (response.errorBody() != null) message = new Gson()
                            .fromJson(response.errorBody().string(), AdsModel.class).getMessage();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // The message is copied into an effectively final local so that the lambda can
                // capture it.
                String finalMessage = message;
                new Handler().postDelayed(() -> PageMyAdsFragment.showDeleteResultDialog(fragment, finalMessage, false), 100);
            }
        }
        else {
            fragment.dialogOne.dismiss();

            String message = "";

            try {
                // For non-2xx responses Retrofit puts the server's reply in errorBody(); a null
                // parse result leaves the message empty.
                AdsModel errorResponse = new Gson().fromJson(response.errorBody().string(), AdsModel.class);
                if (errorResponse != null) message = errorResponse.getMessage();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            String finalMessage = message;
            new Handler().postDelayed(() -> PageMyAdsFragment.showDeleteResultDialog(fragment, finalMessage, false), 100);
        }


        if (response.isSuccessful()) {

            if (response.body() != null) {

                // The position is read before remove because it can no longer be found afterwards;
                // remove drops the first entry equal to ad.
                int index = fragment.adsAdapter.ads.indexOf(ad);
                fragment.adsAdapter.ads.remove(ad);
                fragment.adsAdapter.notifyItemRemoved(index);
            } else {
                fragment.adList.removeItemDecoration(fragment.itemDecoration);
                fragment.shimmerFrame.showOriginal();
            }
        } else {
            fragment.adList.removeItemDecoration(fragment.itemDecoration);
            fragment.shimmerFrame.showOriginal();
        }

    }

}
