/*
 * Works directly on the my-ads fragment's dialog, page counter and static helpers. Because
 * ApiCallback turns a transport failure into a 503 answer with a body of {}, that case takes the
 * same failure branch as a server error.
 */
package app.client.core.myads;

import android.os.Handler;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer to updateAdState: closes the progress dialog, reloads my ads from page 1 on success and
 * shows the outcome (the server's message on failure).
 */
public class ChangeAdStateCallback extends ApiCallback<AdsModel> {
    public final PageMyAdsFragment fragment;
    public final AdsModel ad;

    public ChangeAdStateCallback(PageMyAdsFragment fragment, ManageAdActivity host, AdsModel ad) {
        super(host);
        this.fragment = fragment;
        this.ad = ad;
    }

    @Override
    public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
        fragment.dialogTwo.dismiss();
        // A successful status with an empty body still counts as a failure.
        final boolean success = response.isSuccessful() && response.body() != null;
        String message = "";
        if (success) {
            // The counter is reset before reloading, so the fragment's paging starts again from
            // page 1.
            fragment.pageNumber = 1;
            PageMyAdsFragment.loadAds(fragment, 1);
        } else if (response.errorBody() != null) {
            try {
                AdsModel error = new Gson().fromJson(response.errorBody().string(), AdsModel.class);
                if (error != null) {
                    message = error.getMessage();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        // A final copy lets the anonymous Runnable capture the message; it stays empty when the
        // error body is missing or cannot be read or parsed.
        final String shown = message;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageMyAdsFragment.showChangeStateResultDialog(fragment, shown, success);
            }
        }, 100L);
    }
}
