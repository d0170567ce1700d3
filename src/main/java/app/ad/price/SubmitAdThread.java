/*
 * Uploads a finished ad. After a connectivity check it trims the model to the required collaterals
 * and the checked send types. Pictures are split into multipart file parts for local files and
 * AdImage records for the rest. The model is then serialised to JSON and sent with the parts
 * through createAd using the user's token. The response handler dismisses fragment.dialog and, 100
 * ms later, reports success or a message through PriceAdFragment.showSaveResult.
 */
package app.ad.price;

import android.content.Intent;
import android.os.Handler;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;
import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.AdImage;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ImageAddress;
import com.dratara.app.utility.CheckNetworkActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.TextUtils2;
import app.network.api.ApiCallback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SubmitAdThread extends Thread {
    public final PriceAdFragment fragment;
    /**
     * Changed during run: collaterals, send types and images are all replaced before the model is
     * serialised.
     */
    public final AdsModel model;

    public SubmitAdThread(PriceAdFragment fragment, AdsModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        // When offline the network check screen opens and nothing is sent.
        if (!MyApp.networkChecker.isConnected(fragment.getPageMain())) {
            fragment.startActivity(new Intent(fragment.getPageMain(), CheckNetworkActivity.class));
            // Assumes the progress dialog is already stored in fragment.dialog; if it is null,
            // this call throws.
            fragment.dialog.dismiss();
            return;
        }

        // keep only the required collaterals
        List<AdCollaterals> adCollaterals = model.getAdCollaterals();
        // Example: collaterals A (required true), B (required false) and C (required null) send
        // only [A]. A null or empty input becomes null, not an empty list.
        ArrayList<AdCollaterals> sendCollaterals = new ArrayList<>();
        if (adCollaterals != null && adCollaterals.size() > 0) {
            for (int i = 0; i < adCollaterals.size(); i++) {
                if (adCollaterals.get(i).getRequerment() != null && adCollaterals.get(i).getRequerment()) {
                    sendCollaterals.add(adCollaterals.get(i));
                }
            }
        } else {
            sendCollaterals = null;
        }
        model.setAdCollaterals(sendCollaterals);

        // keep only the checked send types
        List<AdTypeSend> adTypeSends = model.getAdTypeSends();
        // Null or empty input stays null; otherwise the result holds only the checked entries,
        // which may be none.
        ArrayList<AdTypeSend> sendTypes = null;
        if (adTypeSends != null && adTypeSends.size() > 0) {
            sendTypes = new ArrayList<>();
            for (int i = 0; i < adTypeSends.size(); i++) {
                if (adTypeSends.get(i).getCheck() != null && adTypeSends.get(i).getCheck()) {
                    sendTypes.add(adTypeSends.get(i));
                }
            }
        }
        model.setAdTypeSends(sendTypes);

        List<MultipartBody.Part> parts = new ArrayList<>();
        List<AdImage> apiAdImages = new ArrayList<>();
        if (model.getAddressPics() != null && model.getAddressPics().size() > 0) {
            for (int i = 0; i < model.getAddressPics().size(); i++) {
                ImageAddress imageAdModel = model.getAddressPics().get(i);
                if (imageAdModel != null) {
                    // Local files become JPEG parts named "default" for the default picture and
                    // "file" otherwise. Other entries travel only as ID and name inside the JSON.
                    if (imageAdModel.isFile()) {
                        String defult = (imageAdModel.isDefault() ? "default" : "file");
                        File file = new File(imageAdModel.getAddresImage());

                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        // The file name is passed through TextUtils2.encodeFileName before it goes
                        // into the part's header.
                        MultipartBody.Part body = MultipartBody.Part.createFormData(defult, TextUtils2.encodeFileName(file.getName()), requestFile);
                        parts.add(body);
                    } else {
                        AdImage adImage = new AdImage();
                        adImage.setAdsImagesID(imageAdModel.getAdsImagesID());
                        adImage.setImageName(imageAdModel.getAddresImage());
                        apiAdImages.add(adImage);
                    }
                }
            }
        }
        // Always set, so an ad whose pictures are all new files sends an empty image list.
        model.setAdImages(apiAdImages);

        Gson gson = new Gson();
        // Serialised after all the edits above, so the JSON carries the trimmed lists and the
        // image records.
        String ad = gson.toJson(model);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ad);

        // Picture files travel as parts, and every other field travels in the single JSON body.
        Call<AdApiModel> mAdsApiModelCall = fragment.state.apiService.createAd(fragment.userSession.getToken(), parts, body);
        mAdsApiModelCall.enqueue(new ApiCallback<AdApiModel>(fragment.getPageMain()) {
            @Override
            public void onResponse(Call<AdApiModel> call, final Response<AdApiModel> response) {
                // The body is checked only when the call succeeded with a non-null body;
                // otherwise the error path below runs.
                if (response.isSuccessful() && response.body() != null)
                    // response => 200
                    if (response.code() == 200) {
                        // On a 200 reply, getState decides the outcome: true reports success with
                        // an empty message, and false shows the server's message.
                        if (response.body().getState()) {
                            // The picked images' copies are cleaned only with storage permission.
                            if (fragment.getPageMain().isActive())

                                r.j.a.b.d.q.d.b();

                            fragment.dialog.dismiss();
                            // The Handler uses the current thread's looper, so the result is shown
                            // 100 ms after dismiss on that same thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PriceAdFragment.showSaveResult(fragment, "", true);
                                }
                            }, 100);
                        } else {
                            // response is false
                            fragment.dialog.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The final response captured here is read again when the
                                    // delayed task runs.
                                    PriceAdFragment.showSaveResult(fragment, response.body().getMessage(), false);
                                }
                            }, 100);
                        }
                    }
                    // response code other than 200
                    else {
                        fragment.dialog.dismiss();
                        // For a successful reply whose code is not 200, the message comes from the
                        // error body parsed as AdsModel. Retrofit gives no error body for
                        // successful replies, so this message normally stays empty.
                        String error = "";
                        try {
                            if (response.errorBody() != null)
                                error = new Gson().fromJson(response.errorBody().string(), AdsModel.class)
.getMessage();
                        } catch (IOException e) {
                            // A read failure leaves the message empty; unlike the branch below,
                            // this branch does not catch JsonParseException.
                            e.printStackTrace();
                        }
                        final String finalError1 = error;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PriceAdFragment.showSaveResult(fragment, finalError1, false);

                            }
                        }, 100);
                    }
                //response => unsuccessful or empty
                else {
                    fragment.dialog.dismiss();
                    String error = "";
                    try {
                        if (response.errorBody() != null) {
                            // A body that parses to an AdsModel yields its getMessage value. An
                            // unreadable body, an unparsable body or a null parse result leaves
                            // the empty string.
                            AdsModel errorModel = new Gson().fromJson(response.errorBody().string(), AdsModel.class);
                            if (errorModel != null)
                                error = errorModel.getMessage();
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                    }
                    final String finalError2 = error;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The failure result is always shown with false, even when the message
                            // is empty.
                            PriceAdFragment.showSaveResult(fragment, finalError2, false);
                        }
                    }, 100);
                }

            }
        });

    }
}
