/*
 * Edits an existing ad in Robolectric, starting from the edit button in My ads. openEdit saves
 * user 09120000001's session, starts SplashActivity and PageMain, then builds ManageAdActivity and
 * clicks the edit button on ad 101's row. It builds EditAdActivity from the intent that click
 * started. The edit steps and menus are fragments of that activity, so step() and pick() scan its
 * own fragment manager. Each test takes a fresh StubServer from TestApp.fresh and asserts on its
 * state after the edit is confirmed.
 */
package com.dratara.app.create;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.ad.adAd.edit.steps.CollateralEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.ImagesEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.LocationEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.SpecificationsEditAdFragment;
import com.dratara.app.ad.adAd.edit.steps.TypeSendEditAdFragment;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.SplashActivity;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.AdImage;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.google.gson.Gson;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.ads.form.list.TypeSendAdapter;
import app.common.TextUtils2;

import server.StubServer;
import server.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing an ad from My ads' edit button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EditAdTest {

    /**
     * Waits until a fragment of this type in the activity is resumed and has a view, then returns
     * the first resumed match.
     */
    private static <T extends Fragment> T step(EditAdActivity edit, Class<T> type) {
        TestApp.idleUntil(() -> {
            for (Fragment f : edit.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        return null;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Picks the item of this title in the latest menu dialog. */
    private static void pick(EditAdActivity edit, String title) {
        // The first frame lets the menu dialog that was just opened be added. The scan keeps the
        // last DialogMenu, and the second frame lets its list fill before matching.
        frame();
        DialogMenu menu = null;
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) if (f instanceof DialogMenu) menu = (DialogMenu) f;
        frame();
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            if (title.equals(menu.adapter.filteredItems.get(i).getTitle())) {
                menu.adapter.getView(i, null, menu.listView).findViewById(android.R.id.text1).performClick();
                frame();
                return;
            }
        }
        // Reached only when no filtered row has this title.
        throw new AssertionError("no menu item " + title);
    }

    /** The start with sara's stored session, then My ads' edit button on ad 101. */
    private static EditAdActivity openEdit(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        CreateAdTest.forgetFileProviderRoots();
        UserModel user = new Gson().fromJson(new Gson().toJson(server.state.userByPhone("09120000001").profile), UserModel.class);
        // The token is set as a literal here rather than read from the server's user.
        user.setToken("token-sara");
        new app.user.UserPreferences(app).saveUser(new Gson().toJson(user));
        // the start, then Settings -> My ads
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(PageMain.class, shadowOf(app).getNextStartedActivity()).setup();
        // Only the secondary menu list is waited for before My ads is built.
        TestApp.idleUntil(() -> !MyApp.secondaryMenuItems.isEmpty());
        // ManageAdActivity is built directly with no intent, in place of navigating to it through
        // Settings.
        ManageAdActivity manage = Robolectric.buildActivity(ManageAdActivity.class).setup().get();
        PageMyAdsFragment page = null;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) if (f instanceof PageMyAdsFragment) page = (PageMyAdsFragment) f;
        PageMyAdsFragment myAds = page;
        TestApp.idleUntil(() -> myAds.adsAdapter.getItemCount() > 0);
        int row = 0;
        while (myAds.adsAdapter.ads.get(row).getAdsID() != 101) row++;
        // The row is created and bound by hand into a throwaway FrameLayout parent, and then its
        // edit button is clicked.
        RecyclerView.ViewHolder holder = myAds.adsAdapter.onCreateViewHolder(new FrameLayout(manage), row);
        myAds.adsAdapter.onBindViewHolder(holder, row);
        holder.itemView.findViewById(R.id.LL_itemMyAds_editAd).performClick();
        TestApp.idleUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        // Robolectric doesn't launch the started activity, so EditAdActivity is built from the
        // intent ManageAdActivity started.
        return Robolectric.buildActivity(EditAdActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    @Test
    public void removedAndAddedPhotoAndNewPriceReachTheServer() throws Exception {
        StubServer server = TestApp.fresh();
        Application app = RuntimeEnvironment.getApplication();
        EditAdActivity edit = openEdit(server);

        // the seeded ad's description shows; its sub-category the menu does not list
        View specs = step(edit, SpecificationsEditAdFragment.class).getView();
        // The description shows after TextUtils2.toLocalized, so the expected text is passed
        // through the same call.
        assertEquals(TextUtils2.toLocalized("18V drill with two batteries."), ((EditText) specs.findViewById(R.id.ET_createAd_comment)).getText().toString());
        specs.findViewById(R.id.RL_createAd_selectCategory).performClick();
        pick(edit, "Tools");
        specs.findViewById(R.id.BT_specifications_next).performClick();

        ImagesEditAdFragment images = step(edit, ImagesEditAdFragment.class);
        RecyclerView grid = images.getView().findViewById(R.id.RV_createAd_listIM);
        frame();
        // The seeded ad has two images. Position 1 is deleted and position 0's image is clicked to
        // pick battery.jpg, so the count is back to 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.IM_itemImage_delete).performClick();
        frame();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.IM_itemImage).performClick();
        File folder = MatisseActivity.folder(app);
        folder.mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "battery.jpg"));
        // The picker result goes back to edit, not to a page, because the edit activity started
        // it.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request).setup().get();
        shadowOf(edit).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        frame();
        assertEquals(2, grid.getAdapter().getItemCount());
        images.getView().findViewById(R.id.BT_images_next).performClick();

        // nor a saved address
        View location = step(edit, LocationEditAdFragment.class).getView();
        location.findViewById(R.id.RL_createAd_selectProvince).performClick();
        pick(edit, "Tehran");
        location.findViewById(R.id.RL_createAd_selectCity).performClick();
        pick(edit, "Shemiran");
        location.findViewById(R.id.BT_location_next).performClick();
        CollateralEditAdFragment collateral = step(edit, CollateralEditAdFragment.class);
        TestApp.idleUntil(() -> collateral.adapter.getItemCount() > 0);
        collateral.getView().findViewById(R.id.BT_collateral_next).performClick();
        TypeSendEditAdFragment typeSend = step(edit, TypeSendEditAdFragment.class);
        RecyclerView sends = typeSend.getView().findViewById(R.id.RV_createAd_itemTypeSendList);
        TestApp.idleUntil(() -> sends.getAdapter().getItemCount() > 0);
        // the seeded ad's two send types come ticked in place of the listed ones, beside the third
        List<AdTypeSend> listed = ((TypeSendAdapter) sends.getAdapter()).typeSendList;
        assertEquals(3, listed.size());
        // The first two send types are ticked. The third's check may be null, hence
        // Boolean.TRUE.equals in place of plain negation.
        assertTrue(listed.get(0).getCheck() && listed.get(1).getCheck() && !Boolean.TRUE.equals(listed.get(2).getCheck()));
        typeSend.getView().findViewById(R.id.BT_typeSend_next).performClick();

        PriceEditAdFragment prices = step(edit, PriceEditAdFragment.class);
        ((EditText) prices.getView().findViewById(R.id.ET_createAd_PriceRentOfOneDay)).setText("175000");
        // the seeded ad has no monthly price, which the debug-mode form asks for
        ((EditText) prices.getView().findViewById(R.id.ET_createAd_PriceRentOfMon)).setText("3000000");
        prices.getView().findViewById(R.id.BT_price_submit).performClick();
        // The conditions are checked in this order, so findViewById and getVisibility are only
        // called on a non-null dialog and button.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Server state is read only after the activity starts finishing, once the confirm has gone
        // through.
        TestApp.idleUntil(edit::isFinishing);

        AdsModel ad = server.state.ad(101);
        // The one-day field's 175000 arrives as CostForOneDay.
        assertEquals(Integer.valueOf(175000), ad.CostForOneDay);
        assertEquals(2, ad.AdImages.size());
        AdImage kept = ad.AdImages.get(0);
        // The kept image keeps AdsImagesID 1 at index 0. The new one is a .jpg whose name without
        // the six-character files/ prefix is a key in server.state.files.
        assertEquals(Integer.valueOf(1), kept.AdsImagesID);
        assertTrue(ad.AdImages.get(1).ImageName.endsWith(".jpg") && server.state.files.containsKey(ad.AdImages.get(1).ImageName.substring(6)));
    }

    @Test
    public void goingBackBeforeTheSavedPointIsLookedUpKeepsTheAppRunning() {
        EditAdActivity edit = openEdit(TestApp.fresh());
        View specs = step(edit, SpecificationsEditAdFragment.class).getView();
        specs.findViewById(R.id.RL_createAd_selectCategory).performClick();
        pick(edit, "Tools");
        // next builds the location step beside the photos, which looks up the ad's saved point;
        // back at once drops that step before the answer comes
        specs.findViewById(R.id.BT_specifications_next).performClick();
        // The images step is found by scanning without waiting, right after next.
        ImagesEditAdFragment images = null;
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) if (f instanceof ImagesEditAdFragment) images = (ImagesEditAdFragment) f;
        images.getView().findViewById(R.id.BT_images_previous).performClick();
        // A one-second wait in real time lets the saved point's lookup answer after the location
        // step is gone. The test passes if the specifications step comes back resumed.
        long answered = System.nanoTime() + 1_000_000_000L;
        TestApp.idleUntil(() -> System.nanoTime() > answered);
        assertTrue(step(edit, SpecificationsEditAdFragment.class).isResumed());
    }
}
