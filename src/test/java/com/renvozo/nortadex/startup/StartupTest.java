/*
 * Checks that the test runtime uses the app's own application class, and that the launcher hands
 * over to the main screen. StartupActivity, built with no intent as a launcher start would be,
 * must start MainActivity and finish itself. The application must then report the MainActivity
 * built here as its top activity.
 */
package com.renvozo.nortadex.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvozo.nortadex.common.app.NortadexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void launcherBringsUpMainActivityAfterTheApplicationIsSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NortadexApplication);
        // initApplication ran: ARouter refuses getInstance() before its init
        ARouter.getInstance();

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must close itself once it has handed over.
        assertTrue(startup.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // An identity check: getTopActivity must return the very instance built from the
        // launcher's intent.
        assertTrue(NortadexApplication.getInstance().getTopActivity() == controller.get());
        // the home tab stays on EventBus until it is destroyed: later tests' posts must not reach it
        controller.pause().stop().destroy();
    }
}
