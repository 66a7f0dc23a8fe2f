/*
 * Opens plan 1's page as user 1 and checks its steps, a step opening its detail, the reminder
 * changed through PlanDateModificationFragment, and sharing. User 1's planJoins row is edited in
 * place, so its triggerTime, triggerDay and periodType are saved first and put back in finally.
 * Fragments are checked by the tags the page gives them, through the fragment helper.
 */
package com.renvozo.nortadex.galderel.melmeria;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDateModificationFragment;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDetailShareFragment;
import com.renvozo.nortadex.galderel.melmeria.detail.widget.PlanStepDetailFragment;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A plan's page, opened by its own start: its card, steps, reminder and posts from the stand-in;
 * a step opens its detail, the reminder can be changed, and the page shares the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailActivityV2Test {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thePlanPageShowsItsStepsAndChangesItsReminder() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        JsonObject join = BackendServer.store().find("planJoins", 1);
        // The three reminder fields are saved before any change, for the finally block.
        long kept = join.get("triggerTime").getAsLong();
        String keptDays = join.get("triggerDay").getAsString();
        int keptType = join.get("periodType").getAsInt();
        // period type 0: the dialog shows the reminder's days
        join.addProperty("periodType", 0);
        try {
            final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 1));
            MineTestSupport.await(() -> page.getPlanDetail() != null);
            PlanTestSupport.layout(page);
            View root = page.getWindow().getDecorView();
            assertNotNull(PlanTestSupport.findText(root, "温水洁面"));
            assertNotNull(PlanTestSupport.findText(root, "敷补水面膜"));

            // a step opens its detail
            PlanTestSupport.tap(PlanTestSupport.findText(root, "敷补水面膜"));
            // The fragment must be tagged stepDetailFragment and also be a PlanStepDetailFragment.
            MineTestSupport.await(() -> fragment(page, "stepDetailFragment") instanceof PlanStepDetailFragment);

            // the reminder: pick another time, drop Sunday and confirm
            root.findViewById(R.id.tv_plan_detail_date_time_modify).performClick();
            MineTestSupport.await(() -> fragment(page, "PlanDateModificationFragment") != null);
            PlanDateModificationFragment dates = (PlanDateModificationFragment) fragment(page, "PlanDateModificationFragment");
            ((com.renvozo.nortadex.widget.wheelpicker.DayHourMinutePicker) dates.getView().findViewById(R.id.ll_plan_date_modification_time))
                    .setDayTimeSeconds(9 * 3600);
            // the dialog laid out with its days; a finger on Sunday's name drops the day
            MineTestSupport.idle();
            // A tap on Sunday's name deselects that day before confirming.
            Finger.tap(PlanTestSupport.findText(dates.getView(), "周日"));
            Finger.tap(dates.getView().findViewById(R.id.tv_plan_date_modification_confirm));
            // 9 * 3600 = 32400 seconds, nine hours into the day; the wait ends once triggerTime in
            // the store differs from the saved value.
            MineTestSupport.await(() -> join.get("triggerTime").getAsLong() != kept);
            // With Sunday dropped, days 1 to 6 remain.
            assertEquals("1,2,3,4,5,6", join.get("triggerDay").getAsString());
            // Still one join for user 1: the change updated the row and added none.
            assertEquals(1, BackendServer.store().where("planJoins", "userId", 1).size());

            // share
            page.share();
            MineTestSupport.await(() -> fragment(page, "share") instanceof PlanDetailShareFragment);
        } finally {
            join.addProperty("triggerTime", kept);
            join.addProperty("triggerDay", keptDays);
            join.addProperty("periodType", keptType);
        }
    }

    /**
     * Gives null when no fragment has the tag.
     */
    static Fragment fragment(PlanDetailActivityV2 page, String tag) {
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
