/*
 * Checks that ModuleServiceManager resolves each provider interface once and returns that same
 * object on later calls, whether the lookup finds a module's implementation or no route exists and
 * it falls back to a provider returning null.
 */
package com.renvozo.businessbase.moduleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceManagerTest {

    @Test
    public void aProviderWithNoRouteIsAnEmptyOneAndIsKept() {
        ICategoryProvider category = ModuleServiceManager.getCategoryProvider();
        // assertSame rather than assertEquals: the second lookup must give back the very instance
        // kept from the first, not a new equal one.
        assertSame(category, ModuleServiceManager.getCategoryProvider());
        // the empty provider answers every call with nothing
        assertNull(category.toString());
    }

    @Test
    public void aRoutedProviderIsTheImplementationItsModuleWrote() {
        IFeedbackProvider feedback = ModuleServiceManager.getFeedbackProvider();
        assertEquals("com.renvozo.nortadex.mine.provider.FeedbackProvider", feedback.getClass().getName());
        assertSame(feedback, ModuleServiceManager.getFeedbackProvider());
    }
}
