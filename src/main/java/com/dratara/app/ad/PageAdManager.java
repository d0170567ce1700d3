/*
 * Shows one ad's management page inside a PageAd host. The ad arrives as JSON in the "ad" argument
 * and is parsed in onCreate. onCreateView then inflates the layout once, binds the ad through
 * bindAd and wires the delete, change-state, edit, person list, upgrade and disapproval-reason
 * actions. bindAd turns the ad's approval and active flags into stateCode, which the change-state
 * button reads to decide whether a request may be offered. Delete and change-state requests each
 * pass through a confirmation dialog, a step posted to the UI thread, a one second delay and a
 * connectivity check before the AdsRepository call is enqueued with a callback that receives this
 * fragment.
 */
package com.dratara.app.ad;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.utility.CheckNetworkActivity;

import app.ad.callback.AdPanelListCallback;
import app.ad.callback.PageAdChangeStateDialogShower;
import app.ad.callback.PageAdDeleteDialogShower;
import app.ad.callback.PageAdManagerDialogStyler;
import app.ad.callback.PageAdManagerDismissListener;
import app.ad.callback.PageAdManagerListCallback;
import app.ad.callback.PageAdRefreshCallback;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.ads.network.AdsRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PageAdManager extends Fragment {


    /**
     * Assigned in onCreate and cleared in onDestroy, so it refers to the most recently created
     * PageAdManager while that one is not destroyed.
     */
    public static PageAdManager instance;


    /**
     * Kept after the first onCreateView, so later calls return the same tree without inflating it
     * again or registering the listeners twice.
     */
    public View rootView;


    public TextView insertDateText;

    public TextView expireDateText;

    public TextView stateText;

    public ImageView stateImage;

    public ImageView reasonIcon;

    /**
     * 0 when the ad is waiting for approval or failed it, 1 when approved and active, 2 when
     * approved but inactive or with no active flag. It is set by bindAd and read by the
     * change-state button.
     */
    public int stateCode;

    public LinearLayout freeLayout;

    public LinearLayout fastLayout;

    public LinearLayout ribbonLayout;

    public LinearLayout ladderLayout;

    public LinearLayout statesLayout;

    public LinearLayout expireDateLayout;

    public AdsModel ad;


    /**
     * Dismissed on the delete path when the device turns out to be offline.
     */
    public SweetAlertDialog dialog;

    /**
     * Dismissed on the change-state path when the device turns out to be offline.
     */
    public SweetAlertDialog secondDialog;

    public FrameLayout deleteButton;

    public FrameLayout editButton;

    public FrameLayout changeStateButton;

    public FrameLayout upgradeButton;

    public FrameLayout showPersonButton;
    
    public AdsRepository adApi;

    /**
     * Raw JSON from the "ad" argument, kept alongside its parsed form in ad.
     */
    public String adJson;

    /**
     * Supplies the token sent with each delete, change-state and panel request.
     */
    public SessionManager tokenHolder;

    /**
     * Feature codes filled by bindAd. The list is rebuilt on every bind, so repeated binds never
     * accumulate duplicate codes.
     */
    public List<Integer> activeFeatures = new ArrayList<>();

    public PageAdManager() {
    }

    /**
     * Stores the JSON under the "ad" key that onCreate reads back. Because the ad travels in the
     * fragment arguments, it is available again whenever onCreate runs.
     */
    public static PageAdManager newInstance(String adJson) {

        Bundle args = new Bundle();
        args.putString("ad", adJson);
        PageAdManager fragment = new PageAdManager();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host activity to PageAd, so a fragment attached to any other activity throws
     * ClassCastException here. Before attachment, getActivity returns null and so does this
     * method.
     */
    public PageAd getPageActivity() {
        return (PageAd) getActivity();
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void bindAd(AdsModel ad) {
        this.ad = ad;

        if (this.ad.getInsertDateString() != null)
            this.insertDateText.setText(TextUtils2.localize(this.ad.getInsertDateString()));

        if (this.ad.getExpireDateString() != null)
            this.expireDateText.setText(TextUtils2.localize(this.ad.getExpireDateString()));

        // A null approval flag is shown as waiting, and stateCode 0 keeps the change-state button
        // from offering a request.
        if (this.ad.isApprove() == null) {
            stateText.setText(TextUtils2.localize(getString(R.string.msg_state_waiting)));
            stateImage.setBackground(getResources().getDrawable(R.drawable.background_disable));
            stateCode = 0;
        } else if (this.ad.isApprove()) {

            // Within approved ads, a null active flag is shown the same way as an inactive one.
            if (this.ad.isActive() == null) {
                stateText.setText(TextUtils2.localize(getString(R.string.msg_state_disable)));
                stateImage.setBackground(getResources().getDrawable(R.drawable.background_disable));
                stateCode = 2;
            } else if (this.ad.isActive()) {
                stateText.setText(TextUtils2.localize(getString(R.string.msg_state_enable)));
                stateImage.setBackground(getResources().getDrawable(R.drawable.background_enable));
                stateCode = 1;
            } else if (!this.ad.isActive()) {
                stateText.setText(TextUtils2.localize(getString(R.string.msg_state_disable)));
                stateImage.setBackground(getResources().getDrawable(R.drawable.background_disable));
                stateCode = 2;
            } else {
                stateText.setText(TextUtils2.localize(getString(R.string.msg_state_disable)));
                stateImage.setBackground(getResources().getDrawable(R.drawable.background_disable));
                stateCode = 2;
            }
        } else if (!this.ad.isApprove()) {
            stateText.setText(TextUtils2.localize(getString(R.string.msg_state_failed)));
            stateImage.setBackground(getResources().getDrawable(R.drawable.background_disable));
            stateCode = 0;
            // The icon starts GONE in onCreateView and is only ever made visible here, and only
            // when a non-null, non-empty reason exists.
            if (this.ad.getReasonDisapprove() != null)
                if (!this.ad.getReasonDisapprove().equals("")) {
                    reasonIcon.setVisibility(View.VISIBLE);
                }
        } else {
            stateText.setText(TextUtils2.localize(getString(R.string.msg_state_waiting)));
            stateImage.setBackground(getResources().getDrawable(R.drawable.background_disable));
            stateCode = 0;
        }


        activeFeatures = new ArrayList<>();

        // Set by any one of the three features below; it decides whether the feature strip or the
        // free label is shown.
        boolean anyFeatureActive = false;

        // feature codes: 1 = ladder, 2 = immediate, 3 = special
        if (this.ad.isLadder() != null) {
            if (this.ad.isLadder()) {
                // Full opacity marks an active feature, while 0.2 dims one that is false or null.
                ladderLayout.setAlpha(1f);
                activeFeatures.add(1);


                anyFeatureActive = true;
            } else {
                ladderLayout.setAlpha(0.2f);

            }
        } else {
            ladderLayout.setAlpha(0.2f);

        }


        if (this.ad.isISImmediate() != null) {
            if (this.ad.isISImmediate()) {
                fastLayout.setAlpha(1f);
                activeFeatures.add(2);

                anyFeatureActive = true;
            } else {
                fastLayout.setAlpha(0.2f);

            }
        } else {
            fastLayout.setAlpha(0.2f);

        }


        if (this.ad.isSpecial() != null) {
            if (this.ad.isSpecial()) {
                ribbonLayout.setAlpha(1f);
                activeFeatures.add(3);


                anyFeatureActive = true;
            } else {
                ribbonLayout.setAlpha(0.2f);

            }
        } else {
            ribbonLayout.setAlpha(0.2f);

        }


        // Example: ladder and special true with immediate false gives activeFeatures [1, 3] and
        // shows statesLayout with the fast row dimmed. If all three flags are false or null,
        // freeLayout is shown instead.
        if (anyFeatureActive) {
            statesLayout.setVisibility(View.VISIBLE);
            freeLayout.setVisibility(View.GONE);
        } else {
            statesLayout.setVisibility(View.GONE);
            freeLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Posts the PageAdDeleteDialogShower runnable to the host's UI thread. The delete confirmation
     * calls this before its delayed request.
     */
    public static void showProgress(PageAdManager context) {
        context.getPageActivity().runOnUiThread(new PageAdDeleteDialogShower(context));
    }

    /**
     * Posts the PageAdChangeStateDialogShower runnable to the host's UI thread. The change-state
     * confirmation calls this before its delayed request.
     */
    public static void hideProgress(PageAdManager context) {
        context.getPageActivity().runOnUiThread(new PageAdChangeStateDialogShower(context));
    }

    /**
     * The dialog type and title follow isSuccess and the server message becomes the body. The
     * confirm listener receives isSuccess as well, and PageAdManagerDialogStyler runs when the
     * dialog is shown.
     */
    public static void showDeleteResult(PageAdManager context, String message, boolean isSuccess) {
        SweetAlertDialog dialog;
        String title;
        if (isSuccess) {
            dialog = new SweetAlertDialog(context.getPageActivity(), 2);
            title = context.getString(R.string.label_successDeleteAd);

        } else {
            dialog = new SweetAlertDialog(context.getPageActivity(), 1);
            title = context.getString(R.string.label_failDeleteAd);

        }
        dialog.setOnShowListener(new PageAdManagerDialogStyler(context));
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText(context.getString(R.string.label_oky));
        dialog.setConfirmClickListener(new PageAdManagerDismissListener(context, isSuccess));
        dialog.show();
    }


    /**
     * On success, the generic change-state label is the title and the success label is the body,
     * so message is not displayed. On failure, the failure label is the title and message is the
     * body.
     */
    public void showChangeStateResult(String message, boolean isSuccess) {
        SweetAlertDialog dialog;
        String title;

        if (isSuccess) {
            dialog = new SweetAlertDialog(this.getPageActivity(), 2);
            title = this.getString(R.string.label_successChangeStateAd);
        } else {
            dialog = new SweetAlertDialog(this.getPageActivity(), 1);
            title = this.getString(R.string.label_failChangeStateAd);
        }

        // The confirm button is looked up in onShow, after the dialog's views have been created,
        // and its background is replaced there.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button btn = ((SweetAlertDialog) dialogInterface).findViewById(R.id.confirm_button);
                btn.setBackgroundResource(R.drawable.background_button);
            }
        });
        if (isSuccess) {
            dialog.setTitleText(getString(R.string.label_pageAd_changeState));

            dialog.setContentText(title);
        } else {
            dialog.setTitleText(title);
            dialog.setContentText(message);
        }
        dialog.setConfirmText(this.getString(R.string.label_oky));
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        adApi = new AdsRepository();
        // Built from the host activity, which is attached by the time onCreate runs.
        tokenHolder = new SessionManager(getPageActivity());

        if (getArguments() != null) {
            this.adJson = getArguments().getString("ad", "");


            Type type = new TypeToken<AdsModel>() {
            }.getType();
            ad = new Gson().fromJson(adJson, type);
        }

        instance = this;
    }

    @Override
    public void onDestroy() {
        // Clears instance only if no newer fragment has replaced it, so destroying an older
        // fragment leaves the current one reachable.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, view lookup and listener setup happen once per fragment object; later calls
        // return the cached tree unchanged.
        if (rootView == null) {


            rootView = inflater.inflate(R.layout.page_ad_manage, container, false);


            insertDateText = rootView.findViewById(R.id.TV_pageManage_InsertDate);
            expireDateText = rootView.findViewById(R.id.TV_pageManage_ExpireDate);
            expireDateLayout = rootView.findViewById(R.id.ll_pageManage_mainExpireDate);

            stateImage = rootView.findViewById(R.id.IM_pageManage_stateAd);
            stateText = rootView.findViewById(R.id.TV_pageManage_stateAd);
            deleteButton = rootView.findViewById(R.id.CV_pageManage_delete);
            editButton = rootView.findViewById(R.id.CV_pageManage_edit);
            changeStateButton = rootView.findViewById(R.id.CV_pageManage_changeState);
            upgradeButton = rootView.findViewById(R.id.CV_pageManage_upgradeAd);
            showPersonButton = rootView.findViewById(R.id.CV_pageManage_showPerson);

            reasonIcon = rootView.findViewById(R.id.iv_pageManage_reasonDisapprove);
            // Hidden until bindAd finds a non-empty disapproval reason.
            reasonIcon.setVisibility(View.GONE);

            statesLayout = rootView.findViewById(R.id.ll_main_states);
            freeLayout = rootView.findViewById(R.id.ll_main_free);


            fastLayout = rootView.findViewById(R.id.ll_main_fast);
            ribbonLayout = rootView.findViewById(R.id.ll_main_ribbon);
            ladderLayout = rootView.findViewById(R.id.ll_main_ladder);


            // The person list button and the expire date row appear only in debug mode.
            if (MyApp.debugMode) {
                showPersonButton.setVisibility(View.VISIBLE);
                expireDateLayout.setVisibility(View.VISIBLE);

            } else {

                showPersonButton.setVisibility(View.GONE);
                expireDateLayout.setVisibility(View.GONE);
            }


            // Needs the view lookups above. It is skipped when onCreate produced no ad, which
            // leaves the views as inflated.
            if (ad != null)
                bindAd(ad);


            // Asks for confirmation with the ad title inside the question; the delete request is
            // sent only from the confirm branch.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(getPageActivity(),
                            3);
                    dialog.setTitleText(getString(R.string.label_pageAd_delete));
                    dialog.setContentText(TextUtils2.localize(
                            String.format(getString(R.string.label_question_show_delete_ad), ad.getTitle())));
                    dialog.setConfirmText(getString(R.string.label_ConfirmTextDelete));
                    dialog.setCancelText(getString(R.string.label_no));
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            sweetAlertDialog.dismissWithAnimation();
                            showProgress(PageAdManager.this);
                            // The request waits 1000 ms after the UI-thread step is posted. new
                            // Handler() binds to the looper of the thread handling the click,
                            // which is the main thread, so run() executes there too.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // When offline, the network check screen is opened, and no
                                    // delete request is sent.
                                    if (!MyApp.networkChecker.isConnected(getPageActivity())) {
                                        startActivity(new Intent(getPageActivity(), CheckNetworkActivity.class));
                                        // Dismisses the dialog held in the dialog field; the
                                        // confirmation dialog was already dismissed above.
                                        PageAdManager.this.dialog.dismiss();
                                        return;
                                    }


                                    // The callback receives this fragment and its host activity,
                                    // and the response is handled there rather than here.
                                    adApi.api.delete(tokenHolder.getToken(), ad.getAdsID()).enqueue(
                                            new PageAdManagerListCallback(PageAdManager.this, getPageActivity())
                                    );
                                }
                            }, 1000);
                        }
                    });

                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
            });

            changeStateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stateCode is 0 until a bind sets it, so an unbound fragment also takes the
                    // toast branch below.
                    String stateName = null, oppositeStateName = null;

                    // Ads that are waiting or rejected cannot change state, so only a toast is
                    // shown and no dialog opens.
                    if (stateCode == 0) {
                        Toast.makeText(getPageActivity(), getString(R.string.msg_notConfirmationAD), Toast.LENGTH_SHORT).show();
                    } else {
                        if (stateCode == 1) {
                            stateName = getString(R.string.msg_state_enable);
                            oppositeStateName = getString(R.string.msg_state_disable);
                        } else {
                            if (stateCode == 2) {
                                stateName = getString(R.string.msg_state_disable);
                                oppositeStateName = getString(R.string.msg_state_enable);
                            }
                        }

                        final SweetAlertDialog dialog = new SweetAlertDialog(getPageActivity(), 3);
                        dialog.setTitleText(getString(R.string.label_pageAd_changeState));
                        // Example: for an enabled ad (stateCode 1), the question is filled with
                        // the enabled label and then the disabled label, putting the current state
                        // first.
                        dialog.setContentText(
                                TextUtils2.localize(String.format(getString(R.string.label_question_show_changeState_ad), stateName, oppositeStateName)));
                        dialog.setConfirmText(getString(R.string.label_yes));
                        dialog.setCancelText(getString(R.string.label_no));
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                hideProgress(PageAdManager.this);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // When offline, the check screen opens, and no
                                        // change-state request is sent.
                                        if (!MyApp.networkChecker.isConnected(getPageActivity())) {
                                            startActivity(new Intent(getPageActivity(), CheckNetworkActivity.class));
                                            // Dismisses secondDialog, the counterpart of the
                                            // dialog field on the delete path.
                                            secondDialog.dismiss();
                                            return;
                                        }


                                        // PageAdRefreshCallback receives the response; stateCode
                                        // and the shown state are not changed here.
                                        adApi.api.changeState(tokenHolder.getToken(), ad.getAdsID()).enqueue(
                                                new PageAdRefreshCallback(PageAdManager.this, getPageActivity())
                                        );
                                    }
                                }, 1000);

                            }
                        });
                        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        dialog.show();


                    }
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen receives the whole current ad, serialized again to JSON,
                    // under "editAd".
                    Gson gson = new Gson();
                    String json = gson.toJson(ad);

                    Intent intent = new Intent(getPageActivity(), EditAdActivity.class);
                    intent.putExtra("editAd", json);
                    startActivity(intent);
                    getPageActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                }
            });

            showPersonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent intent = new Intent(getPageActivity(), PersonsReserveAdActivity.class);
                    // The ad id is passed as a string, together with the ad title.
                    intent.putExtra("idAd", String.valueOf(ad.getAdsID()));
                    intent.putExtra("titleAd", ad.getTitle());
                    startActivity(intent);
                    getPageActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                }
            });

            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The host's loading view is shown while the panel list loads. In this method
                    // it is hidden again only on the offline path.
                    getPageActivity().loadingView.setVisibility(View.VISIBLE);
                    getPageActivity().loadingView.setVisibility(View.VISIBLE);

                    // The panel request is not sent when the network check screen is opened.
                    if (!MyApp.networkChecker.isConnected(getPageActivity())) {
                        startActivity(new Intent(getPageActivity(), CheckNetworkActivity.class));
                        getPageActivity().loadingView.setVisibility(View.GONE);
                        return;
                    }

                    // Unlike delete and change state, there is no delay; the panel request is
                    // enqueued at once with AdPanelListCallback.
                    adApi.getPanels(tokenHolder.getToken()).enqueue(
                            new AdPanelListCallback(PageAdManager.this, getPageActivity())
                    );


                }
            });

            // Reachable only after bindAd has made the icon visible for a non-empty reason. The
            // reason text is localized before display.
            reasonIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(getPageActivity(),
                            3);
                    dialog.setTitleText(getString(R.string.label_reasonDisapprove));
                    dialog.setContentText(TextUtils2.localize(ad.getReasonDisapprove()));
                    dialog.setConfirmText(getString(R.string.label_oky));
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
            });


        }


        return rootView;
    }
}
