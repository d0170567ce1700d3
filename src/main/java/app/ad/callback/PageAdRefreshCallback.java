/*
 * Handles the reply to an ad state-change request for PageAdManager. A 2xx reply with a body asks
 * the page activity to update the ad, identified by page.ad's id, with code 2; this path neither
 * dismisses secondDialog nor shows a result. Failure paths dismiss secondDialog, which
 * PageAdChangeStateDialogShower set, and 100 ms later call page.showChangeStateResult with the
 * error-body message or an empty string.
 */
package app.ad.callback;

import android.os.Handler;

import retrofit2.Response;

import com.dratara.app.ad.PageAdManager;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

import java.io.IOException;
import retrofit2.Call;
import com.google.gson.Gson;

public class PageAdRefreshCallback extends ApiCallback<ListAdsModel> {
    public final PageAdManager page;

    public PageAdRefreshCallback(PageAdManager page, UpdateActivity activity) {
        super(activity);
        this.page = page;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                page.getPageActivity().updateAd(String.valueOf(page.ad.getAdsID()), 2);
            } else {
                page.secondDialog.dismiss();
                String msg = "";
                try {
                    // For a 2xx reply without a body, the error body is parsed as AdsModel JSON
                    // for its message, and only an IOException is caught.
                    if (response.errorBody() != null) {
                        msg = new Gson().fromJson(
                                response.errorBody().string(), AdsModel.class
                        ).getMessage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String finalMsg1 = msg;
                new Handler().postDelayed(
                        () -> page.showChangeStateResult(finalMsg1, false),
                        100);
            }
        } else {
            page.secondDialog.dismiss();
            String msg = "";
            try {
                // The error body is read without a null check. Any resulting exception is caught
                // as a RuntimeException and leaves msg empty.
                msg = new Gson().fromJson(
                        response.errorBody().string(), AdsModel.class
                ).getMessage();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            String finalMsg2 = msg;
            new Handler().postDelayed(
                    () -> page.showChangeStateResult(finalMsg2, false),
                    100);
        }
    }
}
