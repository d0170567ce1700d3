/*
 * Tests the user's ads area in ManageAdActivity against the StubServer. It covers listing,
 * deactivating, editing, deleting and promoting one's own ads, the owner's and the renter's steps
 * on a reservation, the invoice and its times, and saved ads. Each test signs in one of two seeded
 * phone numbers and reaches the screen through PageMain's settings tab. It acts on rows that it
 * creates and binds itself through the list adapters, then checks both the server's State and the
 * screen. Confirmations go through dialogs whose delayed listeners run only when the main looper's
 * clock advances, which is why waitFor and later move that clock. Reservations are added straight
 * to MyAdsRoutes' list before the screens load them.
 */
package com.dratara.app.myads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.myAds.ManageAdActivity;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.PageMyAdsReservationFragment;
import com.dratara.app.myAds.PageSaveAdsFragment;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.myAds.dialog.DialogFactor;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.common.SessionManager;
import server.MyAdsRoutes;
import server.State;
import server.StubServer;
import server.TestApp;

/** My ads, driven from ManageAdActivity (Settings → My ads) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyAdsTest {
    /**
     * The two seeded phone numbers: SARA is user 1 and owns ads 101 and 102, and REZA is user 2,
     * who rents and saves them in these tests.
     */
    static final String SARA = "09120000001", REZA = "09120000002";
    StubServer server;

    @Before
    public void start() {
        server = TestApp.fresh();
    }

    State.User signIn(String phone) {
        State.User user = server.state.userByPhone(phone);
        // Copies the seeded profile into a UserModel through a Gson round trip, which relies on
        // both using the same JSON field names, then sets Token from the seeded user.
        UserModel profile = new Gson().fromJson(new Gson().toJson(user.profile), UserModel.class);
        profile.Token = user.token;
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(new Gson().toJson(profile));
        return user;
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type, or throws an AssertionError naming it, so a
        // missing page fails with a clear message instead of null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper (its clock too, for the screens' delayed steps) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) {
        // Each poll first moves the clock 50 ms, so the screens' postDelayed steps fire; a plain
        // idle would never reach them.
        TestApp.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Lets the confirm listeners' 1 s delay and the dialogs' animations run. */
    static void later() {
        // 1,200 ms covers the 1 s delay with 200 ms to spare for the animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    /** Taps the confirm button of the dialog on top. */
    static void confirm() {
        // Relies on the confirmation being the last dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        later();
    }

    /** Settings → My ads, signed in as the given user. */
    ManageAdActivity openManage(String phone) {
        signIn(phone);
        final PageMain main = Robolectric.buildActivity(PageMain.class).setup().get();
        main.findViewById(R.id.BN_item_setting).performClick();
        waitFor(() -> main.getCurrentFragment() instanceof PageSetting);
        main.getCurrentFragment().getView().findViewById(R.id.RL_pageSetting_myAds).performClick();
        Intent next;
        // Clicking the row can queue other starts as well; they are dropped until the
        // ManageAdActivity intent is found, and with none left, next becomes null and the test
        // fails at getComponent.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!ManageAdActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(ManageAdActivity.class, next).setup().get();
    }

    PageMyAdsFragment openMyAds(String phone) {
        ManageAdActivity activity = openManage(phone);
        final PageMyAdsFragment page = page(activity, PageMyAdsFragment.class);
        // Waits until the user's ads have arrived in the adapter.
        waitFor(() -> page.adsAdapter.getItemCount() > 0);
        return page;
    }

    View row(PageMyAdsFragment page, int adId) {
        // Finds the ad's position by ID, then creates and binds a holder under a detached
        // FrameLayout, so the row's buttons work even if the RecyclerView has not laid that row
        // out.
        for (int i = 0; i < page.adsAdapter.ads.size(); i++) {
            if (page.adsAdapter.ads.get(i).getAdsID() == adId) {
                android.widget.FrameLayout parent = new android.widget.FrameLayout(page.getActivity());
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = page.adsAdapter.onCreateViewHolder(parent, i);
                page.adsAdapter.onBindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        throw new AssertionError("no row for ad " + adId);
    }

    @Test
    public void myAdsListsOnlyTheUsersAds() {
        PageMyAdsFragment page = openMyAds(SARA);
        // Two ads, each with UserID 1: only the signed-in owner's ads are listed.
        assertEquals(2, page.adsAdapter.ads.size());
        for (AdsModel ad : page.adsAdapter.ads) {
            assertEquals(Integer.valueOf(1), ad.getUserID());
        }
        assertEquals(View.VISIBLE, page.mainLayout.getVisibility());
    }

    @Test
    public void deactivateThenActivateKeepsTheAd() {
        final PageMyAdsFragment page = openMyAds(SARA);
        // Presses stop twice: first to deactivate (IsActive false), then to activate again; each
        // pass waits for the server and then for the refreshed list, whose first entry is ad 101.
        for (final boolean active : new boolean[]{false, true}) {
            // A fresh row is bound on each pass, so its listener sees the ad's current state.
            row(page, 101).findViewById(R.id.LL_itemMyAds_stopAd).performClick();
            confirm();
            waitFor(() -> Boolean.valueOf(active).equals(server.state.ad(101).IsActive));
            waitFor(() -> page.adsAdapter.ads.size() == 2 && Boolean.valueOf(active).equals(page.adsAdapter.ads.get(0).isActive()));
        }
        // The ad still exists, because stopping only toggles it.
        assertNotNull(server.state.ad(101));
    }

    @Test
    public void editOpensTheEditorWithTheAd() {
        final PageMyAdsFragment page = openMyAds(SARA);
        row(page, 102).findViewById(R.id.LL_itemMyAds_editAd).performClick();
        // The one-slot array lets the lambda store the intent it took, since a captured local must
        // be effectively final.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(page.getActivity()).getNextStartedActivity()) != null);
        assertEquals(EditAdActivity.class.getName(), next[0].getComponent().getClassName());
        // The editor receives the whole ad as Gson JSON in the editAd extra; parsing it back must
        // give ad 102.
        assertEquals(Integer.valueOf(102), new Gson().fromJson(next[0].getStringExtra("editAd"), AdsModel.class).getAdsID());
    }

    @Test
    public void deleteRemovesTheAd() {
        final PageMyAdsFragment page = openMyAds(SARA);
        row(page, 102).findViewById(R.id.LL_itemMyAds_deleteAd).performClick();
        confirm();
        // After the confirm, the list drops to one ad, the server no longer has 102, and 101
        // remains.
        waitFor(() -> page.adsAdapter.ads.size() == 1);
        assertNull(server.state.ad(102));
        assertEquals(Integer.valueOf(101), page.adsAdapter.ads.get(0).getAdsID());
    }

    /** Opens the upgrade dialog of ad 101, picks the given card and the given way to pay on the sheet. */
    void promote(PageMyAdsFragment page, int card, boolean wallet) {
        row(page, 101).findViewById(R.id.LL_itemMyAds_upgradeAd).performClick();
        final FragmentActivity activity = page.getActivity();
        waitFor(() -> findDialog(activity, DialogUpgradeAd.class) != null);
        DialogUpgradeAd upgrade = findDialog(activity, DialogUpgradeAd.class);
        // The card is chosen by setting selectedPosition directly rather than by a tap; in these
        // tests 0 is the ladder and 1 is immediate.
        upgrade.stateAdapter.selectedPosition = card;
        upgrade.submitButton.performClick();
        waitFor(() -> findDialog(activity, PaymentBottomSheetDialogFragment.class) != null);
        PaymentBottomSheetDialogFragment sheet = findDialog(activity, PaymentBottomSheetDialogFragment.class);
        (wallet ? sheet.walletLayout : sheet.zarinpalLayout).performClick();
    }

    @Test
    public void promoteFromTheWallet() {
        final PageMyAdsFragment page = openMyAds(SARA);
        long before = server.state.userByPhone(SARA).balance;
        promote(page, 0, true); // the ladder
        // The wait needs both the server's IsLadder flag and the end of loading; the ladder then
        // costs 20,000 from the wallet.
        waitFor(() -> Boolean.TRUE.equals(server.state.ad(101).IsLadder) && page.loadingLayout.getVisibility() == View.GONE);
        assertEquals(before - 20000, server.state.userByPhone(SARA).balance);
    }

    @Test
    public void promoteThroughTheGatewayAndComeBack() {
        // Set before the flow and cleared in finally, so a failing assertion can't leave it true
        // for later tests.
        r.t.a.a.g.setPaidForTest(true);
        try {
            final PageMyAdsFragment page = openMyAds(SARA);
            promote(page, 1, false); // immediate
            final Intent[] back = new Intent[1];
            // The gateway step starts an intent with the "return" scheme, and ad 101's ISImmediate
            // stays null until that intent is handled.
            waitFor(() -> (back[0] = shadowOf(page.getActivity()).getNextStartedActivity()) != null);
            assertEquals("return", back[0].getData().getScheme());
            assertNull(server.state.ad(101).ISImmediate);
            // Counts the dialogs already shown, so the wait below can expect exactly two new ones.
            final int dialogs = ShadowDialog.getShownDialogs().size();
            // Opening ManageAdActivity with the return intent plays back the gateway's answer.
            Robolectric.buildActivity(ManageAdActivity.class, back[0]).setup();
            // the gateway's success, then the server's answer to submitPayment
            waitFor(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2);
            assertTrue(server.state.ad(101).ISImmediate);
        } finally {
            r.t.a.a.g.setPaidForTest(false);
        }
    }

    static <T extends Fragment> T findDialog(FragmentActivity activity, Class<T> type) {
        // Idles the looper first so pending fragment transactions commit; unlike page, it returns
        // null when nothing matches, which the waits poll on.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A paid reservation of Sara's drill by Reza, as the ad page leaves it. */
    MyAdsRoutes.Reservation reservation() {
        // Added straight to the server's list: ad 101 of user 1, rented by user 2, paid, three
        // items for 470,000, with approve unset, so the owner sees it as waiting.
        MyAdsRoutes.Reservation r = new MyAdsRoutes.Reservation();
        // newId takes the next id from the server state, so it can't clash with seeded records.
        r.id = server.state.newId();
        r.adId = 101;
        r.renterId = 2;
        r.paid = true;
        r.order.Count = 3;
        r.order.TotalPrice = 470000L;
        MyAdsRoutes.reservations(server.state).add(r);
        return r;
    }

    @Test
    public void ownerConfirmsAndSendsRenterReceives() {
        MyAdsRoutes.Reservation r = reservation();
        PageMyAdsFragment page = openMyAds(SARA);
        // The persons button starts PersonsReserveAdActivity for the ad, which is built here from
        // the queued intent.
        row(page, 101).findViewById(R.id.LL_itemMyAds_showPersons).performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        final PersonsReserveAdActivity persons = Robolectric.buildActivity(PersonsReserveAdActivity.class, intent).setup().get();
        waitFor(() -> persons.personalReserveAdapter.getItemCount() == 1);

        chip(persons.reserveRecyclerView, 0).performClick(); // waiting → confirm
        confirm();
        // Waits on the Reservation object itself, which the server's route updates in place.
        waitFor(() -> Boolean.TRUE.equals(r.approve));
        chip(persons.reserveRecyclerView, 2).performClick(); // not sent → send
        confirm();
        waitFor(() -> r.send);

        // openManage signs in REZA, replacing the owner's session for the renter's steps.
        ManageAdActivity activity = openManage(REZA);
        final PageMyAdsReservationFragment mine = page(activity, PageMyAdsReservationFragment.class);
        waitFor(() -> mine.adapter.getItemCount() == 1);
        AdsModel row = mine.adapter.ads.get(0);
        // The renter's row shows approved, paid and sent, and gives the owner's phone as its user
        // name.
        assertTrue(row.isApprove() && row.isPaid() && row.isSend());
        assertEquals(SARA, row.getUserName());
        chip(mine.adsRecyclerView, 3).performClick(); // not received → confirm receipt
        confirm();
        waitFor(() -> r.received && mine.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void sendingBeforeApprovalIsRefusedAndDecliningRejects() {
        final MyAdsRoutes.Reservation r = reservation();
        signIn(SARA);
        // Builds the owner's screen intent directly with the idAd and titleAd extras, skipping the
        // list.
        Intent intent = new Intent().putExtra("idAd", "101").putExtra("titleAd", "Cordless drill");
        intent.setClassName(RuntimeEnvironment.getApplication(), PersonsReserveAdActivity.class.getName());
        final PersonsReserveAdActivity persons = Robolectric.buildActivity(PersonsReserveAdActivity.class, intent).setup().get();
        waitFor(() -> persons.personalReserveAdapter.getItemCount() == 1);
        chip(persons.reserveRecyclerView, 2).performClick(); // send while still waiting
        confirm();
        // The server refuses to send before approval, and its message arrives as a toast; the send
        // flag stays false.
        waitFor(() -> "Only an approved, paid reservation can be sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.send);
        chip(persons.reserveRecyclerView, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick(); // "not now": decline
        // Lets the cancel listener's delay run before polling for the declined state.
        later();
        waitFor(() -> Boolean.FALSE.equals(r.approve) && persons.loadingView.getVisibility() == View.GONE);
    }

    /** The index-th chip of the first row, bound through the list's own adapter. */
    static View chip(androidx.recyclerview.widget.RecyclerView list, int index) {
        // Binds a holder for position 0 with the list as its parent, then picks the chip row by
        // whichever id the layout holds: LL_itemPerson_chips on the owner's item,
        // LL_itemMyAdsReservation_chips on the renter's; for example, index 2 is send on the
        // owner's row and 3 is receipt on the renter's.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        ViewGroup chips = holder.itemView.findViewById(holder.itemView.findViewById(R.id.LL_itemPerson_chips) != null
                ? R.id.LL_itemPerson_chips : R.id.LL_itemMyAdsReservation_chips);
        return chips.getChildAt(index);
    }

    @Test
    public void invoiceShowsTheTotal() {
        reservation();
        ManageAdActivity activity = openManage(REZA);
        final PageMyAdsReservationFragment mine = page(activity, PageMyAdsReservationFragment.class);
        waitFor(() -> mine.adapter.getItemCount() == 1);
        // The row is bound by hand, and its show-more area opens the DialogFactor invoice.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = mine.adapter.onCreateViewHolder(mine.adsRecyclerView, 0);
        mine.adapter.onBindViewHolder((app.ads.list.ReservationAdapter.ReservationViewHolder) holder, 0);
        holder.itemView.findViewById(R.id.RL_itemMyAdsReservation_mainShowMore).performClick();
        DialogFactor factor = findDialog(activity, DialogFactor.class);
        String sum = ((TextView) factor.rootView.findViewById(R.id.TV_DialogFilter_priceSum)).getText().toString();
        // The sum must contain formatPrice of 470000, the TotalPrice set by reservation(); the
        // message argument prints the actual text if it fails.
        assertTrue(sum, sum.contains(app.common.TextUtils2.formatPrice("470000")));
    }

    /** The bound first row of a list, through the list's own adapter. */
    static View firstRow(androidx.recyclerview.widget.RecyclerView list) {
        // Binds position 0 the same way as chip, but returns the whole row.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void theReturnTimeShowsWhenTheItemCameBack() {
        MyAdsRoutes.Reservation r = reservation();
        // The owner's row shows these times through formatText, while the invoice shows them
        // unformatted.
        r.order.TimeRequestString = "1402/01/10";
        r.order.TimeReturnString = "1402/01/14";
        // the owner's list of who reserved the ad
        signIn(SARA);
        Intent intent = new Intent().putExtra("idAd", "101").putExtra("titleAd", "Cordless drill");
        intent.setClassName(RuntimeEnvironment.getApplication(), PersonsReserveAdActivity.class.getName());
        final PersonsReserveAdActivity persons = Robolectric.buildActivity(PersonsReserveAdActivity.class, intent).setup().get();
        waitFor(() -> persons.personalReserveAdapter.getItemCount() == 1);
        View row = firstRow(persons.reserveRecyclerView);
        assertEquals(app.common.TextUtils2.formatText("Requested: 1402/01/10"), ((TextView) row.findViewById(R.id.TV_itemPerson_TimeRequestString)).getText().toString());
        assertEquals(app.common.TextUtils2.formatText("Returned: 1402/01/14"), ((TextView) row.findViewById(R.id.TV_itemPerson_TimeReturnString)).getText().toString());

        // the renter's invoice
        ManageAdActivity activity = openManage(REZA);
        final PageMyAdsReservationFragment mine = page(activity, PageMyAdsReservationFragment.class);
        waitFor(() -> mine.adapter.getItemCount() == 1);
        firstRow(mine.adsRecyclerView).findViewById(R.id.RL_itemMyAdsReservation_mainShowMore).performClick();
        DialogFactor factor = findDialog(activity, DialogFactor.class);
        assertEquals("Requested: 1402/01/10", ((TextView) factor.rootView.findViewById(R.id.TV_DialogFilter_TimeRequestString)).getText().toString());
        assertEquals("Returned: 1402/01/14", ((TextView) factor.rootView.findViewById(R.id.TV_DialogFilter_TimeReturnString)).getText().toString());
    }

    @Test
    public void savedAdsListsASavedAd() {
        // Puts ad 101 into user 2's saved list; the ad belongs to user 1, so the saved list shows
        // another user's ad.
        MyAdsRoutes.saved(server.state, 2).add(101);
        ManageAdActivity activity = openManage(REZA);
        final PageSaveAdsFragment saved = page(activity, PageSaveAdsFragment.class);
        waitFor(() -> saved.saveAdsAdapter.ads.size() == 1);
        assertEquals(Integer.valueOf(101), saved.saveAdsAdapter.ads.get(0).getAdsID());
        assertFalse(saved.saveAdsAdapter.ads.get(0).getUserID() == 2);
    }
}
