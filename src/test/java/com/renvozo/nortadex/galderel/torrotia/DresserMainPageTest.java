package com.renvozo.nortadex.galderel.torrotia;

import android.view.View;

import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectorActivity;
import com.renvozo.nortadex.galderel.melmeria.PlanTestSupport;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.MyDresserMainContentPageActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaMainPageHalfEnterDetectFragment;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.RadarView;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.findText;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.layout;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dresser's main page (MyDresserMainContentPageActivity, what the skin tab's dresser card and
 * /dresser open): the statistics with the expiry tip, the analysis of what the dresser covers
 * (the weakest problem and what to add for it), the peep at another user's dresser; the
 * statistics open my dresser's list; without a skin report the half page over it leads to the skin
 * detection.
 */
@RunWith(RobolectricTestRunner.class)
public class DresserMainPageTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMainPageShowsTheDressersSections() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        final MyDresserMainContentPageActivity page = MineTestSupport.start(MyDresserMainContentPageActivity.class,
                MyDresserMainContentPageActivity::start);
        final View root = page.getWindow().getDecorView();
        MineTestSupport.await(() -> {
            layout(page);
            return findText(root, "共3件妆品") != null && findText(root, "Sora的化妆台有2件妆品") != null
                    && findText(root, "针对皱纹") != null;
        });
        assertNotNull(findText(root, "1件妆品即将过期"));
        RadarView radar = (RadarView) root.findViewById(R.id.v_beauty_dresser_analysis_radar);
        assertEquals("xw", radar.getProblemCode());
        assertEquals(5, radar.getDimensions().size());

        tap(root.findViewById(R.id.v_beauty_dresser_enter_list));
        assertEquals(TorroTiaActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Lina has no skin report: the half page shows, and a finger on it opens the skin detection
        TorroTiaMainPageHalfEnterDetectFragment half = (TorroTiaMainPageHalfEnterDetectFragment) page
                .getSupportFragmentManager().findFragmentByTag(TorroTiaMainPageHalfEnterDetectFragment.class.getSimpleName());
        Finger.tap(half.getDialog().findViewById(R.id.rl_beauty_dresser_half_page_enter_detect_root));
        assertEquals(SkinDetectorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
