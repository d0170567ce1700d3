/*
 * Shows categories in a two-column grid that displays shimmering skeleton placeholders until data
 * comes. Categories are fetched from AdsRepository with the session token: onCreate sends the
 * first request with CategoriesLoadResponseCallback, and each swipe refresh goes through loadAds
 * with CategoriesResetResponseCallback. Both paths check connectivity first and open
 * CheckNetworkActivity instead when offline. A scroll listener keeps counters in fields to show
 * the load-more indicator and advance pageNumber. The host activity must be a PageMain, because
 * getPageMain casts to it.
 */
package com.dratara.app.main.pageCategories;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.faltenreich.skeletonlayout.Skeleton;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.utility.CheckNetworkActivity;
import app.main.pageCategories.callbacks.CategoriesLoadResponseCallback;
import app.main.pageCategories.callbacks.CategoriesResetResponseCallback;
import app.categories.adapter.CategoryAdapter;
import app.ads.network.AdsRepository;
import app.common.SessionManager;
import app.binding.BindingAdapters;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PageCategoriesFragment extends Fragment {

    /**
     * Replaces whatever sits in the activity's fragment_containerMain with childFragment, tags it
     * "Child" and adds the step to the back stack, so Back returns to the previous content. Works
     * only while the page is attached to a PageMain.
     */
    public static void showChildFragment(PageCategoriesFragment pageFragment, Fragment childFragment) {
        FragmentManager fm = pageFragment.getPageMain().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_containerMain, childFragment, "Child");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The categories adapter's listener; a card click reaches this page through it.
     */
    public class CategoryClickHandler implements CategoryAdapter.CategoryListener {
        /**
         * Captures the enclosing page, so the listener can reach its state when the adapter
         * reports a click.
         */
        public final PageCategoriesFragment fragment = PageCategoriesFragment.this;
    }

    /**
     * Returns null when the fragment is not attached, and throws ClassCastException if the host is
     * not a PageMain; callers below check for null where that can happen.
     */
    public PageMain getPageMain() {

        return (PageMain) getActivity();
    }

    public CategoryAdapter adapter;
    public AdsRepository presenter;
    public SessionManager session;
    public boolean hasMoreItems = true;
    /**
     * Item count recorded the last time the scroll logic armed a load; a load is armed only when
     * the count grows past this.
     */
    public int lastLoadedPosition = 0;
    /**
     * Gate shared by the two checks in onScrollStateChanged: cleared when a new count is recorded,
     * set again once the page number has been advanced.
     */
    public boolean canLoadMore = true;
    public int firstVisiblePosition;
    public int visibleItemCount;
    public int lastVisiblePosition;
    /**
     * Number of items before the end of the list at which the load-more indicator is shown.
     */
    public int visibleThreshold = 5;
    /**
     * Starts at 1, is set back to 1 by either swipe refresh, and goes up by one each time the
     * end-of-list check fires.
     */
    public int pageNumber = 1;

    public View rootView;
    public SwipeRefreshLayout mainRefresh,emptyRefresh;
    public FrameLayout emptyLayout,mainLayout;
    public Skeleton shimmerWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Process-wide AppCompat switch that lets vector drawables be used from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The adapter, repository and session are created before the network check, so
        // onCreateView still finds them set when the device is offline.
        adapter = new CategoryAdapter(getPageMain());
        presenter = new AdsRepository();
        session = new SessionManager(getPageMain());

        // Offline, only the network screen is started and the categories request below is not
        // enqueued.
        if (!MyApp.networkChecker.isConnected(getPageMain())) {

            startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
            return;

        }

        // First load uses page state 1 with an empty model; refreshes pass their own state through
        // loadAds.
        BindingAdapters.setPageState(1, new ListAdsModel(), null);


        // Asynchronous: onCreate returns at once, and CategoriesLoadResponseCallback later gets
        // this fragment to fill the adapter.
        presenter.getCategories(session.getToken(), null, null).enqueue(new CategoriesLoadResponseCallback(this, getPageMain()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; if the fragment is shown again, the cached
        // rootView is returned with its listeners and skeleton already set up.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_categoris, container, false);

            mainRefresh = rootView.findViewById(R.id.SR_pageCategorise_Refresh);
            emptyRefresh = rootView.findViewById(R.id.SR_pageCategorise_EmptyRefresh);
            RelativeLayout progressBar = rootView.findViewById(R.id.RL_pageCategorise_progressBarLoadMore);
            emptyLayout = rootView.findViewById(R.id.FL_pageCategorise_empty);
            mainLayout = rootView.findViewById(R.id.FL_pageCategorise_main);

            RecyclerView RV_pageCategoris_adList = rootView.findViewById(R.id.RV_pageCategorise_adList);

            // GridLayoutManager extends LinearLayoutManager, which is what lets the scroll
            // listener below cast it.
            RV_pageCategoris_adList.setLayoutManager(new GridLayoutManager(getPageMain(), 2));
            RV_pageCategoris_adList.setAdapter(adapter);
            RV_pageCategoris_adList.setNestedScrollingEnabled(false);

            // Overlays 30 placeholder cards in the item_categories layout on the list, with a 600
            // ms shimmer, shown at once; the handle is kept in shimmerWrapper so it can be hidden
            // later.
            shimmerWrapper = SkeletonLayoutUtils.applySkeleton(RV_pageCategoris_adList, R.layout.item_categories, 30);
            shimmerWrapper.setShowShimmer(true);
            shimmerWrapper.setShimmerDurationInMillis(600L);
            shimmerWrapper.showSkeleton();

            RV_pageCategoris_adList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // The cast succeeds because the manager set above is a GridLayoutManager, a
                    // subclass.
                    final LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                    // The null check keeps a scroll event that arrives after detachment from
                    // failing.
                    if (getPageMain() != null)
                        getPageMain().hideLoading();


                    // Counters, for example: 6 children on screen, 20 items, first visible at 10.
                    // The count 20 is greater than lastLoadedPosition 0, so the gate closes and 20
                    // is recorded. Then 20 - 6 = 14 <= 10 + 5, so the load-more indicator shows,
                    // pageNumber becomes 2 and the gate opens again.
                    visibleItemCount = recyclerView.getChildCount();
                    firstVisiblePosition = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // Arms a load only when the item count has grown since the last one; with an
                    // unchanged count the gate stays as it was.
                    if (canLoadMore && firstVisiblePosition > lastLoadedPosition) {
                        canLoadMore = false;
                        lastLoadedPosition = firstVisiblePosition;

                        if (getPageMain() != null)
                            getPageMain().hideLoading();
                    }

                    // near the end of the list: show the load-more indicator and advance the page
                    if (!canLoadMore && firstVisiblePosition - visibleItemCount <= lastVisiblePosition + visibleThreshold) {

                        if (getPageMain() != null)
                            getPageMain().showLoadMore();

                        pageNumber++;
                        canLoadMore = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }

            });

            // Assigned after the adapter is attached; clicks go through this handler to the
            // enclosing page.
            adapter.listener = new CategoryClickHandler();

            // Both refresh layouts do the same thing. The spinner is stopped right after the
            // request is enqueued, not when the response arrives.
            mainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNumber = 1;
                    loadAds(PageCategoriesFragment.this,1);
                    mainRefresh.setRefreshing(false);
                }
            });

            emptyRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNumber = 1;
                    loadAds(PageCategoriesFragment.this,1);
                    emptyRefresh.setRefreshing(false);
                }
            });

        }

        return rootView;
    }

    /**
     * Static so the refresh listeners can call it with the fragment itself. It needs
     * fragment.presenter and fragment.session, so it must not run before onCreate has set them.
     */
    public static void loadAds(PageCategoriesFragment fragment,int pageState) {

        // Just as in onCreate, offline only the network screen is opened and no request is
        // sent.
        if (!MyApp.networkChecker.isConnected(fragment.getPageMain())) {
            fragment.startActivity(new Intent(fragment.getPageMain(), CheckNetworkActivity.class));
            return;
        }

        // The caller's pageState goes here, where onCreate always uses 1.
        BindingAdapters.setPageState(pageState, new ListAdsModel(), null);

        // Uses the reset callback instead of the load callback, so refresh results are handled
        // apart from the first load.
        fragment.presenter.getCategories(fragment.session.getToken(), null, null).enqueue(new CategoriesResetResponseCallback(fragment, fragment.getPageMain()));
    }
}
