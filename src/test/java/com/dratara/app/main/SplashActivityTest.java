/*
 * Drives SplashActivity through Robolectric against a StubServer that TestApp.fresh() rebuilds for
 * every test. Each test sets up one case before launching: a saved session, a missing network, a
 * stopped server, or update settings on the server. It then runs the looper until the splash
 * starts its next screen, shows a toast, or adds a dialog. Each test checks where the start ends
 * and what it stores, using the started activity, the session in SessionManager, and MyApp's
 * static fields.
 */
package com.dratara.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.CheckNetworkActivity;
import com.google.gson.Gson;

import app.common.SessionManager;
import app.user.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestApp;

/** The start: SplashActivity from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Rebuilt in every setUp, so the changes tests make to state.settings, and stop(), never reach
     * the next test.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.fresh();
        app = RuntimeEnvironment.getApplication();
        // MyApp keeps the token and login flag in static fields that outlive an activity; blanking
        // them keeps an earlier test's login from making the next test start signed in.
        MyApp.apiToken = "";
        MyApp.isLoggedIn = false;
    }

    /**
     * Saves only a phone and a token, the way a past login leaves them, serialized with Gson
     * through UserPreferences; the splash then signs in again with them, and the server's answer
     * for that token decides the outcome.
     */
    private void storeSession(String phone, String token) {
        UserModel user = new UserModel();
        user.setUsername(phone);
        user.setToken(token);
        new UserPreferences(app).saveUser(new Gson().toJson(user));
    }

    private ActivityController<SplashActivity> launch(Intent intent) {
        // setup() runs create, start and resume, but the answers to the splash's requests are
        // handled only while the tests idle the looper.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private Intent waitForNextActivity() {
        // Peeks first so the intent stays queued until the wait ends, then takes it; the splash
        // starts its next screen only after several server answers, so one idle pass would not be
        // enough.
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void storedSessionLogsInAgainAndOpensMain() {
        storeSession("09120000001", "token-sara");
        launch(new Intent(Intent.ACTION_MAIN));
        Intent next = waitForNextActivity();
        assertEquals(PageMain.class.getName(), next.getComponent().getClassName());
        // the profile from the server is stored as the session's user
        UserModel user = new SessionManager(app).getUser();
        assertEquals("Sara", user.getFirstName());
        assertEquals("token-sara", new SessionManager(app).getToken());
        // The panel title and the first name come from the server's profile answer, not from the
        // stored session, which held only phone and token.
        assertEquals("Silver", new SessionManager(app).getCurrentPanel().getPanelTitle());
        assertEquals("09120000001", m.a.a.c.userId);
        // the lists of the filters come from getAdAssess
        assertEquals(3, MyApp.mainMenuItems.size());
        assertTrue(MyApp.debugMode);
    }

    @Test
    public void firstRunShowsIntroThenMain() {
        // With nothing stored, the start goes to the intro screen instead of PageMain.
        launch(new Intent(Intent.ACTION_MAIN));
        Intent next = waitForNextActivity();
        assertEquals(MyWelcomeActivity.class.getName(), next.getComponent().getClassName());
        MyWelcomeActivity intro = Robolectric.buildActivity(MyWelcomeActivity.class, next).setup().get();
        // Skipping the intro must lead to PageMain, and the second launch below checks that the
        // skip is remembered for later starts.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertEquals(PageMain.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // the intro is not shown again
        launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(PageMain.class.getName(), waitForNextActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateStopsTheStart() {
        // AppVersion "14" together with ForceDownloadApp makes the splash add the dialog tagged
        // "update" instead of moving on.
        server.state.settings.AppVersion = "14";
        server.state.settings.ForceDownloadApp = true;
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN)).get();
        // The dialog is added only after the settings answer arrives, so the test waits until the
        // fragment manager can find the tag.
        TestApp.idleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("update");
        assertFalse(dialog.isCancelable());
        // The dialog can't be cancelled and nothing was started, so the forced update holds the
        // start at the splash.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateGoesOn() {
        // The same version without ForceDownloadApp: the start goes on to the intro, as on a first
        // run, and sets isLoggedIn, which setUp cleared.
        server.state.settings.AppVersion = "14";
        launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(MyWelcomeActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertTrue(MyApp.isLoggedIn);
    }

    @Test
    public void noNetworkOpensTheOfflineScreen() {
        storeSession("09120000001", "token-sara");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash starts CheckNetworkActivity, yet its login request
        // still completes, so two starts are queued.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(new Intent(Intent.ACTION_MAIN));
        // the offline screen opens, and the login request still goes out and ends on the main page
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().equals(PageMain.class.getName()));
        // The queue hands back the newest start first: this call removes the PageMain start that
        // the wait saw, and the next call yields the earlier CheckNetworkActivity.
        shadowOf(app).getNextStartedActivity();
        assertEquals(CheckNetworkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Built with the network still absent, so its retry button finds no connection: the screen
        // stays open and shows the label_message_connect_net toast.
        CheckNetworkActivity offline = Robolectric.buildActivity(CheckNetworkActivity.class).setup().get();
        offline.findViewById(R.id.BT_checkNetwork_tryAgain).performClick();
        assertFalse(offline.isFinishing());
        assertEquals(app.getString(R.string.label_message_connect_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedSessionShowsTheServerMessageAndStays() {
        // The server refuses "token-old", so the toast carries the server's own text and no screen
        // follows.
        storeSession("09120000001", "token-old");
        launch(new Intent(Intent.ACTION_MAIN));
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your session has ended, please sign in again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unreachableServerStillReachesTheLoginCheck() {
        storeSession("09120000001", "token-sara");
        // Stopping the server makes every request fail at the connection, so the toast is the
        // app's error_response string rather than a server message.
        server.stop();
        launch(new Intent(Intent.ACTION_MAIN));
        // the failed settings request goes on to the re-login, whose failure shows the error
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error_response), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkToAnAdOpensThatAdAfterTheStart() {
        storeSession("09120000001", "token-sara");
        // A VIEW link to ad 103 is carried through the start to PageMain, which opens the ad
        // screen with "103" in its idAd extra.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apphost.example/ad/103")));
        // PageMain is built from the intent the splash started, so the link's data reaches it.
        PageMain main = Robolectric.buildActivity(PageMain.class, waitForNextActivity()).setup().get();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dratara.app.ad.PageAd", ad.getComponent().getClassName());
        assertEquals("103", ad.getStringExtra("idAd"));
        // the link is used once: a later plain launch ends on the main screen alone
        launch(new Intent(Intent.ACTION_MAIN));
        PageMain later = Robolectric.buildActivity(PageMain.class, waitForNextActivity()).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
        // the screen draws its own header, with no action bar above it
        assertNull(later.getSupportActionBar());
    }
}
