/*
 * Exercises MyWalletActivity against the StubServer through several steps. It checks that the
 * screen shows the server's balance and transactions, expands a transaction row, and flips the
 * card to its IBAN side. A withdrawal above the balance must be refused, and one within it must
 * change both the server's State and the screen. setUp gives every test a fresh server and signs
 * in the seeded account by writing its session through SessionManager. The static helpers signIn
 * and fromSettings take all their inputs as arguments, so PanelTest reuses them.
 */
package com.dratara.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.dratara.app.R;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionManager;
import app.common.TextUtils2;
import app.wallet.transaction.TransactionAdapter;
import server.MoneyRoutes;
import server.State;
import server.StubServer;
import server.TestApp;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private StubServer server;
    private State.User sara;

    /** Signs in as the seeded user, the way the login stores the session. */
    static State.User signIn(StubServer server, String token) {
        // Builds the session JSON with the field names a login answer uses, from the seeded
        // profile, so SessionManager reads it as after a real login.
        State.User user = server.state.userByToken(token);
        JsonObject json = new JsonObject();
        json.addProperty("Token", token);
        json.addProperty("UserID", user.profile.UserID);
        json.addProperty("UserName", user.profile.UserName);
        json.addProperty("Name", user.profile.Name);
        json.addProperty("Family", user.profile.Family);
        json.addProperty("IBAN", user.profile.IBAN);
        // Saved through the application context, so every activity built later in the test reads
        // this session.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUser(json.toString());
        return user;
    }

    @Before
    public void setUp() {
        // The server comes first because signIn reads its fresh state.
        server = TestApp.fresh();
        sara = signIn(server, "token-sara");
    }

    /** Opens a screen the way the user does: the main screen's settings tab, then the row. */
    static <T extends Activity> T fromSettings(int rowId, Class<T> type) {
        // PageMain is built without an intent, as from the launcher; the settings tab swaps in
        // PageSetting through a fragment transaction, hence the wait.
        final PageMain main = Robolectric.buildActivity(PageMain.class).setup().get();
        main.findViewById(R.id.BN_item_setting).performClick();
        TestApp.idleUntil(() -> main.getCurrentFragment() instanceof PageSetting);
        ((PageSetting) main.getCurrentFragment()).rootView.findViewById(rowId).performClick();
        // The row's click must start the wanted class first; otherwise the assertion fails before
        // the activity is built.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The captured intent is passed on, so any extras the settings row put on it reach the
        // screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private MyWalletActivity openWallet() {
        final MyWalletActivity activity = fromSettings(R.id.RL_pageSetting_wallet, MyWalletActivity.class);
        // Loading becomes GONE once the balance and transaction answers have been handled.
        TestApp.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    private String balanceText(MyWalletActivity activity, long balance) {
        // Builds the expected text the way the screen does: the number formatted by TextUtils2,
        // wrapped in show_unit and then in label_myBalance, so the test doesn't depend on digit
        // style or unit words.
        return activity.getString(R.string.label_myBalance, activity.getString(R.string.show_unit, TextUtils2.formatNumber(String.valueOf(balance))));
    }

    @Test
    public void showsTheServersBalanceAndTransactions() {
        MyWalletActivity activity = openWallet();
        // The seeded balance is 2,500,000, with exactly one transaction, matching the server's
        // list.
        assertEquals(balanceText(activity, 2500000), activity.balanceText.getText().toString());
        assertEquals(MoneyRoutes.transactions(server.state, sara).size(), activity.transactionAdapter.getItemCount());
        assertEquals(1, activity.transactionAdapter.getItemCount());
        assertEquals(2500000L, activity.lastRefreshTime);

        // a tap on a row shows its order details
        TestApp.idleUntil(() -> activity.transactionList.findViewHolderForAdapterPosition(0) != null);
        TransactionAdapter.TransactionViewHolder row = (TransactionAdapter.TransactionViewHolder) activity.transactionList.findViewHolderForAdapterPosition(0);
        row.itemLayout.performClick();
        TestApp.idleUntil(() -> activity.transactionAdapter.items.get(0).expanded);
        // Gives the expand animation a second of the looper's clock; the holder is fetched again
        // below because the change may rebind the row into another holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row = (TransactionAdapter.TransactionViewHolder) activity.transactionList.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.expansionLayout.getVisibility());
        // The description passes through TextUtils2.formatText, so the expected text does too.
        assertEquals(TextUtils2.formatText("Wallet top-up"), row.descriptionText.getText().toString());

        // the card turns over to the IBAN side
        ((View) activity.frontCard.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFlipped);
        assertEquals(1f, activity.backCard.getAlpha(), 0.01f);
        assertEquals(TextUtils2.formatText("IR 120000000000000000000001"), activity.shabaNumberText.getText().toString());
        assertEquals("Sara Ahmadi", activity.bankUserText.getText().toString());
    }

    @Test
    public void withdrawsWithinTheBalanceAndRefusesMore() {
        final MyWalletActivity activity = openWallet();
        // Checkout opens the PayBottomSheet fragment.
        activity.checkoutButton.performClick();
        PayBottomSheet sheet = null;
        // Waits until both the sheet and its submit button exist, because the sheet is added and
        // inflated asynchronously.
        TestApp.idleUntil(() -> find(activity) != null && find(activity).submitButton != null);
        sheet = find(activity);

        // 2,500,001 is one more than the balance of 2,500,000, so the label_notEnough toast
        // appears and the server balance is unchanged.
        sheet.priceInput.setText("2500001");
        sheet.submitButton.performClick();
        assertEquals(activity.getString(R.string.label_notEnough), ShadowToast.getTextOfLatestToast());
        assertEquals(2500000L, sara.balance);

        // 1,000,000 fits: the balance falls to 1,500,000, the list gains a second row with the
        // -1,000,000 debit at the top, and the sheet closes.
        sheet.priceInput.setText("1000000");
        sheet.submitButton.performClick();
        // Waits for both the new row and the end of loading, so the balance text has been
        // refreshed too.
        TestApp.idleUntil(() -> activity.transactionAdapter.getItemCount() == 2 && activity.loadingLayout.getVisibility() == View.GONE);
        assertEquals(1500000L, sara.balance);
        assertEquals(balanceText(activity, 1500000), activity.balanceText.getText().toString());
        assertEquals(-1000000L, (long) activity.transactionAdapter.items.get(0).Credit);
        assertFalse(sheet.isVisible());
        assertTrue(activity.lastRefreshTime == 1500000L);
    }

    private static PayBottomSheet find(MyWalletActivity activity) {
        // Returns the first PayBottomSheet among the activity's fragments, or null while none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayBottomSheet) {
                return (PayBottomSheet) f;
            }
        }
        return null;
    }
}
