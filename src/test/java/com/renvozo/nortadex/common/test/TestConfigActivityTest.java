/*
 * Robolectric tests of TestConfigActivity, the screen that picks the API environment. Its launcher
 * must start nothing while the app's own AppConfig.DEBUG is false and start the screen once it is
 * true. The screen must show the default environment, and choosing the beta radio button must make
 * the beta URL both TestUtil's selected environment and the imported appbase AppConfig's host
 * override.
 */
package com.renvozo.nortadex.common.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvozo.apputils.test.TestUtil;
import com.renvozo.appbase.AppConfig;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.http.ApiEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestConfigActivityTest {

    @Test
    public void opensOnlyInADebugBuild() {
        Activity about = Robolectric.buildActivity(Activity.class).setup().get();
        // This fully qualified AppConfig is the app's own class; its static DEBUG flag is the one
        // the launcher checks, not the imported appbase AppConfig.
        com.renvozo.nortadex.common.app.AppConfig.DEBUG = false;
        TestConfigActivity.startActivity2(about);
        // Null means the launcher started no activity.
        assertNull(shadowOf(about).getNextStartedActivity());
        com.renvozo.nortadex.common.app.AppConfig.DEBUG = true;
        TestConfigActivity.startActivity2(about);
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(TestConfigActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void choosingAnEnvironmentMakesItTheApiHost() {
        TestConfigActivity activity = Robolectric.buildActivity(TestConfigActivity.class).setup().get();
        assertEquals("Default环境:" + ApiEnvironment.defaultEnv,
                ((TextView) activity.findViewById(R.id.tv_test_env_default)).getText().toString());
        assertEquals(ApiEnvironment.defaultEnv, TestUtil.getDefaultEvn());

        activity.findViewById(R.id.rb_evn_beta).performClick();
        assertEquals("http://beta-api.test.example", TestUtil.getSelectedEvn());
        // The same URL must reach the appbase AppConfig override, the value the test treats as the
        // API host.
        assertEquals("http://beta-api.test.example", AppConfig.getHostOverride());
    }
}
