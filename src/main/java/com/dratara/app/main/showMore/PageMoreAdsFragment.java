/*
 * Shows a paged list of ads for one category, or for all categories, above which runs a horizontal
 * list of categories. onCreate reads the category arguments and queues the first page of ads and
 * the category list, whose replies go to AdsLoadCallback and CategoryFilterCallback together with
 * this fragment. onCreateView builds both RecyclerViews with shimmering skeleton placeholders,
 * requests the next page each time the outer scroll view reaches its bottom, and on
 * swipe-to-refresh reloads page 1 and the categories. Tapping a category pushes a new instance of
 * this fragment for that category onto the back stack, and tapping an ad opens PageAd.
 */
package com.dratara.app.main.showMore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.faltenreich.skeletonlayout.recyclerview.SkeletonRecyclerView;
import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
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

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.ads.network.AdsRepository;
import app.showmore.callbacks.AdsAppendCallback;
import app.showmore.callbacks.AdsLoadCallback;
import app.showmore.callbacks.AdsRefreshCallback;
import app.showmore.callbacks.CategoryFilterCallback;
import app.showmore.callbacks.CategoryRefreshCallback;
import app.main.pageAds.adapter.AdsAdapter;
import app.main.pageAds.adapter.CategoryAdapter;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.utility.CheckNetworkActivity;

import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.faltenreich.skeletonlayout.Skeleton;

public class PageMoreAdsFragment extends Fragment {

    public View rootView ;
    /**
     * JSON of the chosen CategoryModel; when it is empty, category stays null.
     */
    public String categoryS = "";
    /**
     * Never null after onCreate: Bundle.getString with a default returns that default for a
     * missing or null entry, and the no-arguments branch sets "". An empty id means no category
     * filter is sent.
     */
    public String categoryId;
    public String categoryName;
    public TextView titleText;

    public CategoryModel category;

    public SessionManager userSession;
    public AdsRepository apiService;

    public FrameLayout emptyLayout;
    public FrameLayout mainLayout;

    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;

    public AdsAdapter adsAdapter;
    public CategoryAdapter categoryAdapter;

    public NestedScrollView scrollView;
    public RecyclerView adsRecyclerView;

    public DividerItemDecoration dividerDecoration;

    public Skeleton adsShimmer, categoryShimmer;

    public boolean isInitial = true;
    /**
     * Snapshot of the ads list taken at each bottom reach; visibleThreshold adds five items of
     * slack to the load-more test.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public int visibleThreshold = 5;

    /**
     * The last page requested; it starts at 1 because onCreate fetches page 1, and the refresh
     * listeners set it back to 1.
     */
    public int currentPage = 1;
    /**
     * Together these allow one request each time the list grows: a page is requested only after
     * the adapter's item count exceeds lastTotalItemCount, the count recorded at the previous
     * request.
     */
    public boolean readyToLoadMore = true;
    public int lastTotalItemCount = 0;

    /**
     * The keys "categoryS", "IdCategory" and "NameCategory" must match the ones onCreate reads.
     */
    public static PageMoreAdsFragment newInstance(String categoryS, String categoryId, String categoryName ) {

        Bundle args = new Bundle();
        args.putString("categoryS", categoryS);
        args.putString("IdCategory", categoryId);
        args.putString("NameCategory", categoryName);
        PageMoreAdsFragment fragment = new PageMoreAdsFragment();
        fragment.setArguments(args);
        return fragment;
    }



    public PageMain getPageMain(){
        return (PageMain) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Adapters are created before the requests below are queued and before onCreateView
        // attaches them to the RecyclerViews.
        adsAdapter = new AdsAdapter(getContext());
        userSession = new SessionManager(getPageMain());
        apiService = new AdsRepository();
        categoryAdapter = new CategoryAdapter(getPageMain());

        if (getArguments()!=null) {

                categoryS = getArguments().getString("categoryS", "");
                categoryId = getArguments().getString("IdCategory", "");
                categoryName = getArguments().getString("NameCategory", "");

                if (!categoryS.equals("")) {
                    // TypeToken supplies the target type; JSON that Gson cannot parse makes
                    // fromJson throw.
                    category = new Gson().fromJson(categoryS, new TypeToken<CategoryModel>(){}.getType());
                }

        } else {
            categoryId = "";
            categoryName = "";
        }

        // Opening CheckNetworkActivity ends this method; the requests below are not
        // sent.
        if (!MyApp.networkChecker.isConnected(getPageMain())) {
            startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
            return;
        }

        ListAdsModel listAdsModel = new ListAdsModel();
        listAdsModel.setPageNumber(String.valueOf(1));
        // With an empty id no category is set; a non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        if(categoryId != null && !categoryId.equals("")) {
            listAdsModel.setCategoryId(Integer.valueOf(categoryId));
        }
        listAdsModel.setState(null);

        // This first page goes to AdsLoadCallback; later reloads use AdsRefreshCallback and scroll
        // loads use AdsAppendCallback.
        apiService.getAdsFiltered(userSession.getToken(),listAdsModel )
                .enqueue(new AdsLoadCallback(this, getPageMain()));

        if (!MyApp.networkChecker.isConnected(getPageMain())) {
            startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
        }

        // An empty id is sent as null, and category, which is null when no JSON was passed, goes
        // to CategoryFilterCallback.
        String categoryFilter = categoryId.equals("") ? null : categoryId;
        apiService.getCategories(userSession.getToken(), categoryFilter, null).enqueue(new CategoryFilterCallback(this, getPageMain(), category));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built once; coming back from the back stack reuses rootView and the listeners set below.
        if ( rootView == null) {
            rootView = inflater.inflate(R.layout.page_more_ads_list, container, false);

            scrollView = rootView.findViewById(R.id.pageMoreAds_scroll);

            titleText = rootView.findViewById(R.id.TV_pageMoreAds_title);


            refreshLayout = rootView.findViewById(R.id.SR_pageMoreAds_Refresh);
            emptyRefreshLayout = rootView.findViewById(R.id.SR_pageMoreAds_EmptyRefresh);


            // categoryName is never null here; an empty name shows label_categoriesName as the
            // title instead.
            if (!categoryName.equals("")){

                titleText.setText(TextUtils2.b(categoryName));

            } else {

                titleText.setText(TextUtils2.b(getString(R.string.label_categoriesName)));

            }
            RelativeLayout loadMoreLayout = rootView.findViewById(R.id.RL_pageMoreAds_progressBarLoadMore);

            emptyLayout = rootView.findViewById(R.id.FL_pageMoreAds_empty);
            mainLayout = rootView.findViewById(R.id.FL_pageMoreAds_main);

            RecyclerView categoryRecyclerView = rootView.findViewById(R.id.RV_pageMoreAds_CategoryList);

            // With reverseLayout true the categories are laid out from the end of the row, right
            // to left in a left-to-right layout.
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getPageMain(), LinearLayoutManager.HORIZONTAL, true));
            categoryRecyclerView.setAdapter(categoryAdapter);
            // Nested scrolling is off for both lists, so the outer NestedScrollView scrolls them
            // and its listener below can detect the bottom.
            categoryRecyclerView.setNestedScrollingEnabled(false);

            // Ten item_list_category placeholder rows with a 600 ms shimmer cycle; the cast below
            // requires applySkeleton to return a SkeletonRecyclerView for a RecyclerView.
            categoryShimmer = SkeletonLayoutUtils.applySkeleton(categoryRecyclerView,R.layout.item_list_category, 10 );
            // turn on the shimmer effect of the placeholder items
            SkeletonRecyclerView categoryShimmerConfig = (SkeletonRecyclerView) categoryShimmer;
            categoryShimmerConfig.setShowShimmer(true);
            categoryShimmer.setShimmerDurationInMillis(600);
            categoryShimmer.showSkeleton();


            adsRecyclerView = rootView.findViewById(R.id.RV_pageMoreAds_adList);

            adsRecyclerView.setLayoutManager(new LinearLayoutManager(getPageMain(), LinearLayoutManager.VERTICAL, false));
            adsRecyclerView.setAdapter(adsAdapter);
            adsRecyclerView.setNestedScrollingEnabled(false);

            dividerDecoration = new DividerItemDecoration(adsRecyclerView.getContext(),
                    LinearLayoutManager.VERTICAL);
            adsRecyclerView.addItemDecoration(dividerDecoration);

            // Same ten-row, 600 ms skeleton, built from item_list_ads.
            adsShimmer = SkeletonLayoutUtils.applySkeleton(adsRecyclerView, R.layout.item_list_ads, 10);
            SkeletonRecyclerView adsShimmerConfig = (SkeletonRecyclerView) adsShimmer;
            adsShimmerConfig.setShowShimmer(true);
            adsShimmer.setShimmerDurationInMillis(600);
            adsShimmer.showSkeleton();


            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // The test uses exact equality with the content height minus the viewport
                    // height, so only a scroll that lands exactly at the bottom triggers a load.
                    if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        LinearLayoutManager gridLayoutManager = (LinearLayoutManager) adsRecyclerView.getLayoutManager();

                        if (getPageMain() != null) getPageMain().hideLoading();

                        visibleItemCount = adsRecyclerView.getChildCount();
                        totalItemCount = gridLayoutManager.getItemCount();
                        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                        // Example: with 10 items and lastTotalItemCount 0, the flag turns false
                        // and 10 is recorded; with 10 children laid out and item 0 first visible,
                        // 10-10=0 <= 0+5, so page 2 is requested and the flag is set back to true.
                        // Reaching the bottom again while the list still has 10 items fails 10 >
                        // 10, so nothing is requested until the page 2 reply raises the count.
                        if(readyToLoadMore){
                            if (totalItemCount > lastTotalItemCount) {
                                readyToLoadMore = false;
                                lastTotalItemCount = totalItemCount;

                                if (getPageMain() != null) getPageMain().hideLoading();


                            }
                        }

                        // Check for loading more data
                        if (!readyToLoadMore && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                            // When offline, readyToLoadMore stays false and lastTotalItemCount
                            // keeps the new count, so the next bottom reach skips the first test
                            // and retries this same page.
                            if (!MyApp.networkChecker.isConnected(getPageMain())) {
                                startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
                                return;
                            }
                            if (getPageMain() != null) getPageMain().showLoadMore();


                            // Load more items
                            currentPage++;
                            // Unlike refreshAdsAd, this path has no network check of its own; it
                            // relies on the one just above.
                            refreshAdsAdNext(currentPage, categoryId);
                            readyToLoadMore = true; // Reset flag after loading more data
                        }
                    }
                }
            });

            // Each tap puts a new instance for that category into fragment_containerMain in place
            // of this one, tagged "Child" and added to the back stack, so Back returns to this
            // list with its cached view.
            categoryAdapter.listener = new CategoryAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(CategoryModel categoryModel) {

                    String categoryS = new Gson().toJson(categoryModel);
                    PageMoreAdsFragment myPageAdsCategoryFragment = PageMoreAdsFragment.newInstance(categoryS,
                            String.valueOf(categoryModel.getAdsCategoryID()),
                            categoryModel.getTitle());
                    FragmentManager fragmentManager = getPageMain().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_containerMain, myPageAdsCategoryFragment, "Child");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            };

            adsAdapter.listener = new AdsAdapter.OnAdClickListener() {
                @Override
                public void onAdClick(AdsModel ad) {

                    Intent intentSplash = new Intent(new Intent(getPageMain(), PageAd.class));
                    // The ad id reaches PageAd as a String extra under "idAd".
                    intentSplash.putExtra( "idAd",  String.valueOf(ad.getAdsID()));
                    startActivity(intentSplash);
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            };

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    // The spinner is stopped straight away rather than when the replies arrive;
                    // the ads go to AdsRefreshCallback and the categories to
                    // CategoryRefreshCallback.
                    currentPage = 1;
                    refreshAdsAd(1, categoryId);
                    refreshList(category, categoryId);
                    refreshLayout.setRefreshing(false);

                }

            });
            // The empty-state layout has its own pull-to-refresh with the same steps, so the user
            // can still refresh when no ads are shown.
            emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    currentPage = 1;
                    refreshAdsAd(1, categoryId);
                    refreshList(category, categoryId);
                    emptyRefreshLayout.setRefreshing(false);

                }

            });
        }
        return rootView;
    }



    /**
     * Called only by the two refresh listeners, always with page 1.
     */
    private void refreshAdsAd(int page, String categoryId){

        if (!MyApp.networkChecker.isConnected(getPageMain())) {
            startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
            // As the failed reply did, the list is hidden: it no longer matches currentPage 1.
            emptyLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            return;
        }

        ListAdsModel listAdsModel = new ListAdsModel();
        listAdsModel.setPageNumber(String.valueOf(page));
        if(categoryId != null && !categoryId.equals("")) {
            listAdsModel.setCategoryId(Integer.valueOf(categoryId));
        }
        listAdsModel.setState(null);

        apiService.getAdsFiltered(userSession.getToken(),listAdsModel )
                .enqueue(new AdsRefreshCallback(this, getPageMain()));

    }


    /**
     * Builds the same filter as refreshAdsAd for the requested page; its only caller has already
     * checked connectivity.
     */
    private void refreshAdsAdNext(int page, String categoryId){

        ListAdsModel listAdsModel = new ListAdsModel();
        listAdsModel.setPageNumber(String.valueOf(page));
        if(categoryId != null && !categoryId.equals("")) {
            listAdsModel.setCategoryId(Integer.valueOf(categoryId));
        }
        listAdsModel.setState(null);

        apiService.getAdsFiltered(userSession.getToken(),listAdsModel )
                .enqueue(new AdsAppendCallback(this, getPageMain()));

    }

    /**
     * Passes categoryItem through to CategoryRefreshCallback; categoryId must be non-null for
     * equals, which holds because onCreate always sets it.
     */
    private void refreshList(CategoryModel categoryItem, String categoryId){

        // refreshAdsAd, always called just before, has already opened the network screen.
        if (!MyApp.networkChecker.isConnected(getPageMain())) {
            return;
        }

        // An empty id is sent as null, as in onCreate.
        if (categoryId.equals("") ){
            categoryId = null;
        }


        apiService.getCategories(userSession.getToken(),categoryId, null).enqueue(new CategoryRefreshCallback(this, getPageMain(),categoryItem ));


    }
}
