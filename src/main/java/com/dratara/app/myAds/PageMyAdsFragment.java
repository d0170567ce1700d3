/*
 * Lists ads fetched with the session token inside ManageAdActivity, pages through them on scroll,
 * and sends delete, state-change and upgrade-payment requests for single ads. Page 1 is fetched by
 * loadAdsPage from onCreate and again on every onResume, which also resets the paging counters.
 * Its response replaces the adapter's ads and swaps the skeleton placeholder for the real list or
 * the empty layout. Reaching the bottom of the scroll view requests the next pageNumber through
 * AdsListCallback, and pull-to-refresh goes through loadAds and AdsRefreshCallback. Each request
 * first checks MyApp.networkChecker and opens CheckNetworkActivity when offline.
 */
package com.dratara.app.myAds;

import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;
import com.dratara.app.utility.CheckNetworkActivity;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.faltenreich.skeletonlayout.Skeleton;

import app.ads.network.AdsRepository;
import app.binding.BindingAdapters;
import app.common.SessionManager;
import app.myads.callbacks.AdsListCallback;
import app.myads.callbacks.AdsPaymentCallback;
import app.myads.callbacks.AdsRefreshCallback;
import app.client.core.myads.ChangeAdStateCallback;
import app.myads.callbacks.ChangeStateProgressRunnable;
import app.myads.callbacks.ConfirmButtonStyleListener;
import app.myads.callbacks.ConfirmButtonStyleListenerAlt;
import app.myads.callbacks.DeleteAdCallback;
import app.myads.callbacks.DeleteAdConfirmListener;
import app.myads.callbacks.DeleteAdProgressRunnable;
import app.ads.list.MyAdsAdapter;
import app.network.api.ApiCallback;
import app.ad.callback.ApiHolder;

public class PageMyAdsFragment extends Fragment {

    public NestedScrollView scrollView;

    public View rootView;
    public RecyclerView adList;

    /**
     * Set to false while a loaded page adds items and reset to true once the list is shown, so
     * each load starts from true.
     */
    public boolean isEmpty = true;

    public RelativeLayout loadingLayout;
    public RelativeLayout loadMoreLayout;
    public FrameLayout emptyLayout;
    public FrameLayout mainLayout;

    public MyAdsAdapter adsAdapter;
    public DividerItemDecoration itemDecoration;

    public ApiHolder paymentRepository;

    public AdsRepository adsRepository;
    public SessionManager userSession;

    /**
     * dialogOne is dismissed by deleteAd and dialogTwo by changeAdState when offline, so each must
     * be assigned before that call.
     */
    public SweetAlertDialog dialogTwo;
    public SweetAlertDialog dialogOne;

    public Listener listener;

    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;

    public Skeleton shimmerFrame;

    /**
     * Scroll paging state: previousTotal is the adapter count seen when the last request was
     * allowed, canLoadMore gates the next request, and visibleThreshold is how close to the end,
     * in items, the list must be.
     */
    public int visibleChildCount;
    public int previousTotal = 0;
    public int totalItemCount;
    public int lastVisibleItem;
    public boolean canLoadMore = true;
    public int visibleThreshold = 5;

    /**
     * Page last requested by scroll; onResume and both refresh listeners set it back to 1.
     */
    public int pageNumber = 1;

    /**
     * Posts DeleteAdProgressRunnable to the activity's UI thread.
     */
    public static void postDeleteProgress(PageMyAdsFragment fragment) {
        fragment.getManageActivity().runOnUiThread(new DeleteAdProgressRunnable(fragment));
    }

    /**
     * Offline, this opens CheckNetworkActivity, closes dialogOne and sends nothing. Otherwise the
     * ad id and token go to removeAd, and DeleteAdCallback receives the fragment, the activity and
     * the item.
     */
    public static void deleteAd(PageMyAdsFragment fragment, AdsModel adItem) {
        if (!MyApp.networkChecker.isConnected(fragment.getManageActivity())) {
            fragment.startActivity(new Intent(fragment.getManageActivity(), CheckNetworkActivity.class));
            fragment.dialogOne.dismiss();
            return;
        }
        fragment.adsRepository.service.removeAd(fragment.userSession.getToken(), adItem.getAdsID())
                .enqueue(new DeleteAdCallback(fragment, fragment.getManageActivity(), adItem));
    }

    /**
     * Refresh load for the given page; unlike loadAdsPage, the response is handled by
     * AdsRefreshCallback rather than here.
     */
    public static void loadAds(PageMyAdsFragment fragment, int page) {
        if (!MyApp.networkChecker.isConnected(fragment.getManageActivity())) {
            fragment.startActivity(new Intent(fragment.getManageActivity(), CheckNetworkActivity.class));
            return;
        }
        ListAdsModel listAdsModel = new ListAdsModel();
        // The page number is handed to BindingAdapters.setPageState together with the new
        // ListAdsModel, and that model is then passed to getAdsSorted.
        BindingAdapters.setPageState(page, listAdsModel, null);
        fragment.adsRepository.getAdsSorted(fragment.userSession.getToken(), listAdsModel)
                .enqueue(new AdsRefreshCallback(fragment, fragment.getManageActivity()));
    }

    /**
     * Delete result: the title depends on success, the content is always the given message, and
     * DeleteAdConfirmListener receives the success flag for the confirm tap.
     */
    public static void showDeleteResultDialog(PageMyAdsFragment fragment, String message, boolean success) {
        SweetAlertDialog dialog;
        String title;
        if (success) {
            dialog = new SweetAlertDialog(fragment.getManageActivity(), 2);
            title = fragment.getString(R.string.label_successDeleteAd);
        } else {
            dialog = new SweetAlertDialog(fragment.getManageActivity(), 1);
            title = fragment.getString(R.string.label_failDeleteAd);
        }
        dialog.setOnShowListener(new ConfirmButtonStyleListener(fragment));
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText(fragment.getString(R.string.label_oky));
        dialog.setConfirmClickListener(new DeleteAdConfirmListener(fragment, success));
        dialog.show();
    }

    /**
     * State-change result: on success the title is a fixed label and the content is the success
     * text; on failure the failure text becomes the title and message the content. No confirm
     * click listener is set here, unlike the delete dialog.
     */
    public static void showChangeStateResultDialog(PageMyAdsFragment fragment, String message, boolean success) {
        SweetAlertDialog dialog;
        String text;
        if (success) {
            dialog = new SweetAlertDialog(fragment.getManageActivity(), 2);
            text = fragment.getString(R.string.label_successChangeStateAd);
        } else {
            dialog = new SweetAlertDialog(fragment.getManageActivity(), 1);
            text = fragment.getString(R.string.label_failChangeStateAd);
        }
        dialog.setOnShowListener(new ConfirmButtonStyleListenerAlt(fragment));
        if (success) {
            dialog.setTitleText(fragment.getString(R.string.label_pageAd_changeState));
            dialog.setContentText(text);
        } else {
            dialog.setTitleText(text);
            dialog.setContentText(message);
        }
        dialog.setConfirmText(fragment.getString(R.string.label_oky));
        dialog.show();
    }

    /**
     * Posts ChangeStateProgressRunnable to the activity's UI thread.
     */
    public static void postChangeStateProgress(PageMyAdsFragment fragment) {
        fragment.getManageActivity().runOnUiThread(new ChangeStateProgressRunnable(fragment));
    }

    /**
     * Same offline handling as deleteAd, but it closes dialogTwo; the request goes to
     * updateAdState, with ChangeAdStateCallback handling the response.
     */
    public static void changeAdState(PageMyAdsFragment fragment, AdsModel adItem) {
        if (!MyApp.networkChecker.isConnected(fragment.getManageActivity())) {
            fragment.startActivity(new Intent(fragment.getManageActivity(), CheckNetworkActivity.class));
            fragment.dialogTwo.dismiss();
            return;
        }
        fragment.adsRepository.service.updateAdState(fragment.userSession.getToken(), adItem.getAdsID())
                .enqueue(new ChangeAdStateCallback(fragment, fragment.getManageActivity(), adItem));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        adsAdapter = new MyAdsAdapter(getManageActivity());
        adsRepository = new AdsRepository();
        paymentRepository = new ApiHolder();
        userSession = new SessionManager(getManageActivity());
        loadAdsPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired once per fragment instance; later calls return the same
        // rootView, so the listeners are not added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_my_ads, container, false);
            scrollView = rootView.findViewById(R.id.pageMyAds_scroll);
            loadingLayout = rootView.findViewById(R.id.RL_pageMyAds_loadingWaite);
            refreshLayout = rootView.findViewById(R.id.SR_pageMyAds_Refresh);
            emptyRefreshLayout = rootView.findViewById(R.id.SR_pageMyAds_EmptyRefresh);
            loadMoreLayout = rootView.findViewById(R.id.RL_pageMyAds_progressBarLoadMore);
            emptyLayout = rootView.findViewById(R.id.FL_pageMyAds_empty);
            mainLayout = rootView.findViewById(R.id.FL_pageMyAds_main);
            TextView writeAds = rootView.findViewById(R.id.TV_pageMyAds_addAds);
            writeAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes this activity, then after 80 ms selects bottom navigation item 1 on
                    // PageMain.instance; the Handler posts to the thread that created it.
                    getManageActivity().finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PageMain.instance.bottomNavigation.setCurrentActiveItem(1);
                        }
                    }, 80);
                }
            });

            adList = rootView.findViewById(R.id.RV_pageMyAds_adList);
            adList.setLayoutManager(new LinearLayoutManager(getManageActivity()));
            adList.setAdapter(adsAdapter);

            itemDecoration = new DividerItemDecoration(adList.getContext(), 1);
            adList.addItemDecoration(itemDecoration);
            // Nested scrolling is off, so the enclosing NestedScrollView does the scrolling; that
            // is why the paging listener below sits on the scroll view and not on the
            // RecyclerView.
            adList.setNestedScrollingEnabled(false);
            adList.setHasFixedSize(true);
            adList.requestLayout();
            adList.invalidate();

            // The skeleton shows 10 shimmering item_list_my_ads placeholders until loadAdsPage
            // calls showOriginal.
            shimmerFrame = SkeletonLayoutUtils.applySkeleton(adList, R.layout.item_list_my_ads, 10);
            shimmerFrame.setShowShimmer(true);
            shimmerFrame.setShimmerDurationInMillis(600);
            shimmerFrame.showSkeleton();

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                    // reached the bottom of the scroll content: request the next page
                    if (y == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) adList.getLayoutManager();

                        loadMoreLayout.setVisibility(View.GONE);
                        visibleChildCount = adList.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        // Despite its name, lastVisibleItem holds the first visible position.
                        lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                        // Example: at the first bottom reach with 20 items and previousTotal 0,
                        // canLoadMore becomes false and previousTotal 20. With 20 children and
                        // first visible position 0, 20 - 20 = 0 <= 0 + 5, so page 2 is requested
                        // and canLoadMore goes back to true. Reaching the bottom again before more
                        // items arrive finds 20 not greater than 20, so canLoadMore stays true and
                        // no second request is sent.
                        if (canLoadMore) {
                            if (totalItemCount > previousTotal) {
                                canLoadMore = false;
                                previousTotal = totalItemCount;
                                loadMoreLayout.setVisibility(View.GONE);
                            }
                        }
                        if (!canLoadMore && (totalItemCount - visibleChildCount) <= (lastVisibleItem + visibleThreshold)) {
                            loadMoreLayout.setVisibility(View.VISIBLE);
                            pageNumber++;
                            if (!MyApp.networkChecker.isConnected(getManageActivity())) {
                                startActivity(new Intent(getManageActivity(), CheckNetworkActivity.class));
                                // Offline: pageNumber is rolled back and canLoadMore stays false,
                                // so the next bottom reach asks for the same page again.
                                pageNumber--;
                                loadMoreLayout.setVisibility(View.GONE);
                                return;
                            }
                            ListAdsModel listAdsModel = new ListAdsModel();
                            BindingAdapters.setPageState(pageNumber, listAdsModel, null);
                            adsRepository.getAdsSorted(userSession.getToken(), listAdsModel).enqueue(new AdsListCallback(PageMyAdsFragment.this, getManageActivity()));
                            // Set right after enqueueing, not in the callback; only growth of the
                            // item count past previousTotal lets another request through.
                            canLoadMore = true;
                        }
                    }
                }
            });

            // Gives the adapter a host object that holds this fragment.
            adsAdapter.host = new AdsAdapterListener(this);

            // Both refresh layouts restart from page 1 and hide their spinner at once, without
            // waiting for the response.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNumber = 1;
                    loadAds(PageMyAdsFragment.this, pageNumber);
                    refreshLayout.setRefreshing(false);
                }
            });

            emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNumber = 1;
                    loadAds(PageMyAdsFragment.this, pageNumber);
                    emptyRefreshLayout.setRefreshing(false);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Resets paging so that scrolling continues after page 1, matching the list that
        // loadAdsPage(1) replaces.
        pageNumber = 1;
        previousTotal = 0;
        canLoadMore = true;
        loadAdsPage(1);
        super.onResume();
    }

    /**
     * Casts the host, so the fragment assumes it sits in a ManageAdActivity; getActivity() is null
     * before attach and after detach.
     */
    public ManageAdActivity getManageActivity() {
        return (ManageAdActivity) getActivity();
    }

    /**
     * Loads one page and replaces the list with it. A non-empty list clears the adapter, adds each
     * ad and shows the main layout. A null body, a null list or an empty list shows the empty
     * layout and leaves the adapter's ads as they were. Every path removes the divider and reveals
     * the real list under the skeleton.
     */
    public void loadAdsPage(int pageNumber) {

        if (!MyApp.networkChecker.isConnected(getManageActivity())) {
            startActivity(new Intent(getManageActivity(), CheckNetworkActivity.class));
            return;
        }

        ListAdsModel listAdsModel = new ListAdsModel();
        BindingAdapters.setPageState(pageNumber, listAdsModel, null);

        adsRepository.getAdsSorted(userSession.getToken(), listAdsModel).enqueue(new ApiCallback<ListAdsModel>(getManageActivity()) {
            @Override
            public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> response) {
                if (response.body() != null) {

                    if (null != response.body().getList()) {
                        if (response.body().getList().size() != 0) {
                            // Cleared only when the new page has items, so the page replaces the
                            // list instead of being appended.
                            adsAdapter.ads.clear();

                            for (int i = 0; i < response.body().getList().size(); i++) {
                                AdsModel adsModelLoad = response.body().getList().get(i);
                                isEmpty = false;
                                adsAdapter.addAd(adsModelLoad);
                            }
                            if (!isEmpty) {
                                emptyLayout.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                loadMoreLayout.setVisibility(View.GONE);
                                adList.removeItemDecoration(itemDecoration);
                                shimmerFrame.showOriginal();
                                // Reset so the next load starts from true.
                                isEmpty = true;
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.GONE);
                                loadMoreLayout.setVisibility(View.GONE);
                                adList.removeItemDecoration(itemDecoration);
                                shimmerFrame.showOriginal();
                            }
                            adList.removeItemDecoration(itemDecoration);
                            shimmerFrame.showOriginal();
                        } else {
                            adList.removeItemDecoration(itemDecoration);
                            shimmerFrame.showOriginal();
                            emptyLayout.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.GONE);
                            loadMoreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        loadMoreLayout.setVisibility(View.GONE);
                        adList.removeItemDecoration(itemDecoration);
                        shimmerFrame.showOriginal();
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    loadMoreLayout.setVisibility(View.GONE);
                    adList.removeItemDecoration(itemDecoration);
                    shimmerFrame.showOriginal();
                }
                // Repeated after every branch so that the divider is removed and the skeleton
                // hidden whichever path ran.
                adList.removeItemDecoration(itemDecoration);
                shimmerFrame.showOriginal();
            }
        });
    }

    /**
     * Shows the payment bottom sheet for one ad and, once an option is picked, requests the
     * upgrade. nameResId goes both to the sheet and as the third argument of requestAdUpgrade.
     * AdsPaymentCallback receives the String pageNumber parameter, not the int field of the same
     * name.
     */
    public void openPaymentSheet(final int nameResId, final int priceAvailable, final Integer adId, final AdsModel adItem, final AdTypeSend sendNumber, final long totalPrice, final String pageNumber, final long balance) {

        // Gson serialises null to the text "null", and that text is what the sheet receives as its
        // price list.
        String priceListModel = new com.google.gson.Gson().toJson(null);

        // The loading overlay is hidden while the sheet is open and shown again once a choice is
        // made.
        loadingLayout.setVisibility(View.GONE);
        PaymentBottomSheetDialogFragment paymentBottomSheetDialogFragment =
                PaymentBottomSheetDialogFragment.newInstance(nameResId,
                        priceAvailable, adItem.getTitle(), String.valueOf(totalPrice),
                        adItem.getDateRequest(), adItem.getDateRequestEnd(),
                        adItem.getTotalPrice(), priceListModel, balance, new PaymentBottomSheetDialogFragment.PaymentSelectionListener() {
                            @Override
                            public void onPaymentSelected(Long price, int type, int paymentType,
                                                          PaymentBottomSheetDialogFragment paymentBottomSheet) {
                                paymentBottomSheet.dismiss();
                                loadingLayout.setVisibility(View.VISIBLE);

                                // Shared through MyApp: ManageAdActivity copies types, price and
                                // order id from here into the PaymentModel it submits when the
                                // payment result comes back.
                                MyApp.paymentModel.setPaymentType(paymentType);
                                MyApp.paymentModel.setTypes(type);
                                MyApp.paymentModel.setPrice(price);
                                MyApp.paymentModel.setOrderId(adId);

                                // Stored on the item before the request, because requestAdUpgrade
                                // reads it back through getTypePeyment.
                                adItem.setTypePeyment(type);

                                if (!MyApp.networkChecker.isConnected(getManageActivity())) {
                                    startActivity(new Intent(getManageActivity(), CheckNetworkActivity.class));
                                    // Offline: the overlay is hidden again and no request is made,
                                    // although MyApp.paymentModel and the item have already been
                                    // updated.
                                    loadingLayout.setVisibility(View.GONE);
                                    return;
                                }

                                adsRepository.service.requestAdUpgrade(userSession.getToken(), adItem.getAdsID(), nameResId, adItem.getTypePeyment())
                                        .enqueue(new AdsPaymentCallback(PageMyAdsFragment.this, getManageActivity(), adItem, price, pageNumber));
                            }
                        });
        // Shown through the activity's fragment manager with no tag.
        paymentBottomSheetDialogFragment.show(getManageActivity().getSupportFragmentManager(), null);
    }

    public interface Listener {}

}
