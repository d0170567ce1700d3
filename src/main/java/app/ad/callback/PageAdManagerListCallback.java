/*
 * Handles the reply to an ad delete request for PageAdManager. Each path first dismisses
 * page.dialog, the progress dialog created by PageAdDeleteDialogShower, then posts
 * PageAdManager.showDeleteResult 100 ms later. A 2xx reply with a body reports success with an
 * empty message. Every other case reports failure with the message parsed from the error body, or
 * with an empty string.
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

public class PageAdManagerListCallback extends ApiCallback<ListAdsModel> {
    public final PageAdManager page;

    public PageAdManagerListCallback(PageAdManager page, UpdateActivity activity) {
        super(activity);
        this.page = page;
    }

    @Override
    public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // The body content is not inspected; its presence alone counts as success.
                page.dialog.dismiss();

                new Handler().postDelayed(
                        () -> PageAdManager.showDeleteResult(page, "", true),
                        100);

            } else {
                page.dialog.dismiss();
                String msg = "";
                try {
                    // The error body is parsed as AdsModel JSON only to read its message field.
                    if (response.errorBody() != null) msg = new Gson().fromJson(
                            response.errorBody().string(), AdsModel.class
                    ).getMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String finalMsg1 = msg;
                new Handler().postDelayed(
                        () -> PageAdManager.showDeleteResult(page, finalMsg1, false),
                        100);
            }
        } else {
            page.dialog.dismiss();
            String msg = "";
            try {
                // There is no null check here. A missing error body, or JSON that parses to null,
                // throws a RuntimeException that the catch absorbs, so msg stays empty.
                msg = new Gson().fromJson(
                        response.errorBody().string(), AdsModel.class
                ).getMessage();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            String finalMsg2 = msg;
            new Handler().postDelayed(
                    () -> PageAdManager.showDeleteResult(page, finalMsg2, false),
                    100);
        }
    }
}
