/*
 * Lists ads fetched with getAdsByUser for one ad id taken from the launching intent, as a screen
 * of its own built on UpdateActivity. onCreate sets up the list under a NestedScrollView with a
 * person-row skeleton and routes scroll changes to ReserveAdsScrollListener and row actions to
 * AdShowMoreListener. It then reads idAd and titleAd, sets the title and, when online, requests
 * page 1. Both swipe-refresh layouts reload page 1 through loadReserveAds, which sends the reply
 * to a different callback than the first load; the listeners and callbacks all receive this
 * activity itself.
 */
package com.dratara.app.myAds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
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
import app.update.UpdateActivity;
import app.ads.network.AdsRepository;
import app.ads.list.AdsAdapter;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.myads.callbacks.ApiHolder;
import app.myads.callbacks.AdShowMoreListener;
import app.myads.callbacks.ReserveAdsLoadCallback;
import app.myads.callbacks.ReserveAdsRefreshCallback;
import app.myads.callbacks.ReserveAdsScrollListener;

public class PersonsReserveAdActivity extends UpdateActivity {

    public String adId;
    public String adTitle;
    public ApiHolder reserveHelper;

    public NestedScrollView scrollView;

    public AdsAdapter personalReserveAdapter;

    public int totalPages;
    public int itemCount;
    public int pageOffset;

    public boolean firstLoad = true;
    public int lastItemCount = 0;
    public boolean canLoadMore = true;
    public int loadMoreThreshold = 5; // بارگذاری مجدد قبل از رسیدن به انتهای لیست
    public int currentPage = 1;

    public TextView titleView;

    public SessionManager apiClient;
    public AdsRepository adsService;

    public RecyclerView reserveRecyclerView;
    public RelativeLayout loadingView;
    public RelativeLayout loadMoreProgress;
    public Skeleton shimmerLayout;
    public DividerItemDecoration dividerDecoration;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;

    public FrameLayout emptyView;
    public FrameLayout mainView;

    @Override
    public int getLayoutResId() {
        // Supplies UpdateActivity with the id of this screen's coordinator view.
        return R.id.coordinator_personalReserve;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The content view is set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_persons_reserve_ad);

        adsService = new AdsRepository();

        apiClient = new SessionManager(this);

        personalReserveAdapter = new AdsAdapter(this);

        reserveHelper = new ApiHolder();

        scrollView = findViewById(R.id.pagePersonalReserve_scroll);;
        loadingView = findViewById(R.id.RL_pagePersonalReserve_loadingWaite);
        titleView = findViewById(R.id.TV_pagePersonalReserve_title);

        refreshLayout = findViewById(R.id.SR_pagePersonalReserve_Refresh);
        emptyRefreshLayout = findViewById(R.id.SR_pagePersonalReserve_EmptyRefresh);
        loadMoreProgress = findViewById(R.id.RL_pagePersonalReserve_progressBarLoadMore);
        emptyView = findViewById(R.id.FL_pagePersonalReserve_empty);
        mainView = findViewById(R.id.FL_pagePersonalReserve_main);

        reserveRecyclerView = findViewById(R.id.RV_pagePersonalReserve_personalReserveList);
        reserveRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        reserveRecyclerView.setAdapter(personalReserveAdapter);
        // The outer NestedScrollView scrolls the list, which is why the scroll listener is
        // attached to scrollView.
        reserveRecyclerView.setNestedScrollingEnabled(false);

        dividerDecoration = new DividerItemDecoration(reserveRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
        reserveRecyclerView.addItemDecoration(dividerDecoration);

        reserveRecyclerView.setHasFixedSize(true);
        reserveRecyclerView.requestLayout();
        reserveRecyclerView.invalidate();

        // The placeholder rows use item_list_person, ten of them, shimmering at 600 ms per cycle.
        shimmerLayout = SkeletonLayoutUtils.applySkeleton(reserveRecyclerView, R.layout.item_list_person, 10);
        shimmerLayout.setShowShimmer(true);
        shimmerLayout.setShimmerDurationInMillis(600L);
        shimmerLayout.showSkeleton();

        // Scroll changes of the outer view go to ReserveAdsScrollListener, which is built with
        // this activity.
        scrollView.setOnScrollChangeListener(new ReserveAdsScrollListener(this));

        // Row actions from the adapter go to AdShowMoreListener, which holds this activity.
        personalReserveAdapter.listener= new AdShowMoreListener(this);

        ((ImageView) findViewById(R.id.im_pagePersonalReserve_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*
         ****  گرفتن پازئولد
         */
        Intent lunch = getIntent();
        if (lunch != null) {
            if (lunch.getExtras() != null) {
                // getString with a default returns "" instead of null when the key is absent, so a
                // missing title shows only the title_reserve_ad prefix.
                adId = lunch.getExtras().getString("idAd", "");
                adTitle = lunch.getExtras().getString("titleAd", "");

                if (adTitle != null)
                    titleView.setText(TextUtils2.formatText(getString(R.string.title_reserve_ad) + adTitle));
                else
                    titleView.setText(TextUtils2.formatText(getString(R.string.title_reserve_ad)));

                // adId must be a decimal integer string here, because Integer.parseInt below
                // throws NumberFormatException on anything else, including the "" default.
                if (adId != null) {
                    /**
                     * بررسی اتصال به اینترنت
                     */
                    if (!MyApp.networkChecker.isConnected(this))
                        startActivity(new Intent(this, CheckNetworkActivity.class));

                    /**
                     * درخواست اطلاعات کاربر از سرور
                     */
                    ListAdsModel lap = new ListAdsModel();
                    lap.setId(Integer.parseInt(adId));
                    lap.setPageNumber(String.valueOf(1));
                    lap.setState(null);
                    // Connectivity is tested again at the moment of sending, and this second
                    // result alone decides whether the request goes out; the first page goes to
                    // ReserveAdsRefreshCallback.
                    if (MyApp.networkChecker.isConnected(this))
                        adsService.getAdsByUser(apiClient.getToken(), lap).enqueue(new ReserveAdsRefreshCallback(this, this));
                }
            }
            // The refresh listeners are registered only when the activity has a launching intent,
            // and they reuse adId as read above.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    currentPage = 1;
                    loadReserveAds(PersonsReserveAdActivity.this, adId, 1);
                    // The spinner is stopped as soon as the request is queued; currentPage is
                    // reset, but no other paging field is.
                    refreshLayout.setRefreshing(false);
                }
            });

            emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    currentPage = 1;
                    loadReserveAds(PersonsReserveAdActivity.this, adId, 1);
                    emptyRefreshLayout.setRefreshing(false);
                }
            });

        }
    }


    /**
     * Opens the dialer with the number prefilled through ACTION_DIAL and a tel: URI, leaving the
     * call to the user; a null or empty number shows the error_call_ad toast.
     */
    public static void dialPhone(PersonsReserveAdActivity personsReserveAdActivity, final String ph) {
        if (ph != null && !ph.isEmpty()) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ph));
            personsReserveAdActivity.startActivity(phoneIntent);
        } else
            Toast.makeText(personsReserveAdActivity, personsReserveAdActivity.getResources().getString(R.string.error_call_ad), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests one page of ads for idAd with the session token and null state, or opens
     * CheckNetworkActivity and sends nothing when offline. idAd must parse as an int, so a null or
     * non-numeric id throws before any request is made. Replies go to ReserveAdsLoadCallback,
     * unlike the first load in onCreate.
     */
    public static void loadReserveAds(PersonsReserveAdActivity personsReserveAdActivity, String idAd, int pageRequest) {
        /**
         * بررسی اتصال به اینترنت
         */
        if (!MyApp.networkChecker.isConnected(personsReserveAdActivity)) {
            personsReserveAdActivity.startActivity(new Intent(personsReserveAdActivity, CheckNetworkActivity.class));
            return;
        }

        /**
         * درخواست اطلاعات کاربر از سرور
         */
        ListAdsModel lap = new ListAdsModel();
        lap.setId(Integer.parseInt(idAd));
        lap.setPageNumber(String.valueOf(pageRequest));
        lap.setState(null);
        personsReserveAdActivity.adsService.getAdsByUser(personsReserveAdActivity.apiClient.getToken(), lap).enqueue(new ReserveAdsLoadCallback(personsReserveAdActivity, personsReserveAdActivity));
    }
}
