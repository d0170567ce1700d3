/*
 * Shows one ad and runs its reservation and upgrade payments. onCreate either loads the ad from
 * the idAd extra through loadAd, updateAd and showAd, or, when the intent carries a data URI,
 * treats it as a gateway return and calls verifyPayment. Reserving goes through DialogReserve and
 * a balance request handled by BalanceCallback. showBalanceDialog and showPaymentDialog store the
 * chosen price, payment type and order id in the shared MyApp.paymentModel, which verifyPayment
 * reads back after the gateway. The static slide counters are shared with the auto-slide classes,
 * and every result dialog is built through showDialog.
 */
package com.dratara.app.ad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.dialog.DialogReserve;
import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.ad.model.ImageAdModel;
import com.dratara.app.main.pageAds.model.AdImage;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;
import com.dratara.app.payment.model.PaymentModel;
import com.dratara.app.utility.CheckNetworkActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.ad.callback.AdOrderCallback;
import app.ad.callback.ApiHolder;
import app.ad.callback.AutoSlideRunnable;
import app.ad.callback.AutoSlideTask;
import app.ad.callback.BalanceCallback;
import app.ad.callback.PageAdDialogStyler;
import app.ad.callback.PageAdDialogStyler2;
import app.ad.callback.PageAdDismissListener;
import app.ad.callback.PageAdDismissListener2;
import app.ad.callback.PageAdPaymentCallback;
import app.ad.callback.PaymentStateCallback;
import app.ad.detail.AdTabsAdapter;
import app.ad.detail.SlidingImageAdapter;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;
import app.update.UpdateActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The ad page, opened with the ad id (as text) in the "idAd" extra: an image slider, the title
 * and day price, save and reserve actions, and tabs for comments, description and (for the
 * owner) management. Reservation and upgrade payments go through the payment sheet, by wallet
 * or by the gateway, whose return lands here again.
 */
public class PageAd extends UpdateActivity {

    /** Slider position and page count, shared with AutoSlideRunnable. */
    public static int currentSlide = 0;
    /**
     * Set to the image count in showAd; the auto-slide timer only starts when it is above 1.
     */
    public static int slideCount = 0;

    public ViewPager viewPager;
    public ViewPager tabPager;
    public TabLayout tabLayout;
    public TextView titleText, priceText;
    public Button reserveButton;
    public ImageView saveButton, backButton;
    public View loadingBar, loadingView;

    public SlidingImageAdapter sliderAdapter;
    /**
     * Cancelled before each rebuild in showAd and in onDestroy, so at most one timer moves the
     * slider.
     */
    public Timer slideTimer;

    /**
     * Null until the first successful load; reserve and saveAd do nothing while it is null.
     */
    public AdsModel ad;
    public List<ImageAdModel> adImages = new ArrayList<>();
    public SessionManager sessionManager;
    public ApiHolder api;
    /**
     * Taken from the extra on a normal start and rewritten from the loaded ad in showAd. A gateway
     * return does not set it from the intent.
     */
    public String idAd;

    /** Opens the picture page from a slider tap; this$0 is the page the slider belongs to. */
    public static class SliderClickListener implements SlidingImageAdapter.ImageClickListener {
        public final PageAd this$0;

        public SliderClickListener(PageAd page) {
            this$0 = page;
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.page_ad);

        sessionManager = new SessionManager(this);
        api = new ApiHolder();

        viewPager = findViewById(R.id.VP_pageAd_slider);
        tabPager = findViewById(R.id.VP_pageAd_tabs);
        tabLayout = findViewById(R.id.TL_pageAd_tabs);
        titleText = findViewById(R.id.TV_pageAd_title);
        priceText = findViewById(R.id.TV_pageAd_price);
        reserveButton = findViewById(R.id.BT_pageAd_reserve);
        saveButton = findViewById(R.id.IM_pageAd_save);
        backButton = findViewById(R.id.IM_pageAd_back);
        loadingBar = findViewById(R.id.PB_pageAd_loading);
        loadingView = findViewById(R.id.FL_pageAd_loadingView);

        sliderAdapter = new SlidingImageAdapter(this);
        sliderAdapter.listener = new SliderClickListener(this);
        viewPager.setAdapter(sliderAdapter);
        // Keeps two pages on each side alive, so with up to three tabs every tab fragment stays
        // created while switching.
        tabPager.setOffscreenPageLimit(2);
        // Linked before any adapter exists; the tab strip fills in when showAd sets one.
        tabLayout.setupWithViewPager(tabPager);

        backButton.setOnClickListener(v -> finish());
        reserveButton.setOnClickListener(v -> reserve());
        saveButton.setOnClickListener(v -> saveAd());

        // Any data URI on the intent is treated as a gateway return and skips the normal load.
        Uri paymentReturn = getIntent().getData();
        if (paymentReturn != null) {
            // back from the gateway: the order and its ad were kept in MyApp
            verifyPayment(paymentReturn);
        } else {
            idAd = getIntent().getStringExtra("idAd");
            // A null or non-numeric extra is caught in updateAd, which then shows an error dialog.
            loadAd(idAd, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the slide timer so its task no longer fires for a destroyed page.
        if (slideTimer != null) slideTimer.cancel();
        super.onDestroy();
    }

    /** Loads the ad and shows it; mode 1 counts a visit, 2 only refreshes. */
    public void loadAd(String id, int mode) {
        // updateAd hides the bar again in its early returns and in onResponse.
        loadingBar.setVisibility(View.VISIBLE);
        updateAd(id, mode);
    }

    /**
     * Fetches the ad again and rebuilds the page. Mode 2 follows a state change made in the
     * manage tab: its progress dialog is closed and the success shown.
     */
    public void updateAd(String id, final int mode) {
        // With no connection the check-network screen opens and no request is sent.
        if (!MyApp.networkChecker.isConnected(this)) {
            startActivity(new Intent(this, CheckNetworkActivity.class));
            loadingBar.setVisibility(View.GONE);
            return;
        }
        // Only all-digit ids reach Integer.valueOf: "12" passes, while "12a" and null are
        // rejected.
        if (id == null || !id.matches("\\d+")) {
            // a deep link may carry anything as the id
            loadingBar.setVisibility(View.GONE);
            showMessage(this, getString(R.string.error_response), false);
            return;
        }
        api.service.getAd(sessionManager.getToken(), Integer.valueOf(id), mode).enqueue(new ApiCallback<AdApiModel>(this) {
            @Override
            public void onResponse(Call<AdApiModel> call, Response<AdApiModel> response) {
                loadingBar.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // A reply counts only with a 2xx status, a body and a non-null item; otherwise the
                // body's message, or error_response, goes into an error dialog.
                if (response.isSuccessful() && response.body() != null && response.body().getItem() != null) {
                    // Mode 2 follows a state change. When a PageAdManager instance exists, its
                    // second dialog is closed and its success result shown before the page is
                    // rebuilt.
                    if (mode == 2 && PageAdManager.instance != null) {
                        PageAdManager manager = PageAdManager.instance;
                        if (manager.secondDialog != null) manager.secondDialog.dismiss();
                        manager.showChangeStateResult("", true);
                    }
                    showAd(response.body().getItem());
                } else {
                    String message = response.body() != null && response.body().getMessage() != null
                            ? response.body().getMessage() : getString(R.string.error_response);
                    showMessage(PageAd.this, message, false);
                }
            }
        });
    }

    public void showAd(AdsModel model) {
        ad = model;
        // idAd is rewritten from the loaded model so later calls use the id the server returned.
        idAd = String.valueOf(model.getAdsID());
        titleText.setText(TextUtils2.formatText(model.getTitle()));
        // The first price type is shown as the day price; with no price types the previous text
        // stays.
        if (model.getAdPriceTypes() != null && model.getAdPriceTypes().size() > 0) {
            priceText.setText(String.format(getString(R.string.show_unit),
                    TextUtils2.formatPrice(String.valueOf(model.getAdPriceTypes().get(0).getPrice()))));
        }
        // A null saved flag shows the unsaved icon.
        saveButton.setImageResource(Boolean.TRUE.equals(model.getSaved()) ? R.drawable.ic_saved : R.drawable.ic_save);

        // Both lists are replaced, not cleared, and each image name gets the ApiConfig.imageUrl
        // prefix, so the slider and adImages stay the same length and order.
        adImages = new ArrayList<>();
        sliderAdapter.imageUrls = new ArrayList<>();
        if (model.getAdImages() != null) {
            for (AdImage image : model.getAdImages()) {
                ImageAdModel item = new ImageAdModel();
                item.setAddress(ApiConfig.imageUrl + image.getImageName());
                adImages.add(item);
                sliderAdapter.imageUrls.add(item.getAddress());
            }
        }
        sliderAdapter.notifyDataSetChanged();
        // The counters are reset before a timer is scheduled, so AutoSlideRunnable only works
        // within the new image count.
        currentSlide = 0;
        slideCount = adImages.size();
        if (slideTimer != null) slideTimer.cancel();
        if (slideCount > 1) {
            slideTimer = new Timer();
            // The first move comes after 4 s and then every 4 s. Timer runs its task on its own
            // thread, and the task gets a Handler on the main looper together with the runnable.
            slideTimer.schedule(new AutoSlideTask(this, new Handler(Looper.getMainLooper()), new AutoSlideRunnable(this)), 4000, 4000);
        }

        boolean owner = isOwner(model);
        // reserving is offered when the server takes reservations (MyApp.debugMode), not to the owner
        reserveButton.setVisibility(owner || !MyApp.debugMode ? View.GONE : View.VISIBLE);
        // The open tab is kept across reloads. The first load uses 1, later loads keep the current
        // index, and the index is capped at 2 for the owner and 1 for others. Example: an owner on
        // tab 2 keeps tab 2 after a refresh, and a non-owner ends up on tab 1.
        int tab = tabPager.getAdapter() != null ? tabPager.getCurrentItem() : 1;
        // The tabs get the ad as Gson JSON, and a new adapter is set on every showAd.
        tabPager.setAdapter(new AdTabsAdapter(getSupportFragmentManager(), new Gson().toJson(model), owner));
        tabPager.setCurrentItem(Math.min(tab, owner ? 2 : 1));
    }

    /** The signed-in user published this ad. */
    public boolean isOwner(AdsModel model) {
        UserModel user = sessionManager.getUser();
        // False with no signed-in user or no user id; otherwise the ids are compared with equals.
        return user != null && user.getUserID() != null && user.getUserID().equals(model.getUserID());
    }

    /** Opens the reserve sheet (login first); the chosen range and send type go to the payment sheet. */
    public void reserve() {
        // Does nothing until the ad has loaded.
        if (ad == null) return;
        // When this check fails, DialogLogin opens with reserve as its callback and nothing else
        // happens now.
        if (!r.j.a.b.d.q.d.u(this)) {
            DialogLogin.newInstance(this::reserve).show(getSupportFragmentManager(), null);
            return;
        }
        Gson gson = new Gson();
        DialogReserve.newInstance(ad.getTitle(), gson.toJson(ad.getAdTypeSends()), gson.toJson(ad.getAdPriceTypes()),
                gson.toJson(ad.getAdReservation()), ad.getAgreements(),
                (dayCount, price, d1, d2, typeSend, priceType) -> {
                    AdsModel order = new AdsModel();
                    order.setAdsID(ad.getAdsID());
                    order.setTitle(ad.getTitle());
                    order.setDateRequest(d1);
                    order.setDateRequestEnd(d2);
                    order.setTotalPrice(price);
                    order.setAdTypeSendID(typeSend.getTypeSendID());
                    MyApp.adsModel = ad;
                    loadingBar.setVisibility(View.VISIBLE);
                    api.service.getMyBalance(sessionManager.getToken())
                            .enqueue(new BalanceCallback(this, this, order, typeSend, dayCount));
                }).show(getSupportFragmentManager(), null);
    }

    /** Saves the ad to (or removes it from) the user's saved ads. */
    public void saveAd() {
        if (ad == null) return;
        if (!r.j.a.b.d.q.d.u(this)) {
            DialogLogin.newInstance(this::saveAd).show(getSupportFragmentManager(), null);
            return;
        }
        // The saved state comes from the server's reply instead of being flipped locally, so the
        // icon always matches the server.
        api.service.saveAd(sessionManager.getToken(), ad.getAdsID()).enqueue(new ApiCallback<AdsModel>(this) {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                // A null state counts as failure even on HTTP 200; only whether state is present
                // is checked.
                if (response.isSuccessful() && response.body() != null && response.body().getState() != null) {
                    boolean saved = Boolean.TRUE.equals(response.body().getSaved());
                    ad.setSaved(saved);
                    saveButton.setImageResource(saved ? R.drawable.ic_saved : R.drawable.ic_save);
                    Toast.makeText(PageAd.this, saved ? R.string.msg_adpage_saved : R.string.msg_adpage_unsaved, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PageAd.this, R.string.error_response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The payment sheet for a reservation (orderType 1, mode 1): amount is the day count. The
     * chosen way to pay goes with the order to the server; AdOrderCallback takes the answer.
     */
    public void showBalanceDialog(final int typeId, int subTypeId, final Integer orderId, final AdsModel adsModel,
                                  AdTypeSend adTypeSend, long amount, final String description, long balance) {
        // amount goes to the sheet as text; the sheet's callback gives back the price, payment
        // type and order type.
        PaymentBottomSheetDialogFragment.newInstance(typeId, subTypeId, adsModel.getTitle(), String.valueOf(amount),
                adsModel.getDateRequest(), adsModel.getDateRequestEnd(), adsModel.getTotalPrice(),
                new Gson().toJson(adTypeSend), balance, (price, pType, orderType, sheet) -> {
                    loadingBar.setVisibility(View.VISIBLE);
                    // MyApp.paymentModel carries these values across the gateway round trip;
                    // verifyPayment reads the types, order id and price back from it.
                    MyApp.paymentModel.setPaymentType(orderType);
                    MyApp.paymentModel.setTypes(pType);
                    MyApp.paymentModel.setPrice(price);
                    MyApp.paymentModel.setOrderId(orderId);
                    // The chosen payment type is also put on the order sent to reserveAd.
                    adsModel.setTypePeyment(pType);
                    api.service.reserveAd(sessionManager.getToken(), adsModel)
                            .enqueue(new AdOrderCallback(this, this, adsModel, price, description));
                }).show(getSupportFragmentManager(), null);
    }

    /**
     * The payment sheet for an upgrade chosen in the manage tab (mode 2); the request goes to
     * requestAdUpgrade and PageAdPaymentCallback takes the answer.
     */
    public void showPaymentDialog(final int type, int mode, final int orderId, final AdsModel data,
                                  AdTypeSend adTypeSend, long amount, final String owner, long balance) {
        // The title comes from the page's ad, not from data, so ad must already be loaded.
        PaymentBottomSheetDialogFragment.newInstance(type, mode, ad.getTitle(), String.valueOf(amount),
                data.getDateRequest(), data.getDateRequestEnd(), data.getTotalPrice(),
                new Gson().toJson(adTypeSend), balance, (price, pType, orderType, sheet) -> {
                    loadingView.setVisibility(View.VISIBLE);
                    MyApp.paymentModel.setPaymentType(orderType);
                    MyApp.paymentModel.setTypes(pType);
                    MyApp.paymentModel.setPrice(price);
                    MyApp.paymentModel.setOrderId(orderId);
                    // MyApp.adsModel is set again at payment time, to the page's current ad.
                    MyApp.adsModel = ad;
                    data.setTypePeyment(pType);
                    // The request carries only the ad id, the upgrade type and the payment type;
                    // data, price and owner go to PageAdPaymentCallback.
                    api.service.requestAdUpgrade(sessionManager.getToken(), ad.getAdsID(), type, pType)
                            .enqueue(new PageAdPaymentCallback(this, this, data, price, owner));
                }).show(getSupportFragmentManager(), null);
    }

    /** Gateway payment of a reservation order. */
    public void payAd(Long amount, String description) {
        startPayment(amount, description);
    }

    /** Sends the user to the gateway for the order kept in MyApp.paymentModel. */
    public void startPayment(Long amount, String description) {
        r.t.a.a.f request = new r.t.a.a.f();
        request.a = ApiConfig.merchantId;
        request.b = amount;
        request.c = String.format(getString(R.string.pay_by), TextUtils2.formatText(description));
        request.d = "return://zarinpalpaymentpagead";
        // Both loaders are hidden before the result is checked. Status 100 starts the intent the
        // callback provides; any other status shows the gateway error toast.
        r.t.a.a.g.a(this).b(request, (status, authority, uri, intent) -> {
            loadingBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (status == 100) {
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.error_zarinpall), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks the gateway how the payment ended and reports it to the server, then reloads the ad. */
    public void verifyPayment(Uri data) {
        loadingBar.setVisibility(View.VISIBLE);
        // The reply is handled on the UI thread through runOnUiThread.
        r.t.a.a.g.a(this).c(data, (ok, refId, request) -> runOnUiThread(() -> {
            PaymentModel payment = new PaymentModel();
            // Status 100 means success and 0 failure. A failed payment sends a refCode of "-1"
            // instead of the gateway's reference. The order id, type and price come from
            // MyApp.paymentModel, so a payment sheet must have filled it before the gateway was
            // opened.
            payment.setStatus(ok ? 100 : 0);
            payment.setTypePeyment(MyApp.paymentModel.getTypes());
            payment.setOrderId(MyApp.paymentModel.getOrderId());
            payment.setRefCode(ok ? refId : String.valueOf(-1));
            payment.setPrice(MyApp.paymentModel.getPrice());
            payment.setBankName(getString(R.string.bankName));
            api.service.submitPayment(sessionManager.getToken(), payment)
                    .enqueue(new PaymentStateCallback(this, this, true));
        }));
    }

    /**
     * A general dialog with a done or error title, using the plain styler and dismiss listener.
     */
    public static void showMessage(PageAd page, String message, boolean success) {
        showDialog(page, page.getString(success ? R.string.label_adpage_done : R.string.label_adpage_error), message, success, false);
    }

    /**
     * A payment outcome dialog titled payment successful or payment failed, using the payment
     * styler and listener.
     */
    public static void showPaymentError(PageAd page, String message, boolean success) {
        showDialog(page, page.getString(success ? R.string.message_paymentSuccessful : R.string.label_adpage_payFailed), message, success, true);
    }

    /**
     * The same titles as showMessage, but with the payment styler and listener.
     */
    public static void showResultDialog(PageAd page, String message, boolean success) {
        showDialog(page, page.getString(success ? R.string.label_adpage_done : R.string.label_adpage_error), message, success, true);
    }

    /**
     * The shared builder: payment picks PageAdDialogStyler2 and PageAdDismissListener2 over the
     * plain pair. The show listener is set before show() so it fires for this showing.
     */
    static void showDialog(PageAd page, String title, String message, boolean success, boolean payment) {
        SweetAlertDialog dialog = new SweetAlertDialog(page, success ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
        dialog.setOnShowListener(payment ? new PageAdDialogStyler2(page) : new PageAdDialogStyler(page));
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText(page.getString(R.string.label_oky));
        dialog.setConfirmClickListener(payment ? new PageAdDismissListener2(page) : new PageAdDismissListener(page));
        dialog.show();
    }
}
