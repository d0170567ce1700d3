/*
 * Shows a searchable, filterable list of ads, loaded page by page, under a horizontal row of
 * categories. newInstance packs keyword, category, city and the filter choices into arguments.
 * onCreate parses them into fields and, when a keyword, category or city is set, starts the first
 * ads and category requests before any view exists. onCreateView builds and wires the view only
 * once, covering search, voice input, the filter dialog, pull-to-refresh and paging driven by
 * scrolling (currentPage, previousTotalItemCount and isLoading). Choosing a category or applying
 * the filter opens a fresh instance through showChildFragment on the back stack, while searching
 * and refreshing reload in place. The reply to loadAds toggles between mainLayout and emptyLayout,
 * and both loaders end in updateEmptyState, which decides whether the placeholder text shows.
 */
package com.dratara.app.main.pageAds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.faltenreich.skeletonlayout.recyclerview.SkeletonRecyclerView;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.utility.CheckNetworkActivity;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.ads.network.AdsRepository;
import app.main.pageAds.callback.AdsLoadCallback;
import app.main.pageAds.callback.AdsRefreshCallback;
import app.main.pageAds.callback.CategoryRefreshCallback;
import app.main.pageAds.adapter.AdsAdapter;
import app.main.pageAds.adapter.CategoryAdapter;
import app.network.api.ApiCallback;
import app.binding.BindingAdapters;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.faltenreich.skeletonlayout.Skeleton;

/**
 * All page state sits in public fields shared by the listeners, the reply handlers and helper
 * classes such as FilterClickListener and FilterResultListener, so a new search has to reset
 * keyword, currentPage and previousTotalItemCount together.
 */
public class PageAdsFragment extends Fragment
{
    /**
     * Supplies the token sent with every ads and category request.
     */
    public SessionManager apiClient;
    public AdsRepository adsService;
    public TextView emptyText;
    public EditText searchEditText;
    public RecyclerView adsRecycler;
    public DividerItemDecoration adsDivider;
    public CategoryAdapter categoryAdapter;
    public AdsAdapter adsAdapter;
    public NestedScrollView nestedScrollView;
    public SwipeRefreshLayout refreshLayout, emptyRefreshLayout;
    public Skeleton categoryShimmer, adsShimmer;
    /**
     * Item count recorded at the last page load; the scroll listener clears isLoading only once
     * the list has grown past it, so it must go back to 0 whenever a new first page is requested.
     */
    public int previousTotalItemCount = 0;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * Starts true; the first scroll to the bottom with items present clears it and records the
     * count, and that same pass may then request the next page.
     */
    public boolean isLoading = true;
    /**
     * The next page is requested once the items not laid out number no more than the first visible
     * position plus this value.
     */
    public int visibleThreshold = 5;
    /**
     * Page of the latest request; raised before a next-page request and lowered again if the
     * network check fails.
     */
    public int currentPage = 1;
    /**
     * Only isSearching has an initializer here; isFilterReset starts at the Java default, false.
     */
    public boolean isFilterReset, isSearching = false;
    public View rootView;
    /**
     * The reply in loadAds sets it false while adding ads and back to true once it has shown them.
     */
    public boolean isAdsFirstPage = true;
    public boolean isCategoryFirstPage;
    public FrameLayout emptyLayout, mainLayout;
    /**
     * Only categorySJson is initialized here; onCreate sets keyword, idCategory and city on every
     * path, to "" when no argument supplies a value.
     */
    public String keyword, idCategory, city, categorySJson = "";

    //Filter
    public ImageView backButton, clearButton, filterButton, voiceButton;
    /**
     * Filter choices that FilterClickListener serializes for the filter dialog; they stay empty
     * models unless onCreate parses a JSON argument into them.
     */
    public ItemMenuModel categoryMenu = new ItemMenuModel();
    /**
     * Raw category filter JSON; the refresh handlers treat any value other than "" or "{}" as an
     * active category filter.
     */
    public String categoryJson = "";

    /**
     * Category the page was opened for; loadCategories puts it first in the row, marked as
     * selected.
     */
    public CategoryModel selectedCategory;

    public ItemMenuModel provinceMenu = new ItemMenuModel();
    public String provinceJson = "";
    public ItemMenuModel cityMenu = new ItemMenuModel();
    public String cityJson = "";
    /**
     * Set in onCreate when a keyword, category or city was given; onCreateView then shows the
     * skeletons at once, because the first requests are already out.
     */
    public boolean hasInitialFilter = false;

    /**
     * Packs the page inputs into arguments that onCreate reads back. categoryJsonS is a serialized
     * CategoryModel, and catJ, provJ and cityJ are serialized ItemMenuModel filter choices, where
     * "" or "{}" means none. A category tap passes the id and "" for the three filter values.
     * FilterResultListener instead passes the filter JSON, so idCategory comes from the plain
     * argument in the first case and from the parsed category in the second.
     */
    public static PageAdsFragment newInstance(String categoryJsonS, String idCategory, String keyword, String city,
                                              String catJ, String provJ, String cityJ) {
        Bundle args = new Bundle();
        args.putString("categoryS", categoryJsonS);
        args.putString("IdCategory", idCategory);
        args.putString("keyword", keyword);
        // The key "ciry" has to match the one onCreate reads.
        args.putString("ciry", city);

        args.putString("ItemCategory", catJ);
        args.putString("ItemProvince", provJ);
        args.putString("ItemCity", cityJ);

        PageAdsFragment fragment = new PageAdsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must be a PageMain; before attachment or after detachment this returns
     * null, which is why several callers check it first.
     */
    public PageMain getPageMain() { return (PageMain) getActivity(); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // These are created before the arguments are parsed, because onCreate may already start
        // requests that use adsService and apiClient and whose replies fill these adapters.
        adsAdapter = new AdsAdapter(getPageMain());
        apiClient = new SessionManager(getPageMain());
        adsService = new AdsRepository();
        categoryAdapter = new CategoryAdapter(getPageMain());

        // Without arguments, keyword, category and city are all empty and no first load starts.
        if (getArguments() != null)
        {
            keyword = getArguments().getString("keyword", "");

            categorySJson = getArguments().getString("categoryS","");

            // "{}" counts as no category chosen, so categoryJson stays "" and the id comes from
            // the IdCategory argument instead. Example: a category tap passes catJ "" and an id
            // such as "12", giving idCategory "12". The filter passes category JSON, and the
            // parsed id becomes idCategory.
            if (!getArguments().getString("ItemCategory", "").equals("{}")) categoryJson = getArguments().getString("ItemCategory", "");
            if (categoryJson.equals("")) idCategory = getArguments().getString("IdCategory", "");
            else
            {
                TypeToken<ItemMenuModel> token = new TypeToken<ItemMenuModel>() {};
                // The parsed menu also replaces the default empty categoryMenu, so reopening the
                // filter dialog starts from this choice.
                categoryMenu = new Gson().fromJson(categoryJson, token.getType());
                idCategory = String.valueOf(categoryMenu.getId());
            }

            // The province only reaches provinceMenu for the dialog; it is not copied into any
            // request field here.
            if (!getArguments().getString("ItemProvince", "").equals("{}")) provinceJson = getArguments().getString("ItemProvince", "");
            if (!provinceJson.equals(""))
            {
                TypeToken<ItemMenuModel> token = new TypeToken<ItemMenuModel>() {};
                provinceMenu = new Gson().fromJson(provinceJson, token.getType());
            }

            if (!getArguments().getString("ItemCity", "").equals("{}")) cityJson = getArguments().getString("ItemCity", "");
            // Without city JSON the plain city argument is used; with it, the title of the parsed
            // menu becomes city, the text later sent with requests.
            if (cityJson.equals("")) city = getArguments().getString("ciry", "");
            else
            {
                TypeToken<ItemMenuModel> token = new TypeToken<ItemMenuModel>() {};
                cityMenu = new Gson().fromJson(cityJson, token.getType());
                city = String.valueOf(cityMenu.getTitle());
            }

            // The serialized category from a category tap becomes selectedCategory; an empty value
            // leaves it null, and loadCategories then adds no selected item.
            if (!categorySJson.equals(""))
            {
                TypeToken<CategoryModel> token = new TypeToken<CategoryModel>() {};
                selectedCategory = new Gson().fromJson(categorySJson, token.getType());
            }
        }
        else
        {
            idCategory = "";
            keyword = "";
            city = "";
        }

        // بررسی اینکه آیا در هنگام باز شدن صفحه، فیلتر یا جستجویی وجود داشته
        if (idCategory.equals("") && keyword.equals("") && city.equals("")) hasInitialFilter = false;
        else
        {
            // Requests start before any view exists, so their replies, which touch the layouts and
            // skeletons, rely on onCreateView having run by the time they are handled.
            hasInitialFilter = true;
            loadAds(1, idCategory, keyword, city);
            loadCategories(selectedCategory, idCategory, keyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is built and wired once per instance; when the fragment returns from the back
        // stack, the cached view comes back with its lists and listeners as they were.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.page_ads_list, container, false);

            nestedScrollView = rootView.findViewById(R.id.pageAds_scroll);
            refreshLayout = rootView.findViewById(R.id.SR_pageAds_Refresh);
            emptyRefreshLayout = rootView.findViewById(R.id.SR_pageAds_EmptyRefresh);
            emptyText = rootView.findViewById(R.id.pl);
            // The placeholder starts visible; updateEmptyState and the search action hide it when
            // needed.
            emptyText.setVisibility(View.VISIBLE);
            backButton = rootView.findViewById(R.id.IV_pageAds_back);
            clearButton = rootView.findViewById(R.id.IV_pageAds_clear);
            filterButton = rootView.findViewById(R.id.IM_pageAd_filter);
            searchEditText = rootView.findViewById(R.id.ET_pageAds_textSearch);
            RelativeLayout progressLayout = rootView.findViewById(R.id.RL_pageAds_progressBarLoadMore);
            voiceButton = rootView.findViewById(R.id.iv_pageAds_searchVoice);

            emptyLayout = rootView.findViewById(R.id.FL_pageAds_empty);
            mainLayout = rootView.findViewById(R.id.FL_pageAds_main);

            // Starts speech recognition in Persian ("fa"); onActivityResult matches the same
            // request code, 1234.
            voiceButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa");
                    startActivityForResult(intent, 1234);
                }
            });

            // FilterClickListener reads this fragment's filter models to show the dialog, and
            // FilterResultListener then opens a new instance with the chosen filter.
            filterButton.setOnClickListener(new FilterClickListener(this));

            // While text is typed this button shows a search icon and acts as the search trigger.
            // Both branches reset paging and reload ads and categories, differing only in the
            // keyword: the idle branch clears it, and the searching branch takes the trimmed text
            // from the box.
            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!isSearching)
                    {
                        isFilterReset = false;
                        // If the empty view is showing, the list area is brought back so the
                        // skeletons appear in it.
                        if (emptyLayout.getVisibility() == View.VISIBLE)
                        {
                            mainLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adsShimmer.showSkeleton();
                        categoryShimmer.showSkeleton();
                        keyword = "";
                        // Paging starts over from page 1 with a recorded count of 0, so the scroll
                        // listener treats the new list as fresh.
                        currentPage = 1;
                        previousTotalItemCount = 0;
                        loadAds(1, idCategory, keyword, city);
                        loadCategories(selectedCategory, idCategory, keyword);
                    }
                    else
                    {
                        isFilterReset = false;
                        if (emptyLayout.getVisibility() == View.VISIBLE)
                        {
                            mainLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adsShimmer.showSkeleton();
                        categoryShimmer.showSkeleton();
                        keyword = searchEditText.getText().toString().trim();
                        currentPage = 1;
                        previousTotalItemCount = 0;
                        loadAds(1, idCategory, keyword, city);
                        loadCategories(selectedCategory, idCategory, keyword);
                    }
                }
            });

            // The text is set before the TextWatcher below is attached, so the searching state and
            // the clear button are set up by hand here, because no watcher runs.
            if (!keyword.equals(""))
            {
                searchEditText.setText(TextUtils2.format(keyword));
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setEnabled(true);
                backButton.setImageResource(R.drawable.ic_search_gray_24dp);
                backButton.setVisibility(View.VISIBLE);
                isSearching = true;
                updateEmptyState();

                // This clear handler stays only until the first edit, when onTextChanged replaces
                // it. Tapping it reloads the list without a keyword, keeping category and city.
                clearButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Setting "" runs the TextWatcher first; if isTextEmpty then holds,
                        // afterTextChanged has already emptied both adapters and restored the idle
                        // buttons before the rest of this handler runs.
                        searchEditText.setText("");
                        clearButton.setVisibility(View.INVISIBLE);
                        clearButton.setEnabled(false);
                        backButton.setImageResource(R.drawable.ic_arrow_back_gray_24dp);
                        backButton.setVisibility(View.GONE);
                        isFilterReset = false;
                        isSearching = false;
                        adsAdapter.ads.clear();
                        categoryAdapter.categories.clear();
                        if (emptyLayout.getVisibility() == View.VISIBLE)
                        {
                            mainLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adsShimmer.showSkeleton();
                        categoryShimmer.showSkeleton();
                        keyword = "";
                        currentPage = 1;
                        previousTotalItemCount = 0;
                        loadAds(1, idCategory, keyword, city);
                        loadCategories(selectedCategory, idCategory, keyword);
                        updateEmptyState();
                    }
                });
            }

            // On any edit, beforeTextChanged resets to idle and onTextChanged then switches to
            // searching, so the net state is searching; afterTextChanged goes back to idle when
            // isTextEmpty holds. Typing sends no request; only the search action or the back
            // button searches.
            searchEditText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    clearButton.setVisibility(View.INVISIBLE);
                    clearButton.setEnabled(false);
                    backButton.setImageResource(R.drawable.ic_arrow_back_gray_24dp);
                    backButton.setVisibility(View.GONE);
                    isSearching = false;
                    updateEmptyState();

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    clearButton.setVisibility(View.VISIBLE);
                    clearButton.setEnabled(true);
                    backButton.setImageResource(R.drawable.ic_search_gray_24dp);
                    backButton.setVisibility(View.VISIBLE);
                    isSearching = true;
                    updateEmptyState();

                    // A new clear handler is attached on every change, and the last one set wins.
                    // It empties the box, both lists and keyword, but starts no reload.
                    clearButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            searchEditText.setText("");
                            clearButton.setVisibility(View.INVISIBLE);
                            clearButton.setEnabled(false);
                            backButton.setImageResource(R.drawable.ic_arrow_back_gray_24dp);
                            backButton.setVisibility(View.GONE);
                            isFilterReset = false;
                            isSearching = false;
                            adsAdapter.ads.clear();
                            categoryAdapter.categories.clear();
                            if (emptyLayout.getVisibility() == View.VISIBLE)
                            {
                                mainLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                            adsAdapter.ads.clear();
                            adsAdapter.notifyDataSetChanged();
                            categoryAdapter.categories.clear();
                            categoryAdapter.notifyDataSetChanged();
                            keyword = "";
                            updateEmptyState();
                        }
                    });
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // When isTextEmpty holds, both lists are also cleared, so the page stays empty
                    // until a new search or refresh.
                    if (BindingAdapters.isTextEmpty(searchEditText))
                    {
                        clearButton.setVisibility(View.INVISIBLE);
                        clearButton.setEnabled(false);
                        backButton.setImageResource(R.drawable.ic_arrow_back_gray_24dp);
                        backButton.setVisibility(View.GONE);
                        adsAdapter.ads.clear();
                        adsAdapter.notifyDataSetChanged();
                        categoryAdapter.categories.clear();
                        categoryAdapter.notifyDataSetChanged();
                        if (emptyLayout.getVisibility() == View.VISIBLE)
                        {
                            mainLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        updateEmptyState();
                        isSearching = false;
                    }
                }
            });

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    // Only the keyboard's search action is handled; returning false leaves other
                    // actions to their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        // Hidden at once, so the placeholder does not show while the new results
                        // load.
                        emptyText.setVisibility(View.GONE);
                        isFilterReset = false;
                        if (emptyLayout.getVisibility() == View.VISIBLE)
                        {
                            mainLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adsShimmer.showSkeleton();
                        categoryShimmer.showSkeleton();
                        keyword = searchEditText.getText().toString().trim();
                        currentPage = 1;
                        previousTotalItemCount = 0;
                        loadAds(1, idCategory, keyword, city);
                        loadCategories(selectedCategory, idCategory, keyword);
                        return true;
                    }
                    return false;
                }
            });

            //Category
            RecyclerView categoryRecycler = rootView.findViewById(R.id.RV_pageAds_CategoryList);
            // reverseLayout is true, so the row is filled from its end edge, with the first
            // category placed there.
            categoryRecycler.setLayoutManager(new LinearLayoutManager(getPageMain(), RecyclerView.HORIZONTAL, true));
            categoryRecycler.setAdapter(categoryAdapter);
            // Nested scrolling is off for both lists and the outer NestedScrollView scrolls them,
            // so paging watches that view's scroll position.
            categoryRecycler.setNestedScrollingEnabled(false);
            // Covers the row with 10 placeholder items built from the category item layout;
            // applySkeleton on a RecyclerView returns a SkeletonRecyclerView, which the cast
            // relies on.
            categoryShimmer = SkeletonLayoutUtils.applySkeleton(categoryRecycler, R.layout.item_list_category, 10);
            SkeletonRecyclerView categorySkeleton = (SkeletonRecyclerView) categoryShimmer;
            categorySkeleton.setShowShimmer(true);
            categoryShimmer.setShimmerDurationInMillis(600);

            //Ads
            adsRecycler = rootView.findViewById(R.id.RV_pageAds_adList);
            adsRecycler.setLayoutManager(new LinearLayoutManager(getPageMain(), RecyclerView.VERTICAL, false));
            adsRecycler.setAdapter(adsAdapter);
            adsRecycler.setNestedScrollingEnabled(false);
            adsDivider = new DividerItemDecoration(adsRecycler.getContext(), RecyclerView.VERTICAL);
            adsRecycler.addItemDecoration(adsDivider);
            // Same set-up as the category row; the loaders switch it back with showOriginal.
            adsShimmer = SkeletonLayoutUtils.applySkeleton(adsRecycler, R.layout.item_list_ads, 10);
            SkeletonRecyclerView adsSkeleton = (SkeletonRecyclerView) adsShimmer;
            adsSkeleton.setShowShimmer(true);
            adsShimmer.setShimmerDurationInMillis(600);

            // The requests from onCreate are already out, so placeholders cover both lists until
            // the replies arrive.
            if (hasInitialFilter == true)
            {
                categoryShimmer.showSkeleton();
                adsShimmer.showSkeleton();
            }

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY)
                {
                    // Runs only when scrolled exactly to the bottom, since content height minus
                    // viewport height is the largest possible scrollY. Example: 3000 px of content
                    // in an 1800 px viewport gives 1200.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                    {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) adsRecycler.getLayoutManager();
                        if (getPageMain()!=null)
                        {
                            getPageMain().hideLoading();
                        }

                        visibleItemCount = adsRecycler.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Once the previous page has arrived and raised the item count above the
                        // recorded one, loading is over and the new count is remembered.
                        if (isLoading)
                        {
                            if (totalItemCount > previousTotalItemCount)
                            {
                                isLoading = false;
                                previousTotalItemCount = totalItemCount;
                                if (getPageMain()!=null)
                                {
                                    getPageMain().hideLoading();
                                }
                            }
                        }
                        // Example: 20 items, 8 laid out, first visible position 10: 20 - 8 = 12 is
                        // not above 10 + 5 = 15, so the next page is requested.
                        if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
                        {
                            if (getPageMain()!=null)
                            {
                                getPageMain().showLoadMore();
                            }
                            // Raised before the request, so the page number sent is the page being
                            // asked for.
                            currentPage++;

                            // Load the next page and append it to the list
                            if (!MyApp.networkChecker.isConnected(getPageMain()))
                            {
                                startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
                                // Undoes the increment so that the next scroll to the bottom asks
                                // for the same page; isLoading is still false, so that retry is
                                // allowed.
                                currentPage--;
                                if (getPageMain() != null) getPageMain().hideLoading();
                                return;
                            }

                            // Same request fields as loadAds, built from the current keyword,
                            // category and city; AdsLoadCallback receives this fragment to handle
                            // the reply.
                            ListAdsModel model = new ListAdsModel();
                            model.setPageNumber(String.valueOf(currentPage));
                            if (idCategory != null && !idCategory.equals("")) model.setCategoryId(Integer.valueOf(idCategory));
                            if (keyword != null && !keyword.equals("")) model.setKeyword(keyword);
                            if (city != null && !city.equals("")) model.setCity(city);
                            model.setState(null);

                            adsService.getAdsFiltered(apiClient.getToken(), model).enqueue(new AdsLoadCallback(PageAdsFragment.this, getPageMain()));
                            // Blocks further page requests until the list grows beyond
                            // previousTotalItemCount.
                            isLoading = true;
                        }
                    }
                }
            });

            //event category click
            categoryAdapter.listener = new CategoryAdapter.OnCategoryClickListener()
            {
                @Override
                public void onCategoryClick(CategoryModel categoryModel)
                {
                    // A category tap opens a new page for that category, keeping the current
                    // keyword and city and passing "" for the three filter JSON values, so earlier
                    // filter choices are not carried over.
                    String category = new Gson().toJson(categoryModel);
                    PageAdsFragment fragment = PageAdsFragment.newInstance(category, String.valueOf(categoryModel.getAdsCategoryID()),
                            keyword, city, "", "", "");
                    showChildFragment(PageAdsFragment.this, fragment);
                }
            };

            //event ad click
            adsAdapter.listener = new AdsAdapter.OnAdClickListener()
            {
                @Override
                public void onAdClick(AdsModel adModel)
                {
                    // Opens the ad screen with the ad's id as text under "idAd".
                    Intent goToAd1 = new Intent(new Intent(getPageMain(), PageAd.class));
                    goToAd1.putExtra("idAd", String.valueOf(adModel.getAdsID()));
                    startActivity(goToAd1);
                    getPageMain().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            };

            //refresh layout
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // Refresh does nothing while the placeholder text shows; in either case the
                    // spinner stops right away rather than when a reply arrives.
                    if (emptyText.getVisibility() == View.GONE)
                    {
                        // p and c are true when category or city filter JSON was given; with
                        // either, only the ads reload and the category row is kept as it is.
                        Boolean p = (categoryJson != null && !categoryJson.equals("") && !categoryJson.equals("{}")) == true;

                        Boolean c = (cityJson != null && !cityJson.equals("") && !cityJson.equals("{}")) == true;

                        if (p == false && c == false)
                        {
                            // Only currentPage is reset here, while the search handlers also set
                            // previousTotalItemCount to 0.
                            currentPage = 1;
                            loadAdsFirstPage(PageAdsFragment.this,1, idCategory, keyword, city);
                            loadCategoriesForFragment(PageAdsFragment.this, selectedCategory, idCategory, keyword);
                        }
                        else
                        {
                            currentPage = 1;
                            loadAdsFirstPage(PageAdsFragment.this, 1, idCategory, keyword, city);
                        }
                    }

                    refreshLayout.setRefreshing(false);
                }
            });

            // Same handling as the main refresh layout, for the one that wraps the empty view.
            emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    if (emptyText.getVisibility() == View.GONE)
                    {
                        Boolean p = (categoryJson != null && !categoryJson.equals("") && !categoryJson.equals("{}")) == true;

                        Boolean c = (cityJson != null && !cityJson.equals("") && !cityJson.equals("{}")) == true;

                        if (p == false && c == false)
                        {
                            currentPage = 1;
                            loadAdsFirstPage(PageAdsFragment.this, 1, idCategory, keyword, city);
                            loadCategoriesForFragment(PageAdsFragment.this, selectedCategory, idCategory, keyword);
                        } else
                        {
                            currentPage = 1;
                            loadAdsFirstPage(PageAdsFragment.this,1, idCategory, keyword, city);
                        }
                    }

                    emptyRefreshLayout.setRefreshing(false);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The first entry of EXTRA_RESULTS is the recognizer's top match; putting it into the box
        // fires the TextWatcher but starts no search.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null)
        {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            searchEditText.setText(result.get(0));
        }
    }

    /**
     * Static first-page load used by pull-to-refresh; it builds the same request as loadAds, but
     * AdsRefreshCallback handles the reply for the given fragment.
     */
    public static void loadAdsFirstPage(PageAdsFragment fragment, int page, String idCategory, String keyword, String city)
    {
        // 1. Check Network
        if (!MyApp.networkChecker.isConnected(fragment.getPageMain()))
        {
            fragment.startActivity(new Intent(fragment.getPageMain(), CheckNetworkActivity.class));
            // As the failed reply did, the list is hidden: it no longer matches currentPage 1.
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            fragment.updateEmptyState();
            return;
        }

        // 2. Prepare Model
        ListAdsModel model = new ListAdsModel();
        model.setPageNumber(String.valueOf(page));
        // Integer.valueOf throws NumberFormatException for non-numeric text, so idCategory must be
        // empty, null or a number.
        if (idCategory != null && !idCategory.equals("")) model.setCategoryId(Integer.valueOf(idCategory));
        if (keyword != null && !keyword.equals("")) model.setKeyword(keyword);
        if (city != null && !city.equals("")) model.setCity(city);
        model.setState(null);

        fragment.adsService.getAdsFiltered(fragment.apiClient.getToken(), model).enqueue(new AdsRefreshCallback(fragment, fragment.getPageMain()));
    }

    /**
     * Static category load used by pull-to-refresh; CategoryRefreshCallback receives the selected
     * category to handle the reply.
     */
    public static void loadCategoriesForFragment(PageAdsFragment fragment, CategoryModel selected, String idCategory, String keyword)
    {
        // 1. Check Network
        if (!MyApp.networkChecker.isConnected(fragment.getPageMain()))
        {
            // loadAdsFirstPage, always called just before, has already opened the network screen.
            return;
        }

        // 2. Clean parameters
        String cleanId = idCategory.equals("") ? null : idCategory;
        // Both arguments must be non-null, since equals is called on them; an empty value is sent
        // as null.
        String cleanKeyword = keyword.equals("") ? null : keyword;

        // 3. Add to Queue
        fragment.adsService.getCategories(fragment.apiClient.getToken(), cleanId, cleanKeyword).enqueue(new CategoryRefreshCallback(fragment, fragment.getPageMain(), selected));
    }

    /**
     * Requests ads for the given page and filters and replaces the list with the reply; it is used
     * from onCreate and from the search and clear handlers. Every reply path ends by stopping the
     * ads skeleton and updating the placeholder.
     */
    public final void loadAds(int page, String idCategory, String keyword, String city)
    {
        // 1. Check Network
        if (!MyApp.networkChecker.isConnected(getPageMain()))
        {
            startActivity(new Intent(getPageMain(), CheckNetworkActivity.class));
            // As the failed reply did. From onCreate no view exists yet: no skeletons are shown.
            if (mainLayout == null) hasInitialFilter = false;
            else
            {
                emptyLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                adsShimmer.showOriginal();
                updateEmptyState();
            }
            return;
        }

        // 2. Prepare Model
        ListAdsModel model = new ListAdsModel();
        model.setPageNumber(String.valueOf(page));
        // An empty or null value leaves that field unset in the request, and a non-empty
        // idCategory must be numeric.
        if (idCategory != null && !idCategory.equals("")) model.setCategoryId(Integer.valueOf(idCategory));
        if (keyword != null && !keyword.equals("")) model.setKeyword(keyword);
        if (city != null && !city.equals("")) model.setCity(city);
        model.setState(null);

        adsService.getAdsFiltered(apiClient.getToken(), model).enqueue(new ApiCallback<ListAdsModel>(getPageMain())
        {
            @Override
            public void onResponse(Call<ListAdsModel> call, Response<ListAdsModel> resp)
            {
                if (resp.body() != null)
                {
                    if (resp.body().getList() != null)
                    {
                        if (resp.body().getList().size() != 0)
                        {
                            // A non-empty reply replaces the current ads rather than appending to
                            // them, which suits the first page these calls ask for.
                            adsAdapter.ads.clear();
                            for (int i = 0; i < resp.body().getList().size(); i++)
                            {
                                AdsModel ad = resp.body().getList().get(i);
                                // Any non-empty list sets this to false, so the branch below that
                                // shows the list runs and then sets the flag back to true.
                                isAdsFirstPage = false;
                                adsAdapter.addAd(ad);
                            }

                            if (!isAdsFirstPage)
                            {
                                emptyLayout.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                if (getPageMain() != null) getPageMain().hideLoading();
                                adsRecycler.removeItemDecoration(adsDivider);
                                adsShimmer.showOriginal();

                                isAdsFirstPage = true;
                            }
                            else
                            {
                                emptyLayout.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.GONE);
                                if (getPageMain() != null) getPageMain().hideLoading();
                                adsRecycler.removeItemDecoration(adsDivider);
                                adsShimmer.showOriginal();
                            }

                            adsRecycler.removeItemDecoration(adsDivider);
                            adsShimmer.showOriginal();
                        }
                        else
                        {
                            // An empty list leaves the previous ads in the adapter but hides the
                            // list area behind the empty layout.
                            adsRecycler.removeItemDecoration(adsDivider);
                            adsShimmer.showOriginal();
                            emptyLayout.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.GONE);
                            if (getPageMain() != null) getPageMain().hideLoading();
                        }
                    }
                    else
                    {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        if (getPageMain() != null) getPageMain().hideLoading();
                        adsRecycler.removeItemDecoration(adsDivider);
                        adsShimmer.showOriginal();
                    }
                }
                else
                {
                    // A missing body, as Retrofit gives for an error status, also shows the empty
                    // layout.
                    emptyLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    if (getPageMain() != null) getPageMain().hideLoading();
                    adsRecycler.removeItemDecoration(adsDivider);
                    adsShimmer.showOriginal();
                }

                // On every reply path the divider added in onCreateView is removed and the
                // skeleton stopped, so once a reply has come the ads show without dividers.
                adsRecycler.removeItemDecoration(adsDivider);
                adsShimmer.showOriginal();
                updateEmptyState();
            }
        });
    }

    /**
     * Requests the category row for the given category and keyword and rebuilds the row from the
     * reply, with the selected category first.
     */
    public final void loadCategories(CategoryModel selected, String idCategory, String keyword)
    {
        // 1. Check Network
        if (!MyApp.networkChecker.isConnected(getPageMain()))
        {
            // loadAds, always called just before, has already opened the network screen.
            if (categoryShimmer != null) categoryShimmer.showOriginal();
            return;
        }

        // 2. Clean parameters
        String cleanId = idCategory.equals("") ? null : idCategory;
        // Empty strings are sent as null, and both arguments must be non-null, since equals is
        // called on them.
        String cleanKeyword = keyword.equals("") ? null : keyword;

        // 3. Send Request
        adsService.getCategories(apiClient.getToken(), cleanId, cleanKeyword).enqueue(new ApiCallback<ListCategoryModel>(getPageMain())
        {
            @Override
            public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> resp)
            {
                if (resp.body() != null)
                {
                    if (resp.body().getList() != null)
                    {
                        if (resp.body().getList().size() != 0)
                        {
                            // The row is rebuilt only when the reply has categories; an empty or
                            // missing list leaves the previous row in place.
                            categoryAdapter.categories.clear();

                            if (selected != null)
                            {
                                // The passed object itself is marked selected and added before the
                                // server's categories.
                                selected.setSelected(true);
                                categoryAdapter.addCategory(selected);
                            }

                            for (int i = 0; i < resp.body().getList().size(); i++)
                            {
                                CategoryModel category = resp.body().getList().get(i);
                                isCategoryFirstPage = false;
                                categoryAdapter.addCategory(category);
                            }

                            categoryShimmer.showOriginal();
                        }
                        else
                        {
                            categoryShimmer.showOriginal();
                            if (getPageMain() != null) getPageMain().hideLoading();
                        }
                    }
                    else
                    {
                        if (getPageMain() != null) getPageMain().hideLoading();
                        categoryShimmer.showOriginal();
                    }
                }
                else
                {
                    if (getPageMain() != null) getPageMain().hideLoading();
                    categoryShimmer.showOriginal();
                }

                // Every reply path stops the skeleton and reevaluates the placeholder, since the
                // category count also decides it.
                categoryShimmer.showOriginal();
                updateEmptyState();
            }
        });
    }

    /**
     * Replaces the content of fragment_containerMain, tagged "Child", and adds the step to the
     * back stack, so Back returns to the previous page with its cached view.
     */
    public static void showChildFragment(PageAdsFragment fragment, Fragment childFragment)
    {
        FragmentManager fm = fragment.getPageMain().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_containerMain, childFragment, "Child");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The placeholder shows only when the list area is visible and both the ads and the categories
     * are empty; while the empty layout shows, it stays hidden.
     */
    public final void updateEmptyState()
    {
        // Reads mainLayout, so it may only run after onCreateView has built the view.
        if (mainLayout.getVisibility() == View.VISIBLE)
        {
            if (adsAdapter.ads.size() == 0 && categoryAdapter.categories.size() == 0) emptyText.setVisibility(View.VISIBLE);
            else emptyText.setVisibility(View.GONE);
        }
        else emptyText.setVisibility(View.GONE);
    }
}
