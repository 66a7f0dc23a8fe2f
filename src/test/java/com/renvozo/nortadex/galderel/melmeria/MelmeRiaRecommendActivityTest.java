package com.renvozo.nortadex.galderel.melmeria;

import android.content.Intent;
import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.recommend.activity.MelmeRiaRecommendActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods a plan needs, on its page, open the goods it recommends by category
 * (MelmeRiaRecommendActivity): a tab per category, its goods from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MelmeRiaRecommendActivityTest {

    @Test
    public void thePlansGoodsOpenItsRecommendationsByCategory() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 1));
        MineTestSupport.await(() -> {
            PlanTestSupport.layout(page);
            return PlanTestSupport.findText(page.getWindow().getDecorView(), "补水精华") != null;
        });
        View root = page.getWindow().getDecorView();
        root.findViewById(R.id.tvMore).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MelmeRiaRecommendActivity.class.getName(), opened.getComponent().getClassName());

        final MelmeRiaRecommendActivity goods = Robolectric.buildActivity(MelmeRiaRecommendActivity.class, opened).setup().get();
        MineTestSupport.await(() -> {
            PlanTestSupport.layout(goods);
            return PlanTestSupport.findText(goods.getWindow().getDecorView(), "Aurel Hydra Serum") != null;
        });
        assertNotNull(PlanTestSupport.findText(goods.getWindow().getDecorView(), "面霜"));
    }
}
