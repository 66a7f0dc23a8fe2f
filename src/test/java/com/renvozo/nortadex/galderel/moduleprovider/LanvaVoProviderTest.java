/*
 * Opens post 101's detail screen as user 1, waits until its plan row shows the plan's title, taps
 * the row and checks that the started intent targets the plan page with plan id 1.
 */
package com.renvozo.nortadex.galderel.moduleprovider;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin-care area's provider (LanvaVoProvider) is the one ModuleServiceManager
 * finds, so the plan row of a post about a plan opens the plan's page.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvaVoProviderTest {

    @Test
    public void thePlanRowOfAPostOpensThePlansPage() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        // post 101 is about the hydration plan (the stand-in's planPosts)
        final ContentDetailActivity post = MineTestSupport.start(ContentDetailActivity.class,
                from -> ContentDetailActivity.start(from, 101));
        final View page = post.getWindow().getDecorView();
        // Measure and layout run again on each poll because the post's content arrives
        // asynchronously; each pass lays out the newly bound views before the title is read.
        MineTestSupport.await(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 720, 5000);
            TextView plan = post.findViewById(R.id.tvPlan);
            return plan != null && "7天补水计划".equals(plan.getText().toString());
        });
        post.findViewById(R.id.llPlan).performClick();
        Intent opened = shadowOf(post).getNextStartedActivity();
        assertEquals(PlanDetailActivityV2.class.getName(), opened.getComponent().getClassName());
        // A default of 0 means a missing extra fails the check instead of matching the id.
        assertEquals(1L, opened.getLongExtra("extra_plan_id", 0));
    }
}
