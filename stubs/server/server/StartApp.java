package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test: run it with -Dtest=StartApp; -Dstart.user=09120000001 starts signed
 * in as that seed user): starts the stand-in server, launches
 * the manifest's launcher activity under Robolectric, idles the main looper until the app has moved
 * to the next screen, and prints that activity's name and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = TestApp.server();
        Application app = RuntimeEnvironment.getApplication();
        // -Dstart.user=<phone of a seed user>: start with that user's stored session, as after a sign-in
        State.User user = server.state.userByPhone(System.getProperty("start.user", ""));
        if (user != null) {
            app.getSharedPreferences("User_info", 0).edit()
                    .putString("User", StubServer.GSON.toJson(Json.obj("UserName", user.phone, "Token", user.token))).commit();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Activity shown = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        print(shown);
        try {
            TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            System.out.println("[start] stays on " + shown.getClass().getName());
            return;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // a second for the screen's own first answers to arrive
        long settled = System.currentTimeMillis() + 1000;
        TestApp.idleUntil(() -> System.currentTimeMillis() > settled);
        print(shown);
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("[start]   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // on screen: shown and inside the window (not a pager's off-screen page)
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
