/*
 * Buys plans in PanelActivity, which is opened from the main screen's settings tab, and checks
 * both the screen and the server's State afterwards. Each purchase finds the plan's card in the
 * slider and presses its buy button. It then picks wallet or gateway on
 * PaymentBottomSheetDialogFragment. A wallet payment completes within the same screen. The gateway
 * path starts an intent that resolves back to PanelActivity, and that intent is opened as a new
 * PanelActivity. Only aPaidGatewayPaymentCompletesOnReturn sets the r.t.a.a.g paid flag to true,
 * and setUp and tearDown both reset it to false, so each test starts from the unpaid case.
 */
package com.dratara.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dratara.app.R;
import com.dratara.app.panels.PanelActivity;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.SessionManager;
import app.panel.ui.PanelAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.MoneyRoutes;
import server.State;
import server.StubServer;
import server.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.fresh();
        r.t.a.a.g.setPaidForTest(false);
    }

    @After
    public void tearDown() {
        // Reset after the test as well, so a true value is not left for tests that run afterwards.
        r.t.a.a.g.setPaidForTest(false);
    }

    private static PanelActivity open(Intent intent) {
        // Builds and resumes the activity from the given intent, then waits for its plans before
        // returning it.
        return loaded(Robolectric.buildActivity(PanelActivity.class, intent).setup().get());
    }

    private static PanelActivity loaded(final PanelActivity activity) {
        // Needs both items in the adapter and a hidden loading layout, so callers see the screen
        // only after the plans request has been handled.
        TestApp.idleUntil(() -> activity.adapter.getItemCount() > 0 && activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    /** Presses the buy button on the plan's card and answers the payment sheet that opens. */
    private static PaymentBottomSheetDialogFragment buy(final PanelActivity activity, int panelTypeId) {
        // Linear search for the card with the wanted PanelTypeID; if no card matches, the index
        // runs past the end and get throws, failing the test.
        int position = 0;
        while (!activity.adapter.items.get(position).getPanelTypeID().equals(panelTypeId)) {
            position++;
        }
        // Scrolls the pager to the card, then waits, because findViewHolderForAdapterPosition
        // returns null until that position is laid out.
        activity.sliderPager.setCurrentItem(position);
        // A final copy of position, because lambdas can capture only effectively final locals and
        // position changed in the loop.
        final int shown = position;
        TestApp.idleUntil(() -> activity.sliderPager.findViewHolderForAdapterPosition(shown) != null);
        ((PanelAdapter.PanelHolder) activity.sliderPager.findViewHolderForAdapterPosition(shown)).buyButton.performClick();
        // The sheet is added by a fragment transaction and gets its views only after creation, so
        // both the fragment and its walletLayout must exist before it is used.
        TestApp.idleUntil(() -> sheet(activity) != null && sheet(activity).walletLayout != null);
        return sheet(activity);
    }

    private static PaymentBottomSheetDialogFragment sheet(PanelActivity activity) {
        // Returns the first payment sheet among the activity's fragments, or null while none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentBottomSheetDialogFragment) {
                return (PaymentBottomSheetDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void buysAPanelFromTheWallet() {
        // This account's wallet holds enough for plan 3, so the sheet offers the wallet.
        final State.User sara = WalletTest.signIn(server, "token-sara");
        final PanelActivity activity = loaded(WalletTest.fromSettings(R.id.RL_pageSetting_panel, PanelActivity.class));
        PaymentBottomSheetDialogFragment sheet = buy(activity, 3);
        assertEquals(View.VISIBLE, sheet.walletLayout.getVisibility());

        sheet.walletLayout.performClick();
        // The screen refreshes from the server's answer: its current plan turns to 3 and loading
        // ends.
        TestApp.idleUntil(() -> activity.adapter.currentPanel.getPanelTypeID() == 3 && activity.loadingLayout.getVisibility() == View.GONE);
        // On the server the plan is now 3 and the balance has dropped by 1,500,000 to 1,000,000;
        // the newest transaction records the debit as a negative Credit.
        assertEquals(3, (int) sara.panel.PanelTypeID);
        assertEquals(1000000L, sara.balance);
        assertEquals(-1500000L, (long) MoneyRoutes.transactions(server.state, sara).get(0).Credit);
        assertEquals(activity.getString(R.string.message_paymentSuccessful), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    /** Buys the silver plan through the gateway stand-in and opens the screen its return intent names. */
    private PanelActivity payThroughGateway() {
        // The second seeded account, whose wallet balance is 0.
        WalletTest.signIn(server, "token-reza");
        PanelActivity activity = loaded(WalletTest.fromSettings(R.id.RL_pageSetting_panel, PanelActivity.class));
        PaymentBottomSheetDialogFragment sheet = buy(activity, 2);
        // a balance of 0 can't pay 500,000: the wallet isn't offered
        assertEquals(View.GONE, sheet.walletLayout.getVisibility());

        // The gateway choice starts an intent that resolves, through the app's intent filters, to
        // PanelActivity, so opening it acts as the return from the gateway.
        sheet.zarinpalLayout.performClick();
        TestApp.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanelActivity.class.getName(), activity.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        return open(back);
    }

    @Test
    public void anUnpaidGatewayPaymentChangesNothing() {
        // Without the paid flag, the returned screen shows message_paymentFailing, and the account
        // keeps plan 1, a balance of 0 and no transactions.
        final PanelActivity activity = payThroughGateway();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && activity.getString(R.string.message_paymentFailing).equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        State.User reza = server.state.userByToken("token-reza");
        assertEquals(1, (int) reza.panel.PanelTypeID);
        assertEquals(0L, reza.balance);
        assertEquals(0, MoneyRoutes.transactions(server.state, reza).size());
    }

    @Test
    public void aPaidGatewayPaymentCompletesOnReturn() {
        // Set before the flow, so the return handling already sees it.
        r.t.a.a.g.setPaidForTest(true);
        final PanelActivity activity = payThroughGateway();
        final SessionManager session = new SessionManager(activity);
        // The session's current plan is updated from the server's answer, so waiting on it ensures
        // the return was processed before the server state is read.
        TestApp.idleUntil(() -> session.getCurrentPanel() != null && session.getCurrentPanel().getPanelTypeID() == 2);
        State.User reza = server.state.userByToken("token-reza");
        assertEquals(2, (int) reza.panel.PanelTypeID);
        // The balance stays 0 because the gateway paid, not the wallet; the recorded transaction
        // carries a receipt number.
        assertEquals(0L, reza.balance);
        assertNotNull(MoneyRoutes.transactions(server.state, reza).get(0).ReceiptNumber);
    }
}
