/*
 * Sends an edited ad on a background thread. After a connectivity check, it trims the model's
 * collaterals and send types down to the selected ones. Local images become multipart file parts
 * and remote ones become AdImage entries. The model is then serialized to JSON with Gson and sent
 * with the parts through apiService.updateAd. The fragment's progress dialog, created beforehand,
 * is dismissed when offline and on each path through onResponse; showSaveDialog then reports the
 * outcome. The model is changed in place, so after a run it holds only the selected items and the
 * rebuilt image list.
 */
package app.ads.form.price;

import android.content.Intent;
import android.os.Handler;

import retrofit2.Call;
import retrofit2.Response;

import app.common.TextUtils2;
import app.network.api.ApiCallback;

import com.dratara.app.MyApp;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;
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

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AdSubmitThread extends Thread {

    /**
     * Supplies the activity, the progress dialog, the API service and the token used throughout
     * the run.
     */
    public final PriceEditAdFragment fragment;
    public final AdsModel model;

    public AdSubmitThread(PriceEditAdFragment f, AdsModel m) {
        this.fragment = f;
        this.model = m;
    }

    public void run() {

        // When offline, it opens CheckNetworkActivity, closes the progress dialog and returns
        // before the model is touched, so nothing is changed or sent.
        if (!MyApp.networkChecker.isConnected(fragment.getEditActivity())) {
            fragment.startActivity(new Intent(fragment.getEditActivity(), CheckNetworkActivity.class));
            fragment.dialog.dismiss();
            return;
        }

        // save cols
        List<AdCollaterals> adCollaterals = this.model.getAdCollaterals();
        // Only collaterals whose getRequerment is true are kept, and null counts as not selected.
        // For example, requirements true, null and false leave a list of one.
        ArrayList<AdCollaterals> selectedCols = new ArrayList<>();
        if (adCollaterals != null && adCollaterals.size() > 0) {
            for (int i = 0; i < adCollaterals.size(); i++) {
                if (adCollaterals.get(i).getRequerment() != null && adCollaterals.get(i).getRequerment()) {
                    selectedCols.add(adCollaterals.get(i));
                }
            }
        } else {
            // A null or empty list is stored as null, while a non-empty list with nothing selected
            // is stored as an empty list.
            selectedCols = null;
        }
        this.model.setAdCollaterals(selectedCols);

        // save ts
        List<AdTypeSend> adTypeSends = this.model.getAdTypeSends();
        // Send types follow the same rule with getCheck: null when the source list is null or
        // empty, otherwise a possibly empty list of checked entries.
        ArrayList<AdTypeSend> selectedTSs = null;
        if (adTypeSends != null && adTypeSends.size() > 0) {
            selectedTSs = new ArrayList<>();
            for (int i = 0; i < adTypeSends.size(); i++) {
                if (adTypeSends.get(i).getCheck() != null && adTypeSends.get(i).getCheck()) {
                    selectedTSs.add(adTypeSends.get(i));
                }
            }
        }
        this.model.setAdTypeSends(selectedTSs);

        // body collects newly uploaded files and images collects already-stored pictures; both
        // start empty, never null.
        ArrayList<MultipartBody.Part> body = new ArrayList<>();
        ArrayList<AdImage> images = new ArrayList<>();

        if (this.model.getAddressPics() != null) {
            if (this.model.getAddressPics().size() > 0) {
                for (int i = 0; i < this.model.getAddressPics().size(); i++) {

                    ImageAddress imageAddress = this.model.getAddressPics().get(i);

                    // Null entries in the picture list are skipped.
                    if (imageAddress != null) {

                        if (imageAddress.isFile()) {

                            // The picture flagged isDefault is sent under the form field "default"
                            // and every other local file under "file".
                            String requestKey = "file";
                            if (imageAddress.isDefault()) {
                                requestKey = "default";
                            }

                            File file = new File(imageAddress.getAddresImage());

                            // Each local file is sent with the image/jpeg media type, and its name
                            // is passed through TextUtils2.encodeFileName.
                            RequestBody filePart = RequestBody.create(
                                    MediaType.parse("image/jpeg"), file
                            );
                            body.add(
                                    MultipartBody.Part.createFormData(
                                            requestKey,
                                            TextUtils2.encodeFileName(file.getName()),
                                            filePart
                                    )
                            );

                        } else {
                            // Remote pictures are not uploaded again; they are referenced by their
                            // id and stored name inside the JSON.
                            AdImage adImage = new AdImage();
                            adImage.setAdsImagesID(imageAddress.getAdsImagesID());
                            adImage.setImageName(imageAddress.getAddresImage());
                            images.add(adImage);

                        }
                    }
                }
            }
        }

        // The model always gets a list here, empty when no remote pictures exist, which replaces
        // any earlier image list.
        this.model.setAdImages(images);
        Gson parser = new Gson();
        // Serialization comes after every setter above, so the JSON carries the filtered lists and
        // the rebuilt image list.
        String jsonAd = parser.toJson(this.model);

        RequestBody reqBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonAd
        );

        // The token comes from the fragment's activityHelper; enqueue makes the call asynchronous,
        // so run returns at once and the result arrives in onResponse.
        fragment.priceHelper.apiService.updateAd(fragment.activityHelper.getToken(), body, reqBody)
                .enqueue(new ApiCallback<AdApiModel>(fragment.getEditActivity()) {
                    @Override
                    public void onResponse(Call<AdApiModel> call, Response<AdApiModel> response) {
                        // When both checks on response pass and the status is 200, getState()
                        // picks success or the returned message. Any failed check parses an
                        // AdsModel from the error body and shows its message.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.code() == 200) {
                                if (response.body().getState()) {
                                    // d.b() is called only when the activity reports storage
                                    // permissions.
                                    if (fragment.getEditActivity().hasStoragePermissions()) {
                                        r.j.a.b.d.q.d.b();
                                    }

                                    // The progress dialog is closed first and the result dialog is
                                    // posted 100 ms later, so the two are not on screen together.
                                    fragment.dialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            PriceEditAdFragment.showSaveDialog(
                                                    fragment,
                                                    "", true
                                            );
                                        }
                                    }, 100);


                                } else {
                                    fragment.dialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // A false state shows the server's message with the
                                            // failure flag.
                                            PriceEditAdFragment.showSaveDialog(
                                                    fragment,
                                                    response.body().getMessage(),
                                                    false
                                            );
                                        }
                                    }, 100);
                                }
                            } else {
                                // A successful status other than 200, such as 201, lands here and
                                // is reported as a failure.
                                fragment.dialog.dismiss();

                                // If reading the error body fails, the message shown stays empty.
                                String errorMessage = "";
                                try {
                                    Gson parser = new Gson();
                                    if (response.errorBody() != null) {
                                        AdsModel res = parser.fromJson(response.errorBody().string(), AdsModel.class);
                                        errorMessage = res.getMessage();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A final copy is needed because the anonymous Runnable can only
                                // capture effectively final locals.
                                final String errMsg = errorMessage;

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        PriceEditAdFragment.showSaveDialog(
                                                fragment,
                                                errMsg,
                                                false
                                        );
                                    }
                                }, 100);
                            }
                        } else {
                            // Reached for a non-2xx status or a successful response with an empty
                            // body.
                            fragment.dialog.dismiss();

                            String errorMessage = "";
                            try {
                                Gson parser = new Gson();
                                // A null errorBody throws NullPointerException and malformed JSON
                                // throws a Gson exception; both are RuntimeExceptions, so the
                                // catch below leaves the message empty. A parsed null result is
                                // checked separately.
                                AdsModel res = parser.fromJson(response.errorBody().string(), AdsModel.class);

                                if (res != null) {
                                    errorMessage = res.getMessage();
                                }
                            } catch (IOException | RuntimeException e) {
                                e.printStackTrace();
                            }
                            final String errMsg = errorMessage;

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    PriceEditAdFragment.showSaveDialog(
                                            fragment,
                                            errMsg,
                                            false
                                    );
                                }
                            }, 100);
                        }

                    }

                });

    }
}
