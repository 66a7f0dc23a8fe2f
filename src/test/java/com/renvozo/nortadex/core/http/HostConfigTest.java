/*
 * Selects an environment through TestUtil and checks what HostConfig derives from it.
 * refreshApiBaseUrl returns the selected base URL, isPreApi is true for the pre-release host, and
 * getWapUrl gives the matching pre-release wap host. With a local address selected, isPreApi
 * becomes false, and staticHost is then expected to hold the fixed static host.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.apputils.test.TestUtil;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {

    @Test
    public void selectedEnvironmentOverridesTheDefaultHost() {
        // The application is set only when none is set yet, so that HostConfig has an application
        // context to work with.
        if (BaseApplication.getApplication() == null) {
            BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        }
        TestUtil.setSelectedEnv("http://pre-api.test.shopapp.example/");
        assertEquals("http://pre-api.test.shopapp.example/", HostConfig.refreshApiBaseUrl());
        assertTrue(HostConfig.isPreApi());
        assertEquals("http://pre-wap.test.shopapp.example", HostConfig.getWapUrl());

        TestUtil.setSelectedEnv("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", HostConfig.refreshApiBaseUrl());
        assertFalse(HostConfig.isPreApi());
        assertEquals("static.shopapp.example", HostConfig.staticHost);
    }
}
