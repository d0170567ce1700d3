/*
 * Handles the reply after an ad's state change on PageMyAdsFragment. It first closes dialogTwo,
 * the dialog ChangeStateProgressRunnable shows. A successful reply with a body resets paging to
 * page 1, reloads the ads, and then shows the result dialog as a success with an empty message.
 * Any other reply reads a message from the error body and shows the result dialog as a failure.
 * Each result dialog is posted 100 ms after dialogTwo is dismissed.
 */
package app.myads.callbacks;

import android.os.Handler;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;

import java.io.IOException;

public class MyAdsLoadCallback extends ApiCallback<ListAdsModel>
{
    public final PageMyAdsFragment fragment;

    public MyAdsLoadCallback(PageMyAdsFragment fragment, UpdateActivity updateActivity) {
        super(updateActivity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<ListAdsModel> call, final retrofit2.Response<ListAdsModel> response) {
        // Success needs a 2xx status and a non-null body; a 2xx reply without a body takes the
        // failure path.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                this.fragment.dialogTwo.dismiss();
                // Set together with loadAds(…, 1) so the fragment's page counter matches the page
                // just requested.
                this.fragment.pageNumber = 1;
                PageMyAdsFragment.loadAds(this.fragment, 1);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageMyAdsFragment.showChangeStateResultDialog(MyAdsLoadCallback.this.fragment, "", true);
                    }
                }, 100L);
            } else {
                this.fragment.dialogTwo.dismiss();
                String message = "";
                try {
                    // The error body is parsed with Gson as an AdsModel. A null error body or an
                    // IOException while reading leaves message as the empty string.
                    AdsModel errorResponse = response.errorBody() == null ? null : new com.google.gson.Gson().fromJson(response.errorBody().string(), AdsModel.class);
                    if (errorResponse != null) message = errorResponse.getMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final String errorMessage = message;
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageMyAdsFragment.showChangeStateResultDialog(MyAdsLoadCallback.this.fragment, errorMessage, false);
                    }
                }, 100L);
            }
        } else {
            this.fragment.dialogTwo.dismiss();
            String message = "";
            try {
                AdsModel errorResponse = new com.google.gson.Gson().fromJson(response.errorBody().string(), AdsModel.class);
                if (errorResponse != null) message = errorResponse.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String errorMessage = message;
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageMyAdsFragment.showChangeStateResultDialog(MyAdsLoadCallback.this.fragment, errorMessage, false);
                }
            }, 100L);
        }
    }
}
