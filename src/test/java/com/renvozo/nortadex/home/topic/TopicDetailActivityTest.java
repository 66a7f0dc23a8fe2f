/*
 * Opens topic 1 through the content provider's launchPageOfTopicDetail, then builds
 * TopicDetailActivity from the recorded Intent. The test checks the header name and experience
 * line, each post author in the waterfall list, and that the publish wrapper is shown. Posts
 * arrive asynchronously, so the wait lays out the list and gathers the author nicknames afresh on
 * each poll. collectText walks the view tree depth first, so the authors come out in child order.
 * layout fixes a 1080 by 1920 size so that rows are created.
 */
package com.renvozo.nortadex.home.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullzoom.PullZoomWaterFallView;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A topic opened the way the feed's topic cells and topic tags open it (the content module's
 * launchPageOfTopicDetail): its header and its posts from the backend stand-in, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void showsTheTopicAndItsPosts() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(host, 1);
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        TopicDetailActivity activity = controller.get();
        PullZoomWaterFallView list = activity.findViewById(R.id.pzrv_topic_list);
        final List<String> authors = new ArrayList<>();

        // The list is cleared on every poll; otherwise repeated passes would pile up duplicate
        // names, and the size would skip past 2 without ever equalling it.
        MineTestSupport.await(() -> {
            layout(list);
            authors.clear();
            collectText(list.getContainerView(), R.id.tv_home_topic_product_nick, authors);
            return authors.size() == 2;
        });
        // The name is cut to its first 12 characters.
        assertEquals("Morning rout", text(list.getHeaderView(), R.id.tv_home_topic_detail_name));
        // The expected text is built from the string resource with a count of 2, so a change of
        // wording in that resource does not break the check.
        assertEquals(activity.getString(R.string.home_topic_detail_experience, 2), text(list.getHeaderView(), R.id.tv_home_topic_detail_dis));
        // Posts 103 (Aurel Brand's) and 101 (Marek's) are the topic's, newest first.
        assertEquals(Arrays.asList("Aurel Brand", "Marek"), authors);
        // The publish entry must be visible on this topic page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_topic_publish_wrapper).getVisibility());
        controller.destroy();
    }

    /**
     * Matches views by id. A matching view is taken to be a TextView and is not searched further,
     * while a ViewGroup is searched child by child in index order.
     */
    private static void collectText(View view, int id, List<String> out) {
        if (view.getId() == id) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Throws a NullPointerException if the id is not under root, which fails the test at that
     * point.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
