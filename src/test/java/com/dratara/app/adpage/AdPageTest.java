/*
 * Robolectric tests for the ad detail screen, run against a fresh StubServer for each test. Each
 * test optionally stores a signed-in user, opens the ad screen by its ad id, waits for the ad to
 * load, then taps views and checks the screen's state and what the server recorded. A group of
 * helpers hides the waiting: `open`, `shown`, `confirm` and `frame` advance the main looper until
 * a loaded ad, an attached fragment or a finished layout appears. The reservation tests share
 * `reserveThreeDays`, which drives the reserve dialog up to the payment sheet so each test can
 * choose how to pay.
 */
package com.dratara.app.adpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.PageAd;
import com.dratara.app.ad.PageAdComment;
import com.dratara.app.ad.PageAdDescription;
import com.dratara.app.ad.PageAdManager;
import com.dratara.app.ad.ShowPicture;
import com.dratara.app.ad.dialog.DialogComment;
import com.dratara.app.ad.dialog.DialogReserve;
import com.dratara.app.ad.dialog.DialogTypeSend;
import com.dratara.app.common.CalendarView;
import com.dratara.app.common.RangeDatePickerDialog;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;
import com.dratara.app.payment.model.PaymentModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import app.common.PersianCalendar;
import app.common.SessionManager;
import app.common.TextUtils2;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.AdPageRoutes;
import server.MyAdsRoutes;
import server.State;
import server.StubServer;
import server.TestApp;

@RunWith(RobolectricTestRunner.class)
public class AdPageTest {
    /**
     * Replaced in every `start`, so no test sees comments, reservations or balances left by
     * another.
     */
    private StubServer server;

    @Before
    public void start() {
        server = TestApp.fresh();
        MyApp.debugMode = true; // the seed's reservation by site, as the start reads it
        MyApp.paymentModel = new PaymentModel();
    }

    /**
     * Builds the session from the server's own record for this phone number: its profile is copied
     * into a `UserModel` through a JSON round trip, given the user's token, and saved where the
     * app reads its session. It must run before a screen opens, because screens read the session
     * when they start.
     */
    private void signIn(String phone) {
        State.User user = server.state.userByPhone(phone);
        UserModel model = new Gson().fromJson(new Gson().toJson(user.profile), UserModel.class);
        model.Token = user.token;
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(new Gson().toJson(model));
    }

    /**
     * Runs main-looper work due within the next 50 ms, so layouts and posted callbacks finish
     * before the test reads views.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * `setup()` takes the activity through create, start and resume. The wait then holds until the
     * server's answer has filled `page.ad`, and one frame lays out the views built from it.
     */
    private static PageAd open(Intent intent) {
        PageAd page = Robolectric.buildActivity(PageAd.class, intent).setup().get();
        TestApp.idleUntil(() -> page.ad != null);
        frame();
        return page;
    }

    /**
     * The id is passed as a string under "idAd", the same extra that the feed and link tests
     * expect the app to send.
     */
    private static PageAd open(int id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PageAd.class).putExtra("idAd", String.valueOf(id)));
    }

    /**
     * Waits until a fragment of the type is attached to the host's support FragmentManager, then
     * gives it one frame to lay out.
     */
    private static <T extends Fragment> T shown(FragmentActivity host, Class<T> type) {
        TestApp.idleUntil(() -> find(host, type) != null);
        frame();
        return find(host, type);
    }

    /**
     * Looks only at the host's own FragmentManager and returns the first match, or null when none
     * is attached.
     */
    private static <T extends Fragment> T find(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Confirms the last alert dialog shown. */
    private static void confirm() {
        // The frame before the click lets the dialog show; the frame after it runs whatever the
        // confirm posts.
        frame();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        frame();
    }

    /** A Persian date of the month after this one. */
    private static String nextMonth(int day) {
        // `Calendar.MONTH` counts from zero, so one is added to pass a one-based month to the
        // converter.
        Calendar now = Calendar.getInstance();
        int[] p = PersianCalendar.toPersian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Month 12 wraps to month 1 of the next Persian year. For example, today in month 12 of
        // year 1402 with day 4 gives 1403/01/04. Otherwise only the month is increased.
        return p[1] == 12 ? PersianCalendar.format(p[0] + 1, 1, day) : PersianCalendar.format(p[0], p[1] + 1, day);
    }

    @Test
    public void homeFeedOpensTheAdWithTitlePriceAndTabs() {
        signIn("09120000002");
        PageMain main = Robolectric.buildActivity(PageMain.class).setup().get();
        TestApp.idleUntil(() -> main.getCurrentFragment() instanceof PageOne);
        PageOne feed = (PageOne) main.getCurrentFragment();
        TestApp.idleUntil(() -> !feed.itemAdapter.items.isEmpty());
        ((PageOne.AdsActionHandler) feed.itemAdapter.adsListener).openAdDetails(101);

        // The feed's handler starts the ad screen through the main activity, so the test takes
        // that started intent and builds the screen from it.
        PageAd page = open(shadowOf(main).getNextStartedActivity());
        assertEquals(TextUtils2.formatText("Cordless drill"), page.titleText.getText().toString());
        assertTrue(page.priceText.getText().toString().contains(TextUtils2.formatPrice("150000")));
        // a stranger gets comments and description, no manage tab, and may reserve; the visit is counted
        assertEquals(2, page.tabPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.reserveButton.getVisibility());
        // The server's visit counter for ad 101 reads 13 once the page has loaded.
        assertEquals(Integer.valueOf(13), server.state.ad(101).VisitorsNumber);
    }

    @Test
    public void sliderTapOpensThePhotoViewer() {
        PageAd page = open(101);
        // The click goes to the slide image inside the slider's current page. The viewer is then
        // built from the intent it started, and it shows the ad's two photos.
        page.viewPager.findViewById(R.id.IM_slide_imageAd).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowPicture.class.getName(), intent.getComponent().getClassName());
        ShowPicture pictures = Robolectric.buildActivity(ShowPicture.class, intent).setup().get();
        assertEquals(2, pictures.adapter.getItemCount());
    }

    /** On a phone, the description shows the ad's text on its own line and scrolls down to its send types, collaterals, map and visits chart. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void descriptionScrollsToItsLowerBlocks() {
        // The description fragment is waited on until its map block becomes visible, because that
        // block appears only after its own data arrives.
        PageAdDescription description = shown(open(101), PageAdDescription.class);
        TestApp.idleUntil(() -> description.mapLocationLayout.getVisibility() == View.VISIBLE);
        frame();
        assertEquals(TextUtils2.formatText("18V drill with two batteries."), description.commentsText.getText().toString());
        View column = (View) description.commentsText.getParent();
        // The text view's width equals the column's inner width, which means it takes its own
        // full-width line rather than sharing one.
        assertEquals(column.getWidth() - column.getPaddingLeft() - column.getPaddingRight(), description.commentsText.getWidth());
        NestedScrollView scroll = (NestedScrollView) description.rootView;
        for (View block : new View[] {description.typeSendLayout, description.collateralsList, description.mapLocationLayout, description.chartLayout}) {
            // Each block is scrolled to its top in turn. After a frame it must have height and a
            // visible on-screen rectangle.
            scroll.scrollTo(0, block.getTop());
            frame();
            assertTrue(block.getHeight() > 0 && block.getGlobalVisibleRect(new Rect()));
        }
    }

    /** On a phone, the comment tab's two buttons show their words on one line and the comments below them. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void commentTabShowsItsButtonsAndComments() {
        PageAd page = open(101);
        page.tabPager.setCurrentItem(0, false);
        PageAdComment comments = shown(page, PageAdComment.class);
        TestApp.idleUntil(() -> !comments.adapter.comments.isEmpty());
        frame();
        for (ViewGroup button : new ViewGroup[] {comments.commentLayout, comments.dangerLayout}) {
            TextView words = (TextView) button.getChildAt(0);
            // A single line whose layout is at least as wide as the measured text means the words
            // are neither wrapped nor cut.
            assertTrue(words.getLineCount() == 1 && words.getLayout().getWidth() >= words.getPaint().measureText(words.getText().toString()));
        }
        assertTrue(comments.commentList.getChildAt(0).getGlobalVisibleRect(new Rect()));
    }

    /** The back and save placeholders show their words over their images; a tap on a word reaches the button beneath. */
    @Test
    public void backAndSaveShowTheirWords() {
        PageAd page = open(101);
        // Searching the whole window by each button's content description finds the word label.
        // The label must be unique, on screen, and share the button's parent.
        View window = page.getWindow().getDecorView();
        Rect at = new Rect();
        for (View button : new View[] {page.saveButton, page.backButton}) {
            ArrayList<View> words = new ArrayList<>();
            window.findViewsWithText(words, button.getContentDescription(), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(words.size() == 1 && words.get(0).getGlobalVisibleRect(at) && words.get(0).getParent() == button.getParent());
        }
        // After the loop, `at` holds the rectangle of the back button's word, since that button is
        // checked last. A down and up touch at its centre must therefore reach the back button and
        // finish the activity.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        frame();
        assertTrue(page.isFinishing());
    }

    @Test
    public void ratedCommentIsStoredAndListed() {
        signIn("09120000002");
        PageAdComment comments = shown(open(101), PageAdComment.class);
        // The seed holds two comments for ad 101; waiting for both keeps the new one at index 2.
        TestApp.idleUntil(() -> comments.adapter.comments.size() == 2);
        comments.commentLayout.performClick();
        DialogComment dialog = shown(comments.getActivity(), DialogComment.class);
        dialog.ratingBar.setRating(4);
        dialog.commentInput.setText("Works well");
        dialog.submitButton.performClick();

        // added below the seed's two
        TestApp.idleUntil(() -> comments.adapter.comments.size() == 3);
        assertEquals("Works well", comments.adapter.comments.get(2).getComment());
        // The rate and the author's full name are read from the server's stored comment, not from
        // the screen.
        assertEquals(Integer.valueOf(4), AdPageRoutes.comments(server.state).get(2).Rate);
        assertEquals("Reza Karimi", AdPageRoutes.comments(server.state).get(2).FullName);
    }

    @Test
    public void reportIsStoredApartFromComments() {
        signIn("09120000002");
        PageAdComment comments = shown(open(101), PageAdComment.class);
        comments.dangerLayout.performClick();
        DialogComment dialog = shown(comments.getActivity(), DialogComment.class);
        // The report dialog hides the rating bar. The submission must land in the reports, typed
        // 2, while the comment count stays at the seed's two.
        assertEquals(View.GONE, dialog.ratingBar.getVisibility());
        dialog.commentInput.setText("Wrong photos");
        dialog.submitButton.performClick();

        TestApp.idleUntil(() -> AdPageRoutes.reports(server.state).size() == 1);
        assertEquals(Integer.valueOf(2), AdPageRoutes.reports(server.state).get(0).Type);
        assertEquals(2, AdPageRoutes.comments(server.state).size());
    }

    @Test
    public void commentingSignedOutOpensTheLogin() {
        PageAdComment comments = shown(open(101), PageAdComment.class);
        comments.commentLayout.performClick();
        assertNotNull(shown(comments.getActivity(), DialogLogin.class));
        // With no session, the comment button shows the login dialog instead of the comment
        // dialog.
        assertNull(find(comments.getActivity(), DialogComment.class));
    }

    @Test
    public void savedAdLandsInTheSavedList() {
        signIn("09120000002");
        PageAd page = open(101);
        page.saveButton.performClick();
        // Waits until the page's own ad reports saved, then checks that the server lists ad 101
        // among user 2's saved ads.
        TestApp.idleUntil(() -> Boolean.TRUE.equals(page.ad.getSaved()));
        assertTrue(MyAdsRoutes.saved(server.state, 2).contains(101));
    }

    @Test
    public void ownerSeesTheManageTabAndSwitchesTheAdOff() {
        signIn("09120000001");
        PageAd page = open(101);
        // The owner gets a third, manage tab and no reserve button.
        assertEquals(3, page.tabPager.getAdapter().getCount());
        assertEquals(View.GONE, page.reserveButton.getVisibility());
        PageAdManager manager = shown(page, PageAdManager.class);
        // State code 1 before the switch, and 2 after the confirmed change once the ad is inactive
        // on the server.
        assertEquals(1, manager.stateCode);

        manager.changeStateButton.performClick();
        confirm();
        // Idles the main looper across 1.1 s so that work posted within that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The manage fragment is recreated, so the check waits for `PageAdManager.instance` to
        // point to a new object whose view exists.
        TestApp.idleUntil(() -> PageAdManager.instance != manager && PageAdManager.instance.rootView != null);
        assertFalse(server.state.ad(101).IsActive);
        assertEquals(2, PageAdManager.instance.stateCode);
    }

    /** Reserves three days of ad 103 with its first send type, up to the payment sheet. */
    private static PaymentBottomSheetDialogFragment reserveThreeDays(PageAd page) {
        page.reserveButton.performClick();
        DialogReserve reserve = shown(page, DialogReserve.class);

        reserve.selectDateLayout.performClick();
        // The range picker is a plain dialog, so it is fetched as the latest dialog. Its days are
        // found by tag, which holds the formatted Persian date.
        RangeDatePickerDialog picker = (RangeDatePickerDialog) ShadowDialog.getLatestDialog();
        // Moves to next month, so that the days chosen by `nextMonth` are on screen.
        picker.calendarView.findViewWithTag("next").performClick();
        picker.calendarView.findViewWithTag(nextMonth(1)).performClick();
        picker.calendarView.findViewWithTag(nextMonth(4)).performClick();
        picker.confirmButton.performClick();
        // Picking days 1 and 4 counts 4 − 1 = 3 days.
        assertEquals(3, reserve.dayCount);
        String shownDates = TextUtils2.normalize(reserve.rangeDateView.getText().toString());
        assertTrue(shownDates, shownDates.contains(nextMonth(1)) && shownDates.contains(nextMonth(4)));

        reserve.selectTypeSendLayout.performClick();
        DialogTypeSend sends = shown(page, DialogTypeSend.class);
        // Picks the first send type in the list, which sets the send price in the total.
        sends.listView.performItemClick(null, 0, 0);
        // 3 days × 120000 + post 90000
        assertEquals(450000, reserve.totalPrice);

        reserve.submitButton.performClick();
        // The submit asks for confirmation; once confirmed, the payment sheet opens and is
        // returned for the caller to choose a payment.
        confirm();
        return shown(page, PaymentBottomSheetDialogFragment.class);
    }

    @Test
    public void reservingADateRangeWithASendTypePaysTheTotalFromTheWallet() {
        signIn("09120000001");
        PageAd page = open(103);
        reserveThreeDays(page).walletLayout.performClick();

        // Paying from the wallet stores one paid reservation whose dates and total match the
        // dialog's.
        TestApp.idleUntil(() -> MyAdsRoutes.reservations(server.state).size() == 1);
        MyAdsRoutes.Reservation stored = MyAdsRoutes.reservations(server.state).get(0);
        assertEquals(nextMonth(1), stored.order.DateRequest);
        assertEquals(nextMonth(4), stored.order.DateRequestEnd);
        assertEquals(Long.valueOf(450000), stored.order.TotalPrice);
        assertTrue(stored.paid);
        // The wallet started at 2500000; 2500000 − 450000 = 2050000 remains.
        assertEquals(2500000 - 450000, server.state.userByPhone("09120000001").balance);
        // Day 2 lies inside the new range, so the page's reservation list must come to include it
        // after the payment.
        TestApp.idleUntil(() -> page.ad.getAdReservation().contains(nextMonth(2)));
    }

    @Test
    public void theInvoiceOfAReservationShowsItsDatesAndAmounts() {
        signIn("09120000001");
        reserveThreeDays(open(103)).walletLayout.performClick();
        TestApp.idleUntil(() -> MyAdsRoutes.reservations(server.state).size() == 1);
        // Opens the user's ad management screen to find the new reservation in its reservation
        // list.
        com.dratara.app.myAds.ManageAdActivity manage = Robolectric.buildActivity(com.dratara.app.myAds.ManageAdActivity.class).setup().get();
        com.dratara.app.myAds.PageMyAdsReservationFragment mine = shown(manage, com.dratara.app.myAds.PageMyAdsReservationFragment.class);
        TestApp.idleUntil(() -> mine.adapter.getItemCount() == 1);
        // The row is created and bound by hand, so the click reaches a fully bound view holder
        // without depending on the list's layout.
        app.ads.list.ReservationAdapter.ReservationViewHolder row = mine.adapter.onCreateViewHolder(mine.adsRecyclerView, 0);
        mine.adapter.onBindViewHolder(row, 0);
        row.showMoreLayout.performClick();
        View invoice = shown(manage, com.dratara.app.myAds.dialog.DialogFactor.class).rootView;
        assertEquals(manage.getString(R.string.label_timeStart, nextMonth(1)), text(invoice, R.id.TV_DialogFilter_StartString));
        assertEquals(manage.getString(R.string.label_timeEnd, nextMonth(4)), text(invoice, R.id.TV_DialogFilter_TimeEndString));
        // 3 days × 120000
        assertTrue(text(invoice, R.id.TV_DialogFilter_cost).contains(TextUtils2.formatPrice("360000")));
        assertTrue(text(invoice, R.id.TV_DialogFilter_price).contains(TextUtils2.formatPrice("120000")));
    }

    /**
     * Reads a text view's text by id, from within the invoice view.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aReservationPaidThroughTheGatewayIsPaidOnReturn() {
        signIn("09120000001");
        PageAd page = open(103);
        // The flag is set before the reservation and is cleared in `finally`, so a failed
        // assertion still restores it.
        r.t.a.a.g.setPaidForTest(true);
        try {
            reserveThreeDays(page).zarinpalLayout.performClick();
            TestApp.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent back = shadowOf(page).getNextStartedActivity();
            // The intent started on return must resolve to the ad screen; building that screen
            // from it is what completes the payment.
            assertEquals(PageAd.class.getName(), page.getPackageManager().resolveActivity(back, 0).activityInfo.name);
            Robolectric.buildActivity(PageAd.class, back).setup();
            TestApp.idleUntil(() -> MyAdsRoutes.reservations(server.state).get(0).paid);
            // Paid through the gateway, the wallet balance stays at its starting 2500000.
            assertEquals(2500000, server.state.userByPhone("09120000001").balance);
        } finally {
            r.t.a.a.g.setPaidForTest(false);
        }
    }

    @Test
    public void bookedDaysCanNotBeChosenNorCrossed() {
        // A booking of days 2–3 of next month is added to the server before the page opens, so the
        // picker reads it as taken.
        MyAdsRoutes.Reservation booked = new MyAdsRoutes.Reservation();
        booked.adId = 103;
        booked.order.DateRequest = nextMonth(2);
        booked.order.DateRequestEnd = nextMonth(3);
        MyAdsRoutes.reservations(server.state).add(booked);
        signIn("09120000001");
        PageAd page = open(103);
        page.reserveButton.performClick();
        shown(page, DialogReserve.class).selectDateLayout.performClick();
        CalendarView calendar = ((RangeDatePickerDialog) ShadowDialog.getLatestDialog()).calendarView;
        calendar.findViewWithTag("next").performClick();

        // A booked day is shown disabled.
        assertFalse(calendar.findViewWithTag(nextMonth(2)).isEnabled());
        calendar.findViewWithTag(nextMonth(1)).performClick();
        calendar.findViewWithTag(nextMonth(4)).performClick();
        // the range would cross the booking, so the later day starts a new range
        assertEquals(nextMonth(4), calendar.start);
        // The end is cleared, so the earlier pick of day 1 no longer counts as a start.
        assertNull(calendar.end);
    }
}
