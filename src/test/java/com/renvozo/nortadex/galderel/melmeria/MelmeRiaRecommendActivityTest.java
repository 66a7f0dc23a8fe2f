package com.renvozo.nortadex.galderel.melmeria;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.recommend.activity.MelmeRiaRecommendActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods a plan needs, on its page, open the goods it recommends by category
 * (MelmeRiaRecommendActivity): a tab per category, its goods from the stand-in; the pages the
 * system restores after the screen is recreated show their goods again.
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

    @Test
    public void theRecommendationsShowOneSetOfGoodsAgainAfterTheScreenIsRecreated() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 1));
        MineTestSupport.await(() -> {
            PlanTestSupport.layout(page);
            return PlanTestSupport.findText(page.getWindow().getDecorView(), "补水精华") != null;
        });
        page.getWindow().getDecorView().findViewById(R.id.tvMore).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();

        ActivityController<MelmeRiaRecommendActivity> controller = Robolectric.buildActivity(MelmeRiaRecommendActivity.class, opened).setup();
        MineTestSupport.await(() -> {
            PlanTestSupport.layout(controller.get());
            return PlanTestSupport.findText(controller.get().getWindow().getDecorView(), "Aurel Hydra Serum") != null;
        });
        // turned: the system rebuilds the screen and its pages from the saved state
        controller.recreate();
        // the first child holds the pages the system restored
        final ViewGroup container = controller.get().findViewById(R.id.fl_beauty_plan_recommend);
        MineTestSupport.await(() -> {
            PlanTestSupport.layout(controller.get());
            return PlanTestSupport.findText(container.getChildAt(0), "Aurel Hydra Serum") != null;
        });
        // and only that set: no second nav fragment is added over it
        assertEquals(1, container.getChildCount());
    }
}
