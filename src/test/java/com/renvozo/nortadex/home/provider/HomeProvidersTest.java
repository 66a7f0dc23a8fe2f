/*
 * Checks that the item and home providers registered in ModuleServiceManager start
 * ItemDetailActivity and BrandHomePageActivity from a host activity, each carrying the given id as
 * a long extra.
 */
package com.renvozo.nortadex.home.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Other modules reach the home module's pages through ModuleServiceManager: an item opens its
 * detail screen, a brand its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProvidersTest {

    @Test
    public void theHomeModulesProvidersOpenItsPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The id must arrive under the key intent.key.item.id; because getLongExtra falls back to
        // 0, a missing extra fails the check.
        ModuleServiceManager.getItemProvider().launch(host, 5L);
        Intent item = shadowOf(host).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(5L, item.getLongExtra("intent.key.item.id", 0));

        ModuleServiceManager.getHomeProvider().launchPageOfBrandHome(host, 7L);
        // getNextStartedActivity removes each recorded Intent as it returns it, so this call sees
        // only the brand launch.
        Intent brand = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandHomePageActivity.class.getName(), brand.getComponent().getClassName());
        // The brand id is read with the activity's BRAND_ID_KEY constant rather than a literal
        // key.
        assertEquals(7L, brand.getLongExtra(BrandHomePageActivity.BRAND_ID_KEY, 0));
    }
}
