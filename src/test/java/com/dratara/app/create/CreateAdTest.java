/*
 * Drives the create-ad wizard in Robolectric, from a stored session to the posted ad. Each test
 * saves a user session, sets up SplashActivity, builds PageMain from the intent it started, and
 * taps the create tab to reach CreateAdFragment. The step helpers then fill the child steps in
 * wizard order: specifications, images, location, collaterals, send types, prices. Each helper
 * first waits through step() for its fragment to be resumed with a view, so they must be called in
 * that order. The fields server, app and main are shared by start(), openCreateTab and the
 * helpers, and main is set only once openCreateTab has run.
 */
package com.dratara.app.create;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogCompleteProfile;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.ad.adAd.dialog.DialogEditTypeSend;
import com.dratara.app.ad.adAd.steps.CollateralAdFragment;
import com.dratara.app.ad.adAd.steps.ImagesAdFragment;
import com.dratara.app.ad.adAd.steps.LocationAdFragment;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;
import com.dratara.app.ad.adAd.steps.SpecificationsAdFragment;
import com.dratara.app.ad.adAd.steps.TypeSendAdFragment;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.SplashActivity;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.map.MapActivity;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.google.gson.Gson;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import server.StubServer;
import server.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The create-ad wizard from PageMain's create tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreateAdTest {
    /**
     * A new StubServer for each test from start(). Its state holds the users, files and ads that
     * the assertions read.
     */
    private StubServer server;
    private Application app;
    /**
     * Set by openCreateTab. find, pickPhotos and the map helpers dereference it, so they can only
     * run after the create tab is open.
     */
    private PageMain main;

    @Before
    public void start() {
        // A fresh server per test keeps counts asserted later, such as the four ads already
        // present, from carrying over between tests.
        server = TestApp.fresh();
        app = RuntimeEnvironment.getApplication();
        // Granted on the application shadow before any activity starts, so later permission checks
        // by the app see them as held.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Must run before the test builds any FileProvider URI, or a cached root from an earlier
        // test's data directory would be reused.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache; each test has another data directory. */
    public static void forgetFileProviderRoots() {
        try {
            // Reflection reaches the private static cache by field name. If the field isn't there,
            // getDeclaredField throws and the catch below turns it into an IllegalStateException
            // that fails the test.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start with a stored session of this user, on to PageMain's create tab. */
    private CreateAdFragment openCreateTab(String phone) {
        // The server's profile is turned into a UserModel by a Gson round trip, then given that
        // user's token, and saved as the session before any activity starts.
        UserModel user = new Gson().fromJson(new Gson().toJson(server.state.userByPhone(phone).profile), UserModel.class);
        user.setToken(server.state.userByPhone(phone).token);
        new app.user.UserPreferences(app).saveUser(new Gson().toJson(user));
        // SplashActivity is only set up. Robolectric doesn't launch the activities it starts, so
        // the test waits for the started intent and builds PageMain from it by hand.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(PageMain.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The create tab is clicked only once both static menu lists on MyApp are filled.
        TestApp.idleUntil(() -> !MyApp.mainMenuItems.isEmpty() && !MyApp.secondaryMenuItems.isEmpty());
        main.findViewById(R.id.BN_item_addAd).performClick();
        TestApp.idleUntil(() -> main.getCurrentFragment() instanceof CreateAdFragment);
        return (CreateAdFragment) main.getCurrentFragment();
    }

    /**
     * Waits until the resumed child of the wizard is of the requested type and has a view. Without
     * the view check, view() on a step still being created would throw.
     */
    private <T extends Fragment> T step(CreateAdFragment create, Class<T> type) {
        TestApp.idleUntil(() -> type.isInstance(current(create)) && current(create).getView() != null);
        return type.cast(current(create));
    }

    /**
     * Returns the first resumed child fragment, or null if none is resumed. instanceof on null is
     * false, so checks on current fail instead of throwing.
     */
    private static Fragment current(CreateAdFragment create) {
        for (Fragment f : create.getChildFragmentManager().getFragments()) {
            if (f.isResumed()) return f;
        }
        return null;
    }

    /**
     * Waits until a fragment of this type is on the page, then returns the latest one.
     */
    private <T extends Fragment> T dialog(Class<T> type) {
        TestApp.idleUntil(() -> find(type) != null);
        return find(type);
    }

    /** The latest fragment of this type the page shows. */
    private <T extends Fragment> T find(Class<T> type) {
        T found = null;
        // The scan doesn't stop at the first match, so when a DialogMenu is opened a second time,
        // the instance listed last is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    private void frame() {
        // Runs main-looper work due within the next 50 ms. Steps whose views or adapters must
        // settle use it when there is no condition to wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Matches the title against filteredItems by position up to adapter.getCount(). It builds that
     * row with getView and clicks its text1 child, and throws an AssertionError naming the title
     * if no row matches.
     */
    private void pick(DialogMenu menu, String title) {
        frame();
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            if (title.equals(menu.adapter.filteredItems.get(i).getTitle())) {
                menu.adapter.getView(i, null, menu.listView).findViewById(android.R.id.text1).performClick();
                frame();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Answers the picker the page started with the files put in place for it. */
    private void pickPhotos(String... names) throws IOException {
        // Files left in the folder are deleted first, so each pick offers only the named files.
        // Each file is a blank 64x48 RGB JPEG written with ImageIO.
        File folder = MatisseActivity.folder(app);
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete();
        for (String name : names) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, name));
        }
        // The picker the page started is built by hand from its request, and its result code and
        // intent are handed back to main with receiveResult. Robolectric delivers neither step by
        // itself.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request).setup().get();
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        frame();
    }

    private void fillSpecifications(CreateAdFragment create, String title) {
        SpecificationsAdFragment specs = step(create, SpecificationsAdFragment.class);
        ((TextView) view(specs, R.id.ET_createAd_title)).setText(title);
        ((TextView) view(specs, R.id.ET_createAd_comment)).setText("Four people, with poles.");
        // The category menu opens as a DialogMenu on the page, so dialog() finds it and pick()
        // chooses Camping.
        view(specs, R.id.RL_createAd_selectCategory).performClick();
        pick(dialog(DialogMenu.class), "Camping");
        view(specs, R.id.BT_specifications_next).performClick();
    }

    private void addPhotos(CreateAdFragment create) throws IOException {
        ImagesAdFragment images = step(create, ImagesAdFragment.class);
        // The first click opens the picker for tent.jpg. The click on the grid's first image below
        // starts it again for poles.jpg, so the ad goes up with two images.
        view(images, R.id.IM_createAd_stokeImage).performClick();
        pickPhotos("tent.jpg");
        RecyclerView grid = (RecyclerView) view(images, R.id.RV_createAd_listIM);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out, hence
        // the frame before reading position 0.
        frame();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.IM_itemImage).performClick();
        pickPhotos("poles.jpg");
        view(images, R.id.BT_images_next).performClick();
    }

    private void fillLocation(CreateAdFragment create) {
        LocationAdFragment location = step(create, LocationAdFragment.class);
        view(location, R.id.RL_createAd_selectProvince).performClick();
        // Province is picked before city, each from a fresh DialogMenu.
        pick(dialog(DialogMenu.class), "Isfahan");
        view(location, R.id.RL_createAd_selectCity).performClick();
        pick(dialog(DialogMenu.class), "Kashan");
        view(location, R.id.BT_location_next).performClick();
    }

    private void fillTheRest(CreateAdFragment create) {
        fillLocation(create);
        fillCollateralsAndSends(create);
    }

    private void fillCollateralsAndSends(CreateAdFragment create) {
        CollateralAdFragment collateral = step(create, CollateralAdFragment.class);
        RecyclerView collaterals = (RecyclerView) view(collateral, R.id.RV_createAd_itemCollateralList);
        // The collateral list fills after the step opens. The test waits for items, then lets
        // layout run so that position 0 has a view holder.
        TestApp.idleUntil(() -> collaterals.getAdapter().getItemCount() > 0);
        frame();
        // After this click, two of the three collaterals are marked. The posted ad's two
        // AdCollaterals and the rebuild test's count of 2 both rest on it.
        collaterals.findViewHolderForAdapterPosition(0).itemView.performClick();
        view(collateral, R.id.BT_collateral_next).performClick();

        TypeSendAdFragment typeSend = step(create, TypeSendAdFragment.class);
        RecyclerView sends = (RecyclerView) view(typeSend, R.id.RV_createAd_itemTypeSendList);
        TestApp.idleUntil(() -> sends.getAdapter().getItemCount() > 0);
        frame();
        // Position 1 opens DialogEditTypeSend for a price. The posted ad's single TypeSend,
        // Courier at 120000, comes from this choice.
        sends.findViewHolderForAdapterPosition(1).itemView.performClick();
        DialogEditTypeSend price = dialog(DialogEditTypeSend.class);
        ((EditText) price.rootView.findViewById(R.id.ET_dialogEditTypeSend_price)).setText("120000");
        price.rootView.findViewById(R.id.BT_dialogEditTypeSend_submit).performClick();
        view(typeSend, R.id.BT_typeSend_next).performClick();
    }

    /**
     * All four price fields are filled before submit. Only the one-day value, 50000, is checked
     * later, as AdPriceTypes[0].Price.
     */
    private PriceAdFragment submitPrices(CreateAdFragment create) {
        PriceAdFragment prices = step(create, PriceAdFragment.class);
        ((EditText) view(prices, R.id.ET_createAd_PriceAD)).setText("9000000");
        ((EditText) view(prices, R.id.ET_createAd_PriceRentOfOneDay)).setText("50000");
        ((EditText) view(prices, R.id.ET_createAd_PriceRentOfWeek)).setText("300000");
        ((EditText) view(prices, R.id.ET_createAd_PriceRentOfMon)).setText("1000000");
        view(prices, R.id.BT_price_submit).performClick();
        return prices;
    }

    @Test
    public void adGoesThroughAllStepsToTheServerAndMyAds() throws IOException {
        // This user's seeded profile is complete except for the card number, so the submit asks
        // only for that.
        CreateAdFragment create = openCreateTab("09120000001");
        fillSpecifications(create, "Family tent");
        addPhotos(create);
        fillTheRest(create);
        submitPrices(create);
        // the seeded profile lacks only the card number
        DialogCompleteProfile complete = dialog(DialogCompleteProfile.class);
        frame();
        complete.cardNoInput.setText("6037-9912-3456-7890");
        complete.submitButton.performClick();

        // The one-element array lets the lambda store a result. Each pass drains every started
        // intent, because others may be queued ahead of ManageAdActivity's.
        Intent[] myAds = new Intent[1];
        TestApp.idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null)
                if (next.getComponent().getClassName().equals(ManageAdActivity.class.getName())) myAds[0] = next;
            return myAds[0] != null;
        });
        // The assertions take the newly posted ad to be at index 0 of the server's list.
        AdsModel ad = server.state.ads.get(0);
        assertEquals("Family tent", ad.Title);
        assertEquals("Four people, with poles.", ad.Description);
        assertEquals("Camping", ad.CategoryTitle);
        assertEquals("Kashan", ad.CityName);
        assertEquals(2, ad.AdImages.size());
        // ImagePath starts with files/. Stripping that prefix gives the key into
        // server.state.files, and the non-empty bytes there show that the upload arrived.
        assertTrue(server.state.files.get(ad.ImagePath.substring("files/".length())).length > 0);
        assertEquals(Long.valueOf(50000), ad.AdPriceTypes.get(0).Price);
        assertEquals("Courier", ad.TypeSends.get(0).TypeSendTitle);
        assertEquals(Integer.valueOf(120000), ad.TypeSends.get(0).TypeSendPrice);
        assertEquals(1, ad.TypeSends.size());
        assertEquals(2, ad.AdCollaterals.size());

        // My ads is built from the captured intent. The page is found by scanning fragments, then
        // copied into list, an effectively final variable the lambda can use.
        ManageAdActivity manage = Robolectric.buildActivity(ManageAdActivity.class, myAds[0]).setup().get();
        PageMyAdsFragment page = null;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) if (f instanceof PageMyAdsFragment) page = (PageMyAdsFragment) f;
        PageMyAdsFragment list = page;
        TestApp.idleUntil(() -> list.adsAdapter.getItemCount() > 0);
        assertEquals("Family tent", list.adsAdapter.ads.get(0).getTitle());
        // A row is created and bound by hand rather than laid out, and its state text must contain
        // the waiting message.
        RecyclerView.ViewHolder row = list.adsAdapter.onCreateViewHolder(new android.widget.FrameLayout(manage), 0);
        list.adsAdapter.onBindViewHolder(row, 0);
        String state = ((TextView) row.itemView.findViewById(R.id.TV_itemMyAds_stateAd)).getText().toString();
        assertTrue(state, state.contains(app.getString(R.string.msg_state_waiting)));
    }

    @Test
    public void collateralsLeftUnmarkedStayUnmarkedWhenTheStepIsBuiltAgain() throws IOException {
        CreateAdFragment create = openCreateTab("09120000001");
        fillSpecifications(create, "Family tent");
        addPhotos(create);
        fillLocation(create);
        CollateralAdFragment collateral = step(create, CollateralAdFragment.class);
        // This user sees exactly three collaterals, and the later count of two marked is out of
        // these three.
        TestApp.idleUntil(() -> collateral.collateralAdapter.getItemCount() == 3);
        frame();
        ((RecyclerView) view(collateral, R.id.RV_createAd_itemCollateralList)).findViewHolderForAdapterPosition(0).itemView.performClick();

        // back past the step and forward again, so the step is built anew from the draft
        view(collateral, R.id.BT_collateral_previous).performClick();
        view(step(create, LocationAdFragment.class), R.id.BT_location_previous).performClick();
        view(step(create, ImagesAdFragment.class), R.id.BT_images_next).performClick();
        view(step(create, LocationAdFragment.class), R.id.BT_location_next).performClick();
        CollateralAdFragment rebuilt = step(create, CollateralAdFragment.class);
        assertNotSame(collateral, rebuilt);
        TestApp.idleUntil(() -> rebuilt.collateralAdapter.getItemCount() == 3);
        // Two marked after the rebuild means that the click on position 0 survived in the draft
        // rather than being reset.
        int marked = 0;
        for (AdCollaterals item : rebuilt.collateralAdapter.collateralList) if (Boolean.TRUE.equals(item.getRequerment())) marked++;
        assertEquals(2, marked);
    }

    @Test
    public void missingTitleOrPhotoStopsAtItsStep() throws IOException {
        CreateAdFragment create = openCreateTab("09120000001");
        SpecificationsAdFragment specs = step(create, SpecificationsAdFragment.class);
        // Next with an empty title sets msg_error_adName as the title field's error and leaves the
        // specifications step current.
        view(specs, R.id.BT_specifications_next).performClick();
        assertEquals(app.getString(R.string.msg_error_adName), ((TextView) view(specs, R.id.ET_createAd_title)).getError().toString());
        assertTrue(current(create) instanceof SpecificationsAdFragment);

        fillSpecifications(create, "Ladder");
        ImagesAdFragment images = step(create, ImagesAdFragment.class);
        // Next with no photo only shows the msg_error_picAd toast, and the images step stays
        // current.
        view(images, R.id.BT_images_next).performClick();
        assertEquals(app.getString(R.string.msg_error_picAd), ShadowToast.getTextOfLatestToast());
        assertTrue(current(create) instanceof ImagesAdFragment);
    }

    @Test
    public void incompleteProfileOpensTheCompleteProfileDialog() throws IOException {
        // This user's profile is incomplete, so submitting opens DialogCompleteProfile.
        CreateAdFragment create = openCreateTab("09120000002");
        fillSpecifications(create, "Bicycle");
        addPhotos(create);
        fillTheRest(create);
        submitPrices(create);
        assertNotNull(dialog(DialogCompleteProfile.class));
        // The server still holds 4 ads, so nothing was posted while the dialog waits.
        assertEquals(4, server.state.ads.size());
    }

    @Test
    public void pointPickedOnTheMapFillsTheLocationStep() throws IOException {
        CreateAdFragment create = openCreateTab("09120000001");
        fillSpecifications(create, "Kayak");
        addPhotos(create);
        LocationAdFragment location = step(create, LocationAdFragment.class);
        MapActivity map = pickOnTheMap(location);

        TextView province = (TextView) view(location, R.id.TV_createAd_showProvince);
        // The province text fills in later, after the map result is received, so the test waits
        // for it before checking city and address.
        TestApp.idleUntil(() -> province.getText().toString().equals("Tehran"));
        assertEquals("Tehran", ((TextView) view(location, R.id.TV_createAd_showCity)).getText().toString());
        assertTrue(((TextView) view(location, R.id.TV_createAd_address)).getText().toString().startsWith("Tehran،Tehran،Tehran, near "));
        // The location step keeps the exact latLng string extra that the map returned.
        assertEquals(shadowOf(map).getResultIntent().getStringExtra("latLng"), location.latLng);
    }

    /** Opens the map from the location step, taps left of and above the centre and sends that point. */
    private MapActivity pickOnTheMap(LocationAdFragment location) {
        view(location, R.id.RL_createAd_selectMap).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, request).setup().visible().get();
        // mapboxMap is set only once the map is ready, and the tap below needs it.
        TestApp.idleUntil(() -> map.mapboxMap != null);
        // a tap left of and above the centre (Tehran) moves the camera there
        tap(map.mapView, map.mapView.getWidth() / 2f - 60, map.mapView.getHeight() / 2f - 60);
        map.sendButton.performClick();
        // The send button raises a SweetAlertDialog. Only its confirm button sets the result that
        // is then fed back to main.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(main).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        return map;
    }

    @Test
    public void goingBackBeforeTheMapPointIsLookedUpAgainKeepsTheAppRunning() throws IOException {
        CreateAdFragment create = openCreateTab("09120000001");
        fillSpecifications(create, "Kayak");
        addPhotos(create);
        LocationAdFragment location = step(create, LocationAdFragment.class);
        pickOnTheMap(location);
        // Waits for the lookup of the picked point to fill the province before going back through
        // the steps.
        TestApp.idleUntil(() -> ((TextView) view(location, R.id.TV_createAd_showProvince)).getText().toString().equals("Tehran"));
        view(location, R.id.BT_location_previous).performClick();
        ImagesAdFragment images = step(create, ImagesAdFragment.class);
        view(images, R.id.BT_images_previous).performClick();
        // next builds the location step anew beside the photos, which looks up the saved point;
        // back at once drops that step before the answer comes
        view(step(create, SpecificationsAdFragment.class), R.id.BT_specifications_next).performClick();
        view(images, R.id.BT_images_previous).performClick();
        // A one-second wait in real time, not looper time, gives the lookup's answer time to
        // arrive after its step is gone. The test passes if the specifications step is still
        // current.
        long answered = System.nanoTime() + 1_000_000_000L;
        TestApp.idleUntil(() -> System.nanoTime() > answered);
        assertTrue(current(create) instanceof SpecificationsAdFragment);
    }

    @Test
    public void aSecondCityReplacesTheFirstInTheAddress() throws IOException {
        CreateAdFragment create = openCreateTab("09120000001");
        fillSpecifications(create, "Kayak");
        addPhotos(create);
        LocationAdFragment location = step(create, LocationAdFragment.class);
        view(location, R.id.RL_createAd_selectProvince).performClick();
        pick(dialog(DialogMenu.class), "Isfahan");
        view(location, R.id.RL_createAd_selectCity).performClick();
        pick(dialog(DialogMenu.class), "Kashan");
        view(location, R.id.RL_createAd_selectCity).performClick();
        pick(dialog(DialogMenu.class), "Isfahan");
        // The address shows the province and then the second city chosen, with Kashan no longer in
        // it.
        assertEquals("Isfahan،Isfahan", ((TextView) view(location, R.id.TV_createAd_address)).getText().toString());
    }

    @Test
    public void addressTypedWithoutProvinceAndCityReachesTheServer() throws IOException {
        CreateAdFragment create = openCreateTab("09120000001");
        fillSpecifications(create, "Family tent");
        addPhotos(create);
        LocationAdFragment location = step(create, LocationAdFragment.class);
        ((EditText) view(location, R.id.TV_createAd_address)).setText("Kashan, Fin garden road");
        view(location, R.id.BT_location_next).performClick();
        fillCollateralsAndSends(create);
        submitPrices(create);
        DialogCompleteProfile complete = dialog(DialogCompleteProfile.class);
        frame();
        complete.cardNoInput.setText("6037-9912-3456-7890");
        complete.submitButton.performClick();
        // The four ads already on the server plus the new one make 5.
        TestApp.idleUntil(() -> server.state.ads.size() == 5);
        assertEquals("Kashan, Fin garden road", server.state.ads.get(0).AdsAddress);
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, straight to the view, so it sees one
     * short tap with no movement.
     */
    static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
