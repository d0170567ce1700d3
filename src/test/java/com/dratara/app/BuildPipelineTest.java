/*
 * Runs the app under Robolectric and checks two things the build supplies: the manifest's
 * application class and launcher entry, and a layout whose view ids resolve through R.
 */
package com.dratara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;


import com.dratara.app.utility.CheckNetworkActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's manifest, resources and R reach the app as Robolectric runs it. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void manifestStartsMyAppAndLaunchesSplash() {
        // The application object Robolectric creates comes from the manifest, so this fails if the
        // manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dratara.app");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity may exist in the package, and it must be the splash
        // screen.
        assertEquals(1, found.size());
        assertEquals("com.dratara.app.main.SplashActivity", found.get(0).activityInfo.name);
    }

    @Test
    public void appLayoutInflatesWithItsViews() {
        // setup() runs create, start and resume, so the layout is inflated before its ids are
        // looked up.
        CheckNetworkActivity activity = Robolectric.buildActivity(CheckNetworkActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.RL_checkNetwork_goToWifi));
        assertNotNull(activity.findViewById(R.id.BT_checkNetwork_tryAgain));
    }
}
