package com.renvozo.businessbase.moduleservice;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceManagerTest {

    @Test
    public void aProviderWithNoRouteIsAnEmptyOneAndIsKept() {
        IMineProvider mine = ModuleServiceManager.getMineProvider();
        assertSame(mine, ModuleServiceManager.getMineProvider());
        // the empty provider answers every call with nothing
        assertNull(mine.toString());
    }
}
