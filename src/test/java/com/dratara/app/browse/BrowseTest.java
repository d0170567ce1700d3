/*
 * Robolectric tests for the main screen's tabs: the home feed, categories, keyword and voice
 * search, the filter dialog with province, city and device location, deep links and back
 * navigation. Each test gets a fresh StubServer, and the main screen is reached the way a user
 * reaches it: a saved session, the splash screen, then the main screen started from the splash
 * screen's intent. Tests reach fragments through `shown` and `dialog`, which wait on the main
 * screen's current fragment or its FragmentManager. Some tests change the server's routes or seed
 * data first and then open the main screen again, so the changed data is loaded.
 */
package com.dratara.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.SplashActivity;
import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.onePage.model.ItemPageOneModel;
import com.dratara.app.main.pageAds.PageAdsFragment;
import com.dratara.app.main.pageAds.dialogFilter.DialogFilter;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageCategories.PageCategoriesFragment;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.user.UserPreferences;
import com.google.gson.Gson;
import server.Json;
import server.StubServer;
import server.TestApp;

/** The main screen's tabs and the browsing jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private StubServer server;
    private PageMain main;
    /**
     * Kept so a test can pause and resume the same main screen.
     */
    private ActivityController<PageMain> controller;

    /** From the start: a stored session, the splash screen (opened by the given intent), then the main screen. */
    private PageMain open(Intent launch) {
        // The session is written before the splash screen starts, so the splash screen goes on to
        // the main screen. The test waits until the application records a started activity and
        // asserts that it is the main screen.
        Application app = RuntimeEnvironment.getApplication();
        UserModel user = new UserModel();
        user.setUsername("09120000001");
        user.setToken("token-sara");
        new UserPreferences(app).saveUser(new Gson().toJson(user));
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PageMain.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the splash screen's intent, so extras such as a link's ad
        // id reach it.
        controller = Robolectric.buildActivity(PageMain.class, next).setup();
        return controller.get();
    }

    @Before
    public void start() {
        // A fresh server is made first, because `open` loads the home feed from it at once.
        server = TestApp.fresh();
        MyApp.apiToken = "";
        main = open(new Intent(Intent.ACTION_MAIN));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Waits until the main screen's current fragment is of the asked type; an earlier tab's
        // fragment does not count.
        TestApp.idleUntil(() -> type.isInstance(main.getCurrentFragment()));
        return type.cast(main.getCurrentFragment());
    }

    /** Lets the views lay out what the adapters got. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Finds a dialog fragment attached to the main screen's manager, after waiting until one is
     * there.
     */
    private <T extends Fragment> T dialog(Class<T> type) {
        TestApp.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return true;
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Walks the adapter's filtered items for the first matching title. It builds that row's view
     * and clicks its text, so the menu's own click listener runs. A missing title fails the test.
     */
    private void pick(DialogMenu menu, String title) {
        frame();
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            if (title.equals(menu.adapter.filteredItems.get(i).getTitle())) {
                menu.adapter.getView(i, null, menu.listView).findViewById(android.R.id.text1).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private PageAdsFragment search(String keyword) {
        main.findViewById(R.id.BN_item_search).performClick();
        PageAdsFragment page = shown(PageAdsFragment.class);
        frame();
        page.searchEditText.setText(keyword);
        // Firing the search action on the box runs the same search as the keyboard's search key.
        page.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return page;
    }

    @Test
    public void homeFeedShowsTheServersSections() {
        PageOne page = shown(PageOne.class);
        TestApp.idleUntil(() -> !page.itemAdapter.items.isEmpty());
        List<Integer> types = new ArrayList<>();
        for (ItemPageOneModel item : page.itemAdapter.items) types.add(item.getType());
        // newest, cheapest, one list per category with ads (Tools, Camping), three best rated, most visited
        assertEquals(Arrays.asList(1, 2, 3, 3, 4, 5), types);
        ItemPageOneModel tools = page.itemAdapter.items.get(2);
        assertEquals("Tools", tools.getCategoryTitle());
        // the list's start and end markers around its two ads
        assertEquals(4, tools.getListAdsItem().size());
        assertEquals(View.VISIBLE, page.mainLayout.getVisibility());
    }

    @Test
    public void homeFeedShowsItsSectionsAroundOnesItCannotShow() {
        // The seed's ads are reused so the replacement sections have real items.
        List<AdsModel> ads = server.state.ads;
        // a section of an unknown type, and a multi slider that came without its ads
        server.route("getPageOne", req -> Json.obj("State", true, "List", Arrays.asList(Json.obj("Type", 9, "ListAdsItem", ads),
                Json.obj("Type", 1, "ListAdsItem", ads), Json.obj("Type", 2), Json.obj("Type", 5, "ListAdsItem", ads))));
        // The route replaces the home feed's answer, so the main screen is opened again to request
        // it.
        main = open(new Intent(Intent.ACTION_MAIN));
        PageOne page = shown(PageOne.class);
        // All four sections stay in the list. Positions 1 and 3 must still render as types 1 and 5
        // beside the type 9 and the type 2 section that has no ads.
        TestApp.idleUntil(() -> page.itemAdapter.items.size() == 4);
        frame();
        RecyclerView feed = page.rootView.findViewById(R.id.RV_pageOne_itemList);
        assertEquals(View.VISIBLE, page.mainLayout.getVisibility());
        assertEquals(1, feed.findViewHolderForAdapterPosition(1).getItemViewType());
        assertEquals(5, feed.findViewHolderForAdapterPosition(3).getItemViewType());
    }

    @Test
    public void aCategoryOpensItsAdsPageByPage() {
        // Adds twelve active, approved ads to category 12, more than one page holds, so the list
        // must fetch a second page.
        for (int i = 0; i < 12; i++) {
            AdsModel ad = new AdsModel();
            ad.AdsID = 500 + i;
            ad.Title = "Ladder " + i;
            ad.AdsCategoryID = 12;
            ad.CostForOneDay = 1000;
            ad.IsActive = true;
            ad.IsApprove = true;
            server.state.ads.add(ad);
        }
        main.findViewById(R.id.BN_item_categories).performClick();
        PageCategoriesFragment categories = shown(PageCategoriesFragment.class);
        TestApp.idleUntil(() -> categories.adapter.categories.size() == 3);
        frame();
        RecyclerView grid = categories.rootView.findViewById(R.id.RV_pageCategorise_adList);
        // The first tile is Tools, and clicking its card opens the more-ads page tagged "Child".
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.CV_itemCategory_main).performClick();

        PageMoreAdsFragment more = shown(PageMoreAdsFragment.class);
        assertEquals("Child", more.getTag());
        // The first page holds 10 ads.
        TestApp.idleUntil(() -> more.adsAdapter.ads.size() == 10 && more.categoryAdapter.categories.size() == 3);
        // the strip: the chosen category first, then its sub-categories
        assertEquals("Tools", more.categoryAdapter.categories.get(0).getTitle());
        assertEquals("Drills", more.categoryAdapter.categories.get(1).getTitle());

        frame();
        NestedScrollView scroll = more.rootView.findViewById(R.id.pageMoreAds_scroll);
        // Scrolling the content to its bottom edge asks for the next page: 10 + 2 remaining
        // ladders + 2 seeded tools = 14.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // the second page brings the other two ladders and the two seeded tools
        TestApp.idleUntil(() -> more.adsAdapter.ads.size() == 14);
    }

    @Test
    public void aLinkToAnAdOpensItOverTheMainScreen() {
        // A view intent for an ad's details path goes through the splash screen too. The main
        // screen then starts the ad screen with the path's last part as "idAd".
        PageMain linked = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apphost.example/Ads/Details/103")));
        Intent ad = shadowOf(linked).getNextStartedActivity();
        assertEquals(PageAd.class.getName(), ad.getComponent().getClassName());
        assertEquals("103", ad.getStringExtra("idAd"));
    }

    @Test
    public void aKeywordSearchListsOnlyMatchingAds() {
        main.findViewById(R.id.BN_item_search).performClick();
        PageAdsFragment page = shown(PageAdsFragment.class);
        frame();
        // the voice button's placeholder shows its word over the image
        ArrayList<View> words = new ArrayList<>();
        page.rootView.findViewsWithText(words, "Voice", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(words.get(0).getGlobalVisibleRect(new Rect()) && words.get(0).getParent() == page.voiceButton.getParent());
        // voice search hands the recogniser to the system; its answer fills the search box
        page.voiceButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("drill")));
        // Feeds the recogniser's answer back to the main screen as its activity result, which the
        // search page copies into its box.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        assertEquals("drill", page.searchEditText.getText().toString());
        page.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TestApp.idleUntil(() -> !page.adsAdapter.ads.isEmpty());
        // Only one seeded ad matches "drill".
        assertEquals(1, page.adsAdapter.ads.size());
        assertEquals("Cordless drill", page.adsAdapter.ads.get(0).getTitle());
        assertEquals(View.VISIBLE, page.mainLayout.getVisibility());
    }

    @Test
    public void anEmptyResultShowsTheEmptyState() {
        PageAdsFragment page = search("submarine");
        // A keyword nothing matches shows the empty layout and hides the list.
        TestApp.idleUntil(() -> page.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.mainLayout.getVisibility());
        assertTrue(page.adsAdapter.ads.isEmpty());
    }

    @Test
    public void aFilterByProvinceAndCityReloadsTheList() {
        main.findViewById(R.id.BN_item_search).performClick();
        PageAdsFragment page = shown(PageAdsFragment.class);
        frame();
        page.filterButton.performClick();
        DialogFilter filter = dialog(DialogFilter.class);
        frame();
        filter.provinceLayout.performClick();
        // The same title is picked twice: once from the province menu, then from the city menu
        // that the province choice fills.
        pick(dialog(DialogMenu.class), "Isfahan");
        assertEquals("Isfahan", filter.provinceText.getText().toString());
        filter.cityLayout.performClick();
        pick(dialog(DialogMenu.class), "Isfahan");
        filter.submitButton.performClick();

        // Submitting replaces the search page with a new instance, so the wait holds until the
        // current fragment differs from the old one.
        TestApp.idleUntil(() -> main.getCurrentFragment() != page && main.getCurrentFragment() instanceof PageAdsFragment);
        PageAdsFragment filtered = (PageAdsFragment) main.getCurrentFragment();
        assertEquals("Isfahan", filtered.city);
        TestApp.idleUntil(() -> !filtered.adsAdapter.ads.isEmpty());
        for (AdsModel ad : filtered.adsAdapter.ads) assertEquals("Isfahan", ad.getCityName());
    }

    @Test
    public void aProvinceListErrorStillEndsTheMenusLoading() {
        // Clearing the cached menu items makes the province menu ask the server, whose route now
        // answers with status 500.
        MyApp.secondaryMenuItems.clear();
        server.route("getProvinces", req -> new StubServer.Reply(500, Json.fail("Server error.")));
        main.findViewById(R.id.BN_item_search).performClick();
        shown(PageAdsFragment.class).filterButton.performClick();
        DialogFilter filter = dialog(DialogFilter.class);
        frame();
        filter.provinceLayout.performClick();
        DialogMenu menu = dialog(DialogMenu.class);
        // the search box opens again once the loading state ends
        TestApp.idleUntil(() -> menu.searchText.isEnabled());
    }

    /** The device near Isfahan, then the filter's "my location" on the search tab. */
    private DialogFilter filterByMyLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions, an enabled GPS provider and a last known fix are set, so the
        // filter's location request can be answered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.65);
        here.setLongitude(51.67);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        main.findViewById(R.id.BN_item_search).performClick();
        shown(PageAdsFragment.class).filterButton.performClick();
        DialogFilter filter = dialog(DialogFilter.class);
        frame();
        // Tapping "my location" fills the province and city fields from the device's location.
        filter.autoLocationLayout.performClick();
        return filter;
    }

    @Test
    public void myLocationNearIsfahanFillsTheFilterAndListsTheTent() {
        DialogFilter filter = filterByMyLocation();
        TestApp.idleUntil(() -> "Isfahan".equals(filter.cityText.getText().toString()));
        assertEquals("Isfahan", filter.provinceText.getText().toString());
        Fragment page = main.getCurrentFragment();
        filter.submitButton.performClick();
        TestApp.idleUntil(() -> main.getCurrentFragment() != page && main.getCurrentFragment() instanceof PageAdsFragment);
        PageAdsFragment filtered = (PageAdsFragment) main.getCurrentFragment();
        TestApp.idleUntil(() -> !filtered.adsAdapter.ads.isEmpty());
        // The filter by that city lists one ad.
        assertEquals(1, filtered.adsAdapter.ads.size());
        assertEquals("Four person tent", filtered.adsAdapter.ads.get(0).getTitle());
    }

    @Test
    public void myLocationStillWorksAfterThePageWasPausedAndResumed() {
        // the first use connects the location client, which the pause disconnects
        DialogFilter first = filterByMyLocation();
        TestApp.idleUntil(() -> "Isfahan".equals(first.cityText.getText().toString()));
        first.dismiss();
        // Pauses and resumes the same main screen, then runs the whole location test again.
        controller.pause().resume();
        myLocationNearIsfahanFillsTheFilterAndListsTheTent();
    }

    @Test
    public void myLocationWithNoKnownPlaceNearShowsTheLocationError() {
        Application app = RuntimeEnvironment.getApplication();
        // the geocoder knows no place at all
        for (AdsModel ad : server.state.ads) ad.AdsLocation = null;
        DialogFilter filter = filterByMyLocation();
        TestApp.idleUntil(() -> app.getString(R.string.error_response_location).equals(ShadowToast.getTextOfLatestToast()));
        frame();
        // The progress dialog is removed once the error shows.
        assertFalse(filter.progressDialog.isAdded());
    }

    @Test
    public void backReturnsToHomeThenCloses() {
        main.findViewById(R.id.BN_item_categories).performClick();
        PageCategoriesFragment categories = shown(PageCategoriesFragment.class);
        // The categories tab is tagged "Father"; the page it opens is tagged "Child".
        assertEquals("Father", categories.getTag());
        TestApp.idleUntil(() -> categories.adapter.categories.size() == 3);
        frame();
        RecyclerView grid = categories.rootView.findViewById(R.id.RV_pageCategorise_adList);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.CV_itemCategory_main).performClick();
        shown(PageMoreAdsFragment.class);

        // a child page goes back to the tab it came from, a tab to home, home out of the app
        main.onBackPressed();
        shown(PageCategoriesFragment.class);
        main.onBackPressed();
        shown(PageOne.class);
        // Back from a tab returns to home, selected at bottom-navigation position 4. One more back
        // finishes the main screen.
        assertEquals(4, main.bottomNavigation.getCurrentActiveItemPosition());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
