/*
 * Shows a paged list of reservation ads inside a ManageAdActivity. onCreate builds the adapter and
 * services and, if the network check passes, asks getAdsNearby for page 1 with the session token.
 * onCreateView inflates the layout once, puts a RecyclerView under a NestedScrollView and covers
 * it with a skeleton. Reaching the bottom of the scroll view requests the next page, using
 * currentPage, canLoadMore and lastItemCount to decide when. Either swipe-refresh layout calls
 * loadPage for page 1. The first load, scroll pages and refreshes each hand the response to a
 * different callback class that receives this fragment and its host activity.
 */
package com.dratara.app.myAds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.utility.CheckNetworkActivity;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.faltenreich.skeletonlayout.Skeleton;
import app.ads.network.AdsRepository;
import app.ads.list.ReservationAdapter;
import app.common.SessionManager;
import app.myads.callbacks.ApiHolder;
import app.myads.callbacks.ReservationListCallback;
import app.myads.callbacks.ReservationRefreshCallback;
import app.myads.callbacks.AdsReservationCallback;

public class PageMyAdsReservationFragment extends Fragment {

    public ApiHolder reserveHelper;

    public View rootView;
    public NestedScrollView scrollView;

    public ReservationAdapter adapter;

    /**
     * These are scratch values that the scroll listener refreshes at each bottom arrival and uses
     * only for the load-more test; lastVisiblePosition holds the first visible position reported
     * by the layout manager.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int lastVisiblePosition;
    public boolean firstLoad = true;
    /**
     * Holds the item count seen when load-more was last armed; a new page is requested only after
     * the adapter's count has grown past it, so repeated bottom arrivals while a page is pending
     * send nothing.
     */
    public int lastItemCount = 0;
    /**
     * Load-more gate: true lets the next bottom arrival arm a request if the count grew, and false
     * means a request is armed and only the threshold test remains.
     */
    public boolean canLoadMore = true;
    public int loadMoreThreshold = 5; // بارگذاری مجدد قبل از رسیدن به انتهای لیست
    /**
     * Holds the page last requested: 1 for the request made in onCreate, plus one for each
     * load-more request, and back to 1 on swipe-refresh.
     */
    public int currentPage = 1;

    public SessionManager apiClient;
    public AdsRepository adsService;

    public RecyclerView adsRecyclerView;
    public DividerItemDecoration dividerDecoration;
    public Skeleton shimmerLayout;
    public RelativeLayout loadingView;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    public RelativeLayout loadMoreProgress;
    public FrameLayout emptyView;
    public FrameLayout mainView;

    public PageMyAdsReservationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is a process-wide AppCompat switch that lets vector drawables load from resources
        // on older platform versions, and it is set before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The adapter is created here, once per fragment instance, so it exists before the first
        // request is enqueued and before onCreateView attaches it.
        adapter = new ReservationAdapter(getContext());

        apiClient = new SessionManager(getHostActivity());
        adsService = new AdsRepository();

        reserveHelper = new ApiHolder();


        /**
         * بررسی اتصال به اینترنت
         */
        if (!MyApp.networkChecker.isConnected(getHostActivity())) {
            startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
            // Returning here skips the page-1 request entirely; a later swipe-refresh calling
            // loadPage is what sends it.
            return;
        }

        /**
         * درخواست اطلاعات کاربر از سرور
         */
        ListAdsModel lad = new ListAdsModel();
        // Page numbers are sent as decimal strings starting at 1, and state is sent as null. The
        // request is not sent when the network check above has just opened CheckNetworkActivity.
        lad.setPageNumber(String.valueOf(1));
        lad.setState(null);
        // The response goes to AdsReservationCallback, which gets both this fragment and the host
        // activity; scroll pages and refreshes use other callback classes.
        adsService.getAdsNearby(apiClient.getToken(), lad).enqueue(new AdsReservationCallback(this, getHostActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so if the view is requested again the same
        // hierarchy is returned and none of the setup below, listeners included, runs twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_my_reserve_ads, container, false);

            scrollView = rootView.findViewById(R.id.pageMyReserve_scroll);
            loadingView = rootView.findViewById(R.id.RL_pageMyReserve_loadingWaite);

            refreshLayout = rootView.findViewById(R.id.SR_pageMyReserve_Refresh);
            emptyRefreshLayout = rootView.findViewById(R.id.SR_pageMyReserve_EmptyRefresh);
            loadMoreProgress = rootView.findViewById(R.id.RL_pageMyReserve_progressBarLoadMore);
            emptyView = rootView.findViewById(R.id.FL_pageMyReserve_empty);
            mainView = rootView.findViewById(R.id.FL_pageMyReserve_main);

            adsRecyclerView = rootView.findViewById(R.id.RV_pageMyReserve_adList);
            // The list is vertical and not reversed; the load-more code casts getLayoutManager()
            // back to LinearLayoutManager, so this manager type must stay.
            adsRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
            adsRecyclerView.setAdapter(adapter);
            // Nested scrolling is turned off so the outer NestedScrollView does the scrolling,
            // which is why the end of the list is detected on scrollView rather than on the
            // RecyclerView.
            adsRecyclerView.setNestedScrollingEnabled(false);

            dividerDecoration = new DividerItemDecoration(adsRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
            adsRecyclerView.addItemDecoration(dividerDecoration);

            adsRecyclerView.setHasFixedSize(true);
            adsRecyclerView.requestLayout();
            adsRecyclerView.invalidate();

            // From the moment the view is created, the list shows 10 placeholder rows built from
            // item_list_ads, shimmering in 600 ms cycles.
            shimmerLayout = SkeletonLayoutUtils.applySkeleton(adsRecyclerView, R.layout.item_list_ads, 10);
            shimmerLayout.setShowShimmer(true);
            shimmerLayout.setShimmerDurationInMillis(600L);
            shimmerLayout.showSkeleton();


            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // This is true only when scrollY is exactly the maximum offset, content height
                    // minus viewport height; with content 3000 px and viewport 1200 px it fires at
                    // scrollY 1800 and at no other position.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                    {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) adsRecyclerView.getLayoutManager();

                        loadMoreProgress.setVisibility(View.GONE);
                        visibleItemCount = adsRecyclerView.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                        // Arming runs only when the list has grown since the last arm. With 10
                        // items, lastItemCount 0 and canLoadMore true, canLoadMore becomes false
                        // and lastItemCount becomes 10. After the request below, canLoadMore is
                        // true again, and while the count is still 10 another bottom arrival
                        // leaves it true and skips the request.
                        if (canLoadMore) {
                            if (totalItemCount > lastItemCount) {
                                canLoadMore = false;
                                lastItemCount = totalItemCount;
                                loadMoreProgress.setVisibility(View.GONE);
                            }
                        }
                        // This fires when the rows after the visible ones fit within the threshold
                        // past the first visible position; with 10 items, 4 visible rows and first
                        // position 6, 10 - 4 = 6 is at most 6 + 5, so page 2 is requested.
                        if (!canLoadMore && ((totalItemCount - visibleItemCount) <= (lastVisiblePosition + loadMoreThreshold))) {

                            loadMoreProgress.setVisibility(View.VISIBLE);

                            // The page is incremented before the network check, so the offline
                            // branch below must undo it to keep currentPage on the last page
                            // actually requested.
                            currentPage++;

                            /**
                             * بررسی اتصال به اینترنت
                             */
                            if (!MyApp.networkChecker.isConnected(getHostActivity())) {
                                startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
                                currentPage--;
                                loadMoreProgress.setVisibility(View.GONE);
                                // Leaving here also keeps canLoadMore false, so the next bottom
                                // arrival skips arming and goes straight back to the threshold
                                // test.
                                return;
                            }

                            /**
                             * درخواست اطلاعات کاربر از سرور
                             */
                            ListAdsModel lad =new ListAdsModel();
                            lad.setPageNumber(String.valueOf(currentPage));
                            lad.setState(null);
                            // Scroll-driven pages go to ReservationListCallback, which is
                            // different from the callbacks used by the first load and by refresh.
                            adsService.getAdsNearby(apiClient.getToken(), lad).enqueue(new ReservationListCallback(PageMyAdsReservationFragment.this, getHostActivity()));

                            // This re-arms the gate; because lastItemCount already equals the
                            // current count, no further page is requested until items are added.
                            canLoadMore = true;
                        }
                    }
                }
            });

            // Row actions reach the fragment through this listener object, which holds a reference
            // to it; it is set once because this whole block runs only on first inflation.
            adapter.listener = new ReservationCallback(this);


            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only currentPage is reset; lastItemCount and canLoadMore keep their values
                    // across a refresh.
                    currentPage = 1;
                    loadPage(PageMyAdsReservationFragment.this, 1);
                    // The spinner is stopped right after the request is enqueued, not when its
                    // callback runs.
                    refreshLayout.setRefreshing(false);
                }
            });

            // The refresh layout found under the EmptyRefresh id does exactly the same reload to
            // page 1.
            emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    currentPage = 1;
                    loadPage(PageMyAdsReservationFragment.this, 1);
                    emptyRefreshLayout.setRefreshing(false);
                }
            });

        }

        return rootView;
    }


    /**
     * Opens the dialer prefilled with the number through ACTION_DIAL and a tel: URI, without
     * placing the call; a null or empty number shows the error_call_ad toast instead.
     */
    public static void dialPhone(PageMyAdsReservationFragment pageMyAdsSavedFragment , final String ph) {
        if (ph != null && !ph.isEmpty()) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ph));
            pageMyAdsSavedFragment.startActivity(phoneIntent);
        } else
            Toast.makeText(pageMyAdsSavedFragment.getHostActivity(), pageMyAdsSavedFragment.getResources().getString(R.string.error_call_ad), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the given page after the same network check as onCreate, sending the page as a
     * decimal string with null state and passing the reply to ReservationRefreshCallback. When
     * offline it opens CheckNetworkActivity and sends nothing. Both refresh listeners call it with
     * page 1.
     */
    public static void loadPage(PageMyAdsReservationFragment pageMyAdsSavedFragment, int pageRequest) {
        /**
         * بررسی اتصال به اینترنت
         */
        if (!MyApp.networkChecker.isConnected(pageMyAdsSavedFragment.getHostActivity())) {
            pageMyAdsSavedFragment.startActivity(new Intent(pageMyAdsSavedFragment.getHostActivity(), CheckNetworkActivity.class));
            return;
        }

        /**
         * درخواست اطلاعات کاربر از سرور
         */
        ListAdsModel lap = new ListAdsModel();
        lap.setPageNumber(String.valueOf(pageRequest));
        lap.setState(null);
        pageMyAdsSavedFragment.adsService.getAdsNearby(pageMyAdsSavedFragment.apiClient.getToken(), lap).enqueue(new ReservationRefreshCallback(pageMyAdsSavedFragment, pageMyAdsSavedFragment.getHostActivity()));

    }

    /**
     * Casts the hosting activity, so this fragment must be attached to a ManageAdActivity; any
     * other host throws ClassCastException, and a detached fragment gets null.
     */
    public ManageAdActivity getHostActivity() {
        return (ManageAdActivity) getActivity();
    }

    /**
     * The reservation adapter's listener: the row listeners reach this fragment through it.
     */
    public static class ReservationCallback implements ReservationAdapter.ReservationListener {
        /**
         * Holds the fragment that row listeners act on, fixed at construction.
         */
        public final PageMyAdsReservationFragment fragment;

        public ReservationCallback(PageMyAdsReservationFragment fragment) {
            this.fragment = fragment;
        }
    }
}
