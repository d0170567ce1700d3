/*
 * Hosts a tabbed pager of ad pages and reports the outcome of a payment that comes back to this
 * screen through the intent's data URI. onCreate builds the views, then hands that URI to
 * g.a(this).c with a callback whose a method gets a success flag and a reference string. That
 * callback rebuilds the views on the UI thread, copies type, order id and price from the shared
 * MyApp.paymentModel into a new PaymentModel, submits it through sendPaymentResult and shows a
 * dialog. initViews must run before sendPaymentResult, because it creates the paymentRepository
 * that the submission uses.
 */
package com.dratara.app.myAds;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.payment.model.PaymentModel;

import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;

import r.t.a.a.e;
import r.t.a.a.f;
import r.t.a.a.g;

import app.update.UpdateActivity;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.myads.callbacks.ConfirmButtonStyler;
import app.myads.callbacks.DialogDismissListener;
import app.myads.callbacks.ManageAdPaymentCallback;
import app.ads.list.AdsPagerAdapter;
import app.ad.callback.ApiHolder;

public class ManageAdActivity extends UpdateActivity {
    public ViewPager viewPager;
    public AdsPagerAdapter pagerAdapter;

    /**
     * Created in initViews; sendPaymentResult reads its service, so it is null until initViews has
     * run.
     */
    public ApiHolder paymentRepository;
    /**
     * Session whose token authorises the payment submission in sendPaymentResult.
     */
    public SessionManager userSession;

    @Override
    public int getLayoutResId() {
        return R.id.statusMyAd_coordinator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before setContentView so that vector drawables referenced from resources can be
        // used when the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_manage_ad);
        userSession = new SessionManager(this);

        initViews();

        // getData() is null when the intent carries no URI; it is passed on as is.
        Uri data = getIntent().getData();
        g.a(this).c(data, new e() {
            @Override
            public void a(final boolean success, final String ref, f result) {
                // All view and dialog work in the callback is posted with runOnUiThread, so it
                // runs on the main thread whatever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilds the pager and recreates paymentRepository before
                        // sendPaymentResult below uses it.
                        initViews();

                        if (success) {
                            PaymentModel paymentModel = new PaymentModel();
                            // Success branch: status 100 and the reference string from the
                            // callback are sent; type, order id and price come from
                            // MyApp.paymentModel, which PageMyAdsFragment.openPaymentSheet writes
                            // when a payment option is picked.
                            paymentModel.setStatus(100);
                            // getTypes is copied here; the paymentType value that openPaymentSheet
                            // also stores is not part of this model.
                            paymentModel.setTypePeyment(MyApp.paymentModel.getTypes());
                            paymentModel.setOrderId(MyApp.paymentModel.getOrderId());
                            paymentModel.setRefCode(ref);
                            paymentModel.setPrice(MyApp.paymentModel.getPrice());
                            paymentModel.setBankName(getString(R.string.bankName));

                            sendPaymentResult(ManageAdActivity.this, paymentModel, success);
                            // Dialog kind 2 is used for the success message and kind 1 for the
                            // failure one below; in both the confirm button only dismisses the
                            // dialog.
                            SweetAlertDialog dialog = new SweetAlertDialog(ManageAdActivity.this, 2);
                            dialog.setTitleText(getString(R.string.message_paymentSuccessful));
                            // The ref_code string resource is a format pattern that receives the
                            // reference after TextUtils2.formatNumber.
                            dialog.setContentText(String.format(getString(R.string.ref_code), TextUtils2.formatNumber(ref)));
                            dialog.setConfirmText(getString(R.string.label_oky));
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog confirmed) {
                                    confirmed.dismissWithAnimation();
                                }
                            });
                            dialog.show();
                        } else {
                            PaymentModel paymentModel = new PaymentModel();
                            // Failure branch: status 0 and a reference code of "-1" are sent, with
                            // the same fields taken from MyApp.paymentModel.
                            paymentModel.setStatus(0);
                            paymentModel.setTypePeyment(MyApp.paymentModel.getTypes());
                            paymentModel.setOrderId(MyApp.paymentModel.getOrderId());
                            paymentModel.setRefCode(String.valueOf(-1));
                            paymentModel.setPrice(MyApp.paymentModel.getPrice());
                            paymentModel.setBankName(getString(R.string.bankName));

                            // The result is submitted whether or not the payment succeeded.
                            sendPaymentResult(ManageAdActivity.this, paymentModel, success);
                            SweetAlertDialog dialog = new SweetAlertDialog(ManageAdActivity.this, 1);
                            dialog.setTitleText(getString(R.string.message_paymentFailing));
                            dialog.setConfirmText(getString(R.string.label_oky));
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog confirmed) {
                                    confirmed.dismissWithAnimation();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds or rebuilds the screen: every call makes a new ApiHolder and a new AdsPagerAdapter,
     * attaches that adapter to the pager in place of the previous one, and binds the tabs and back
     * button again. It runs from onCreate and again from the payment callback.
     */
    public final void initViews() {

        paymentRepository = new ApiHolder();

        viewPager = findViewById(R.id.VP_TB_statusMyAd_viewPagerContent);
        pagerAdapter = new AdsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Opens on the second page (index 1), not the first, each time the views are built.
        viewPager.setCurrentItem(1);

        TabLayout tabLayout = findViewById(R.id.TB_statusMyAd_TabLayout);
        // The tabs take their count and titles from the pager adapter, so the adapter has to be
        // attached before this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ImageView backMain = findViewById(R.id.im_statusMyAd_back);

        View.OnClickListener clickOnBack = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };

        backMain.setOnClickListener(clickOnBack);
    }

    /**
     * Static entry that lets code holding only the activity reference rebuild its views.
     */
    public static void reloadViews(ManageAdActivity activity) {
        activity.initViews();
    }

    /**
     * Sends the PaymentModel with the session token and passes the response to
     * ManageAdPaymentCallback, which gets the activity twice and the success flag. Requires
     * initViews to have set paymentRepository first.
     */
    public static void sendPaymentResult(ManageAdActivity activity, PaymentModel paymentModel, boolean success) {
        activity.paymentRepository.service.submitPayment(activity.userSession.getToken(), paymentModel).enqueue(new ManageAdPaymentCallback(activity, activity, success));
    }

    /**
     * Result dialog for a payment submission: success shows a fixed text under an empty title and
     * ignores message; failure shows the given message under an error title.
     */
    public static void showPaymentDialog(ManageAdActivity activity, String message, boolean success) {
        String title;
        String content;
        SweetAlertDialog dialog;

        if (success) {
            title = "";
            content = activity.getString(R.string.label_success_payEnd);
            dialog = new SweetAlertDialog(activity, 2);
        } else {
            title = activity.getString(R.string.label_error_payEnd);
            content = message;
            dialog = new SweetAlertDialog(activity, 1);
        }

        // ConfirmButtonStyler runs when the dialog appears; DialogDismissListener handles the
        // confirm tap.
        dialog.setOnShowListener(new ConfirmButtonStyler(activity));

        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmText(activity.getString(R.string.label_oky));
        dialog.setConfirmClickListener(new DialogDismissListener(activity));
        dialog.show();
    }

}
