/*
 * Shows a paged list of ads fetched with getAdsByCity inside a ManageAdActivity. onCreate creates
 * the adapter and services and, when the network check passes, requests page 1 with the session
 * token. onCreateView inflates once, sets up the list under a NestedScrollView and covers it with
 * a skeleton. Bottom arrivals request the next page through currentPage, canLoadMore and
 * lastItemCount, swipe-refresh calls loadPage for page 1, and tapping an ad opens PageAd. The
 * first load, appended pages and refreshes each go to their own callback class, which receives
 * this fragment and its host.
 */
package com.dratara.app.myAds;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.utility.CheckNetworkActivity;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.faltenreich.skeletonlayout.Skeleton;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.main.pageAds.adapter.AdsAdapter;
import app.myads.callbacks.SavedAdsListCallback;
import app.myads.callbacks.SavedAdsAppendCallback;
import app.myads.callbacks.SavedAdsRefreshCallback;

public class PageSaveAdsFragment extends Fragment {

    public View rootView;
    public NestedScrollView scrollView;

    public AdsAdapter saveAdsAdapter;

    public int visibleItemCount;
    public int totalItemCount;
    public int lastVisiblePosition;
    public boolean firstLoad = true;
    /**
     * Holds the item count at the last arming of load-more; a page is requested only after the
     * list grows beyond it.
     */
    public int lastItemCount = 0;
    /**
     * When true, a bottom arrival may arm load-more if the count grew; when false, load-more is
     * armed and the threshold test decides.
     */
    public boolean canLoadMore = true;
    public int loadMoreThreshold = 5; // بارگذاری مجدد قبل از رسیدن به انتهای لیست
    /**
     * Holds the last requested page: 1 after onCreate, plus one per appended page, and back to 1
     * on swipe-refresh.
     */
    public int currentPage = 1;

    public SessionManager apiClient;
    public AdsRepository adsService;

    public RecyclerView adsRecyclerView;
    public DividerItemDecoration dividerDecoration;
    public Skeleton shimmerLayout;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    public RelativeLayout loadMoreProgress;
    public FrameLayout emptyView;
    public FrameLayout mainView;

    public PageSaveAdsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The adapter is built with the host activity, which is attached by onCreate, and kept for
        // the fragment's lifetime so the cached view below keeps using the same instance.
        saveAdsAdapter = new AdsAdapter(getHostActivity());

        apiClient = new SessionManager(getHostActivity());
        adsService = new AdsRepository();

        /**
         * بررسی اتصال به اینترنت
         */
        if (!MyApp.networkChecker.isConnected(getHostActivity())) {
            startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
            // When offline, no page-1 request is made here; only a later swipe-refresh sends one.
            return;
        }

        /**
         * درخواست اطلاعات کاربر از سرور
         */
        ListAdsModel lap = new ListAdsModel();
        // Pages are decimal strings starting at 1, and state is sent as null. The request still
        // goes out unless CheckNetworkActivity is opened.
        lap.setPageNumber(String.valueOf(1));
        lap.setState(null);
        // The first page goes to SavedAdsListCallback together with this fragment and its host.
        adsService.getAdsByCity(apiClient.getToken(), lap).enqueue(new SavedAdsListCallback(this, getHostActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so the setup and listener registration below run once per fragment
        // instance even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_my_save_ads, container, false);

            scrollView = rootView.findViewById(R.id.pageMySaveAds_scroll);

            refreshLayout = rootView.findViewById(R.id.SR_pageMySaveAds_Refresh);
            emptyRefreshLayout = rootView.findViewById(R.id.SR_pageMySaveAds_EmptyRefresh);
            loadMoreProgress = rootView.findViewById(R.id.RL_pageMySaveAds_progressBarLoadMore);
            emptyView = rootView.findViewById(R.id.FL_pageMySaveAds_empty);
            mainView = rootView.findViewById(R.id.FL_pageMySaveAds_main);

            adsRecyclerView = rootView.findViewById(R.id.RV_pageMySaveAds_adList);
            adsRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
            adsRecyclerView.setAdapter(saveAdsAdapter);
            // Scrolling is left to the outer NestedScrollView, so paging watches that view's
            // offset instead of the list's.
            adsRecyclerView.setNestedScrollingEnabled(false);

            dividerDecoration = new DividerItemDecoration(adsRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
            adsRecyclerView.addItemDecoration(dividerDecoration);

            adsRecyclerView.setHasFixedSize(true);
            adsRecyclerView.requestLayout();
            adsRecyclerView.invalidate();

            // From view creation, the list shows ten placeholder rows of item_list_ads that
            // shimmer at 600 ms per cycle.
            shimmerLayout = SkeletonLayoutUtils.applySkeleton(adsRecyclerView, R.layout.item_list_ads, 10);
            shimmerLayout.setShowShimmer(true);
            shimmerLayout.setShimmerDurationInMillis(600L);
            shimmerLayout.showSkeleton();


            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // This runs only at the exact bottom, where scrollY equals content height
                    // minus viewport height, for example 2400 - 1000 = 1400.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                    {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) adsRecyclerView.getLayoutManager();

                        loadMoreProgress.setVisibility(View.GONE);
                        visibleItemCount = adsRecyclerView.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        // Stores findFirstVisibleItemPosition, which the threshold test adds to
                        // loadMoreThreshold.
                        lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                        // Load-more is armed only after growth: with 20 items and lastItemCount
                        // 10, canLoadMore turns false and lastItemCount becomes 20. If the count
                        // is still 20 at a later bottom arrival, nothing changes here and, with
                        // canLoadMore true, the test below is skipped.
                        if (canLoadMore) {
                            if (totalItemCount > lastItemCount) {
                                canLoadMore = false;
                                lastItemCount = totalItemCount;
                                loadMoreProgress.setVisibility(View.GONE);
                            }
                        }
                        // For example, with 20 items, 5 visible rows and first visible position
                        // 12, 20 - 5 = 15 is at most 12 + 5 = 17, so the next page is requested.
                        if (!canLoadMore && ((totalItemCount - visibleItemCount) <= (lastVisiblePosition + loadMoreThreshold))) {

                            /**
                             * بررسی اتصال به اینترنت
                             */
                            if (!MyApp.networkChecker.isConnected(getHostActivity())) {
                                startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
                                // The check comes before the progress bar and currentPage++, so
                                // nothing needs undoing when offline; canLoadMore stays false and
                                // the next bottom arrival tests again.
                                return;
                            }

                            loadMoreProgress.setVisibility(View.VISIBLE);

                            // currentPage advances only when a request is actually about to be
                            // sent.
                            currentPage++;

                            /**
                             * درخواست اطلاعات کاربر از سرور
                             */
                            ListAdsModel lap = new ListAdsModel();
                            lap.setPageNumber(String.valueOf(currentPage));
                            lap.setState(null);
                            // Appended pages go to SavedAdsAppendCallback.
                            adsService.getAdsByCity(apiClient.getToken(), lap).enqueue(new SavedAdsAppendCallback(PageSaveAdsFragment.this, getHostActivity()));

                            // This re-arms the gate; lastItemCount already matches the count, so
                            // no other page goes out until the list grows.
                            canLoadMore = true;
                        }
                    }
                }
            });

            // Tapping an ad opens PageAd with the ad id as a decimal string under the extra key
            // idAd.
            saveAdsAdapter.listener = new AdsAdapter.OnAdClickListener() {
                @Override
                public void onAdClick(AdsModel adsModel) {
                    Intent intent2 = new Intent(new Intent(getHostActivity() , PageAd.class));
                    intent2.putExtra("idAd", String.valueOf(adsModel.getAdsID()));
                    getHostActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    startActivity(intent2);
                }
            };


            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only the page counter is reset; canLoadMore and lastItemCount keep their
                    // values.
                    currentPage = 1;
                    loadPage(PageSaveAdsFragment.this, 1);
                    // The spinner is cleared right after the request is enqueued, before any reply
                    // arrives.
                    refreshLayout.setRefreshing(false);
                }
            });

            emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    currentPage = 1;
                    loadPage(PageSaveAdsFragment.this, 1);
                    emptyRefreshLayout.setRefreshing(false);
                }
            });

        }

        return rootView;
    }




    /**
     * Sends a request for the given page with the session token and null state after the network
     * check, passing the reply to SavedAdsRefreshCallback; when offline it opens
     * CheckNetworkActivity instead. Swipe-refresh calls it with page 1.
     */
    public static void loadPage(PageSaveAdsFragment pageMySaveAdsFragment, int pageRequest) {
        /**
         * بررسی اتصال به اینترنت
         */
        if (!MyApp.networkChecker.isConnected(pageMySaveAdsFragment.getHostActivity())) {
            pageMySaveAdsFragment.startActivity(new Intent(pageMySaveAdsFragment.getHostActivity(), CheckNetworkActivity.class));
            return;
        }

        /**
         * درخواست اطلاعات کاربر از سرور
         */
        ListAdsModel lap = new ListAdsModel();
        lap.setPageNumber(String.valueOf(pageRequest));
        lap.setState(null);
        pageMySaveAdsFragment.adsService.getAdsByCity(pageMySaveAdsFragment.apiClient.getToken(), lap).enqueue(new SavedAdsRefreshCallback(pageMySaveAdsFragment, pageMySaveAdsFragment.getHostActivity()));

    }

    /**
     * The fragment must be hosted by ManageAdActivity: any other host makes this cast throw, and
     * it returns null when detached.
     */
    public ManageAdActivity getHostActivity() {
        return (ManageAdActivity) getActivity();
    }
}
