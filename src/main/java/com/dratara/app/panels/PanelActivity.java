/*
 * Screen that lists purchasable panels in a card slider, lets the user start a purchase, and
 * reports payment results delivered through the launching intent. onCreate creates the stores,
 * repositories and views, shows a skeleton and a loading layer, then calls fetchPanels. The
 * fetchPanels response either fills the adapter through showPanels or switches to the empty
 * layout. Most helpers are static, take the activity as a parameter and act only on its public
 * fields, so they can run only after onCreate has set those fields. A buy tap requests the balance
 * first, and a returned payment result goes to the server through sendPayment.
 */
package com.dratara.app.panels;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Response;

import com.github.islamkhsh.CardSliderViewPager;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.panels.model.ListPanelModel;
import com.dratara.app.panels.model.PanelModel;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;
import com.dratara.app.payment.model.PaymentModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.List;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.faltenreich.skeletonlayout.Skeleton;
import com.google.gson.Gson;
import r.t.a.a.e;
import r.t.a.a.f;
import r.t.a.a.g;

import app.update.UpdateActivity;
import app.account.AccountRepository;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.network.api.ApiCallback;
import app.panel.BalanceLoadCallback;
import app.panel.ButtonShowStyler;
import app.panel.DialogDismissListener;
import app.panel.DialogDismissListenerImpl;
import app.panel.DialogShowStyler;
import app.panel.PanelApiHolder;
import app.panel.PanelCloseClickListener;
import app.panel.PanelListCallback;
import app.panel.PaymentResultCallback;
import app.panel.PaymentSheetCallback;
import app.panel.PaymentStatusCallback;
import app.panel.ui.PanelAdapter;
import app.user.UserPreferences;

public class PanelActivity extends UpdateActivity {
    //region filed
    public SessionManager sessionManager;
    /**
     * Receives the JSON of the user's current panel, written by saveCurrentPanel.
     */
    public UserPreferences panelStore;
    public PanelAdapter adapter;
    public CardSliderViewPager sliderPager;
    public RelativeLayout loadingLayout;
    public FrameLayout emptyLayout;
    public FrameLayout mainLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Skeleton built over the slider in onCreate; showSkeleton covers the cards while loading, and
     * showOriginal reveals them.
     */
    public Skeleton shimmerLayout;
    /**
     * Source of the panel list for both fetchPanels and refreshPanels.
     */
    public AdsRepository apiService;
    /**
     * Used for payPanel in sendPayment and for the balance request when a panel is bought.
     */
    public PanelApiHolder paymentApi;
    public AccountRepository userApi;
    //endregion

    //region show message
    public static void showPanelResult(PanelActivity activity, String message, boolean isSuccess) {
        // On success the dialog shows a fixed success text with an empty title and ignores
        // message. On failure it shows the error title with message as its content. The dialog
        // type constant differs between the two branches.
        SweetAlertDialog alertDialog = null;
        String msg;
        String title = "";
        if (isSuccess) {
            alertDialog = new SweetAlertDialog(activity, 2);
            msg = activity.getString(R.string.label_success_getPanel);
        } else {
            alertDialog = new SweetAlertDialog(activity, 1);
            title = activity.getString(R.string.label_error_getPanel);
            msg = message;
        }

        alertDialog.setOnShowListener(new DialogShowStyler(activity));

        alertDialog.setTitleText(title);
        alertDialog.setContentText(msg);
        alertDialog.setConfirmText(activity.getString(R.string.label_oky));
        alertDialog.setConfirmClickListener(new DialogDismissListenerImpl(activity));
        alertDialog.show();
    }

    /**
     * Same pattern as showPanelResult with the payment-end texts, but styled by ButtonShowStyler
     * and closed through DialogDismissListener.
     */
    public static void showPayResult(PanelActivity activity, String message, boolean isSuccess) {
        SweetAlertDialog alertDialog = null;
        String msg;
        String title = "";
        if (isSuccess) {
            alertDialog = new SweetAlertDialog(activity, 2);
            msg = activity.getString(R.string.label_success_payEnd);
        } else {
            alertDialog = new SweetAlertDialog(activity, 1);
            title = activity.getString(R.string.label_error_payEnd);
            msg = message;
        }

        alertDialog.setOnShowListener(new ButtonShowStyler(activity));

        alertDialog.setTitleText(title);
        alertDialog.setContentText(msg);
        alertDialog.setConfirmText(activity.getString(R.string.label_oky));
        alertDialog.setConfirmClickListener(new DialogDismissListener(activity));
        alertDialog.show();
    }
    //endregion

    //region view panel
    public static void saveCurrentPanel(PanelActivity activity, CurrentPanelModel panelModel) {
        // A null model skips saving, but the settings page refresh and the hiding of the loading
        // layout below still run.
        if (panelModel != null) {
            Gson parser = new Gson();
            String json = parser.toJson(panelModel);
            activity.panelStore.savePanelUser(json);

        }
        // PageSetting.instance is a static reference checked for null here, so the settings page
        // is refreshed only while one exists.
        if (PageSetting.instance != null)
            PageSetting.instance.refreshViews();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    public static void showPanels(PanelActivity activity, List<PanelModel> panelModels, CurrentPanelModel panelModel) {
        activity.adapter.items = panelModels;
        activity.adapter.currentPanel = panelModel;
        activity.adapter.notifyDataSetChanged();
        // Setting the adapter again after notifyDataSetChanged rebinds the slider to the new list.
        activity.sliderPager.setAdapter(activity.adapter);
        // Opens on the last card: with 3 panels it selects index 2. Within fetchPanels this is
        // called only with a non-empty list, where the index is at least 0.
        activity.sliderPager.setCurrentItem(panelModels.size() - 1);
    }
    //endregion

    //region payment
    public static void sendPayment(PanelActivity activity, PaymentModel payment, boolean isSuccess, String refCode) {
        // isSuccess and refCode are not part of the request; they go to PaymentStatusCallback
        // along with the activity, for handling the response.
        activity.paymentApi.service.payPanel(activity.sessionManager.getToken(), payment).enqueue(new PaymentStatusCallback(activity, activity, isSuccess, refCode));
    }
    //endregion

    //region reload panels
    public static void refreshPanels(PanelActivity activity) {
        // When offline, the network screen is started, and the panel request below is still
        // queued.
        if (!MyApp.networkChecker.isConnected(activity)) {
            Intent intent = new Intent(activity, CheckNetworkActivity.class);
            activity.startActivity(intent);
        }
        // Unlike fetchPanels, this handles the response through PanelListCallback and has no
        // action step.
        activity.apiService.getPanels(activity.sessionManager.getToken()).enqueue(new PanelListCallback(activity, activity));
    }

    public static void showPaymentSheet(PanelActivity activity, int type, Integer panelId, PanelModel model, String code, long balance) {
        activity.loadingLayout.setVisibility(View.GONE);
        // intValue drops any fraction of the panel price before it is widened to long, so a price
        // of 99.9 reaches the sheet as 99. The commission goes in as text, and the panel id, model
        // and code go into PaymentSheetCallback.
        PaymentBottomSheetDialogFragment.newInstance(type, 3, model.getPanelTitle(), String.valueOf(model.getCommissionPercent()),
                "", "", (long) model.getPanelPrice().intValue(), "", balance, new PaymentSheetCallback(activity, panelId, model, code))
                .show(activity.getSupportFragmentManager(), null);
    }

    public static void reloadPanels(PanelActivity activity, int action, boolean isSuccess, String code) {
        // Static entry point that forwards to the instance method fetchPanels.
        activity.fetchPanels(action, isSuccess, code);
    }

    /**
     * Action 1 only loads the list. Action 2 also sends a user request afterwards, whose
     * PaymentResultCallback receives isSuccess and code. Any other value behaves like 1.
     */
    public final void fetchPanels(int action, boolean isSuccess, String code) {
        if (!MyApp.networkChecker.isConnected(this)) {
            Intent intent = new Intent(this, CheckNetworkActivity.class);
            startActivity(intent);
        }
        apiService.getPanels(sessionManager.getToken()).enqueue(new ApiCallback<ListPanelModel>(this) {
            @Override
            public void onResponse(retrofit2.Call<ListPanelModel> call, Response<ListPanelModel> response) {
                // Three cases end in the empty layout: a null body, a null list and an empty list.
                // Only a non-empty list reaches showPanels.
                if (response.body() != null) {
                    if (response.body().getList() != null) {
                        if (response.body().getList().size() != 0) {
                            showPanels(PanelActivity.this, response.body().getList(), response.body().getUserPanel());
                            emptyLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.showOriginal();
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.GONE);
                            shimmerLayout.showOriginal();
                        }

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        shimmerLayout.showOriginal();
                    }
                    shimmerLayout.showOriginal();
                } else {
                    shimmerLayout.showOriginal();
                    emptyLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                }
                // With action 2, the loading layout is shown again and a user request is built
                // from the session user's normalized username, with state set to null. Without a
                // session user, an empty UserModel is sent.
                if (action == 2) {
                    PanelActivity activity = PanelActivity.this;
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    if (!MyApp.networkChecker.isConnected(activity)) {
                        Intent intent = new Intent(activity, CheckNetworkActivity.class);
                        activity.startActivity(intent);
                    }
                    UserModel user = new UserModel();

                    if (activity.sessionManager.getUser() != null) {
                        UserModel userModel = activity.sessionManager.getUser();
                        if (userModel != null) {
                            user.setUsername(TextUtils2.normalize(userModel.getUsername()));
                            user.setState(null);
                        }
                    }
                    activity.userApi.sendUserRequest(activity.sessionManager.getToken(), user).enqueue(new PaymentResultCallback(activity, activity, isSuccess, code));
                }

                // Runs after every response; with action 2 this comes right after the user request
                // is queued, not after its reply.
                shimmerLayout.showOriginal();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }
    //endregion


    // region panelActiviy

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_panel);

        panelStore = new UserPreferences(this);
        sessionManager = new SessionManager(this);
        userApi = new AccountRepository();

        // Sets this thread's StrictMode policy to permit every operation on the main thread,
        // including disk and network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The adapter and repositories must exist before fetchPanels below, whose request and
        // callback use them.
        adapter = new PanelAdapter(this);
        apiService = new AdsRepository();
        paymentApi = new PanelApiHolder();
        ImageView back = findViewById(R.id.im_panelActivity_back);
        back.setOnClickListener(new PanelCloseClickListener(this));
        mainLayout = findViewById(R.id.FL_panelActivity_main);
        emptyLayout = findViewById(R.id.FL_panelActivity_empty);
        loadingLayout = findViewById(R.id.RL_panelActivity_loadingWaite);
        sliderPager = findViewById(R.id.VP_panelActivity_listPanel);
        refreshLayout = findViewById(R.id.SR_panelActivity_EmptyRefresh);
        shimmerLayout = SkeletonLayoutUtils.createSkeleton(sliderPager);
        // Loading and skeleton start visible; the fetchPanels response hides the loading layout
        // and shows the original view.
        loadingLayout.setVisibility(View.VISIBLE);
        shimmerLayout.setShowShimmer(true);
        shimmerLayout.setShimmerDurationInMillis(600);
        shimmerLayout.showSkeleton();
        shimmerLayout.showSkeleton();
        shimmerLayout.showSkeleton();
        shimmerLayout.showSkeleton();
        shimmerLayout.showSkeleton();
        // The first load uses action 1 with false and an empty code, so no user request follows
        // it.
        fetchPanels(1, false, "");

        // The intent's data URI, which is null when none was sent, is passed below together with a
        // listener that receives a status flag and a message.
        Uri uri = getIntent().getData();
        g.a(this).c(uri, new e() {
            @Override
            public void a(boolean status, final String message, f iabResult) {
                // The listener body changes views, so it is posted to the UI thread; runOnUiThread
                // runs it at once if it is already there.
                PanelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shimmerLayout.showSkeleton();
                        loadingLayout.setVisibility(View.VISIBLE);
                        if (status) {
                            // Success builds a status-100 model with message as its reference
                            // code. Type, order id and price are copied from MyApp.paymentModel,
                            // which must be non-null here.
                            PaymentModel paymentModel = new PaymentModel();
                            paymentModel.setStatus(100);
                            paymentModel.setTypePeyment(MyApp.paymentModel.getTypes());
                            paymentModel.setOrderId(MyApp.paymentModel.getOrderId());
                            paymentModel.setRefCode(message);
                            paymentModel.setPrice(MyApp.paymentModel.getPrice());
                            paymentModel.setBankName(getString(R.string.bankName));
                            PanelActivity.sendPayment(PanelActivity.this, paymentModel, status, message);
                        } else {
                            // Failure sends status 0 and the reference code "-1" in the model,
                            // while message is still passed to sendPayment as refCode.
                            PaymentModel paymentModel = new PaymentModel();
                            paymentModel.setStatus(0);
                            paymentModel.setTypePeyment(MyApp.paymentModel.getTypes());
                            paymentModel.setOrderId(MyApp.paymentModel.getOrderId());
                            paymentModel.setRefCode(String.valueOf(-1));
                            paymentModel.setPrice(MyApp.paymentModel.getPrice());
                            paymentModel.setBankName(getString(R.string.bankName));
                            PanelActivity.sendPayment(PanelActivity.this, paymentModel, status, message);
                        }
                    }
                });
            }
        });

        adapter.listener = new PanelAdapter.PanelCallback() {
            @Override
            public void onBuyPanel(PanelModel model) {
                // The balance decides whether the payment sheet offers the wallet.
                loadingLayout.setVisibility(View.VISIBLE);
                // The loading layout is shown before the balance request. The tapped model travels
                // in BalanceLoadCallback rather than being kept in a field.
                paymentApi.service.getBalance(sessionManager.getToken()).enqueue(new BalanceLoadCallback(PanelActivity.this, PanelActivity.this, model));
            }
        };

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPanels(PanelActivity.this);
                // The refresh indicator is cleared right after the request is queued, not when the
                // list arrives.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        // Returns a view id from R.id, the coordinator's id, rather than a layout resource,
        // despite the method name.
        return R.id.coordinator_panelActivity;
    }

    // endregion
}
