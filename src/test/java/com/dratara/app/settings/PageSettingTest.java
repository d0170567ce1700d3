/*
 * Tests the settings tab of PageMain under Robolectric against the server set up by
 * TestApp.fresh() before each test. settingsAfterStart follows the start path: it saves a session,
 * runs SplashActivity, builds PageMain from the intent the splash started and taps the settings
 * tab; openSettings alone is used when no session is wanted. Each step that waits on background
 * work goes through TestApp.idleUntil with a condition, and the update test changes the server's
 * AppVersion between two taps.
 */
package com.dratara.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.SplashActivity;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.myWallet.MyWalletActivity;
import com.google.gson.Gson;

import app.user.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestApp;

/** The settings tab of the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PageSettingTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        // Kept so a test can change the server's settings midway, as the update test does.
        server = TestApp.fresh();
    }

    /** From the start with a stored session: the splash screen, then the main screen's settings tab. */
    private PageSetting settingsAfterStart() {
        UserModel user = new UserModel();
        user.setUsername("09120000001");
        user.setToken("token-sara");
        new UserPreferences(app).saveUser(new Gson().toJson(user));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts the next activity asynchronously; peek waits without consuming it, and
        // the next line takes that intent to build PageMain.
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return openSettings(Robolectric.buildActivity(PageMain.class, shadowOf(app).getNextStartedActivity()).setup().get());
    }

    private PageSetting openSettings(PageMain main) {
        // Tapping the bottom navigation item switches fragments asynchronously, so the page is
        // returned only once PageSetting is current.
        main.findViewById(R.id.BN_item_setting).performClick();
        TestApp.idleUntil(() -> main.getCurrentFragment() instanceof PageSetting);
        return (PageSetting) main.getCurrentFragment();
    }

    @Test
    public void showsTheSignedInUserAndPanelAndOpensProtectedEntries() {
        PageSetting page = settingsAfterStart();
        // The name and the panel text come from the server's user data for the saved session.
        assertEquals("Sara Ahmadi", page.fullNameText.getText().toString());
        assertTrue(page.panelUserText.getText().toString().contains("Silver"));
        // For a signed-in user the wallet entry starts MyWalletActivity.
        page.walletLayout.performClick();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProtectedEntryWithoutLoginOpensTheLoginDialog() {
        // Built directly with no saved session, so the ticket entry needs a login.
        PageMain main = Robolectric.buildActivity(PageMain.class).setup().get();
        PageSetting page = openSettings(main);
        page.ticketLayout.performClick();
        // The login dialog is found by scanning the fragment manager's fragments for a
        // DialogLogin.
        TestApp.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DialogLogin) return true;
            return false;
        });
        // No activity was started, so the ticket screen did not open.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void checkUpdateShowsTheDialogOnlyForANewerVersion() {
        PageSetting page = settingsAfterStart();
        page.checkUpdateLayout.performClick();
        // The wait ends on either a toast or the "update" dialog; the next assertion requires
        // that, with the server's starting version, it was not the dialog.
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || page.getPageMain().getSupportFragmentManager().findFragmentByTag("update") != null);
        assertEquals(null, page.getPageMain().getSupportFragmentManager().findFragmentByTag("update"));

        // After the server reports version "14", the same tap adds the fragment tagged "update".
        server.state.settings.AppVersion = "14";
        page.checkUpdateLayout.performClick();
        TestApp.idleUntil(() -> page.getPageMain().getSupportFragmentManager().findFragmentByTag("update") != null);
        assertNotNull(page.getPageMain().getSupportFragmentManager().findFragmentByTag("update"));
    }
}
