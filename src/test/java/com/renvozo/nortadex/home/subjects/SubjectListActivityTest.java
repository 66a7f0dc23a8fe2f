package com.renvozo.nortadex.home.subjects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The subjects list as the home feed opens it: one row per subject of the backend stand-in, and
 * the top subject's items loaded into its strip, spaced by the subjects' strip decoration; a
 * subject's page, collected and let go.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

    @Test
    public void showsTheSubjectsAndTheTopSubjectsItems() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubjectListActivity.start(host);
        ActivityController<SubjectListActivity> controller = Robolectric.buildActivity(SubjectListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final ListView list = controller.get().findViewById(R.id.subject_item_list);

        MineTestSupport.await(() -> {
            layout(list);
            return list.getChildCount() > 0 && strip(list).getChildCount() == 2;
        });
        assertEquals(2, list.getAdapter().getCount());
        // Titles are cut to their first 12 characters.
        assertEquals("Winter care ", ((TextView) list.getChildAt(0).findViewById(R.id.iv_home_subject_title)).getText().toString());
        RecyclerView strip = strip(list);
        Rect first = new Rect();
        strip.getDecoratedBoundsWithMargins(strip.getChildAt(0), first);
        float density = list.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(10 * density), strip.getChildAt(0).getLeft() - first.left);
        controller.destroy();
    }

    @Test
    public void aSubjectsPageCollectsIt() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubjectDetailActivity.start(host, "1", null);
        ActivityController<SubjectDetailActivity> controller = Robolectric.buildActivity(SubjectDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final TextView title = controller.get().findViewById(R.id.tv_common_topbar_title);
        final View collect = controller.get().findViewById(R.id.iv_subject_collection);
        // The page's title comes with the subject.
        MineTestSupport.await(() -> "Winter care picks".equals(title.getText().toString()));

        collect.performClick();
        MineTestSupport.await(() -> collect.isSelected() && BackendServer.store().related("subjectCollections", 1, 1));
        collect.performClick();
        MineTestSupport.await(() -> !collect.isSelected() && !BackendServer.store().related("subjectCollections", 1, 1));
        controller.destroy();
    }

    private static RecyclerView strip(ListView list) {
        return list.getChildAt(0).findViewById(R.id.rv_home_subject_relates_items);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
