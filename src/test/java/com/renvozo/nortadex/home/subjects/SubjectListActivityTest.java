package com.renvozo.nortadex.home.subjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.adapter.HomeAdapter;
import com.renvozo.nortadex.home.bean.SpecialTopicModel;
import com.renvozo.nortadex.home.fragment.HomeFragment;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/**
 * The subjects list as the home feed's subject row opens it, on a phone's screen: one row per subject of the
 * backend stand-in, the top subject's items loaded into its strip, spaced by the subjects' strip
 * decoration, and a drag up that brings the next subject and its items to the top; a subject's
 * page, collected and let go.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheSubjectsAndADragUpBringsTheNextSubjectWithItsItemsToTheTop() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        MineTestSupport.forgetLastClick();
        // the home feed's subject row, tapped, opens the list
        Intent next = shadowOf(Robolectric.buildActivity(StartupActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).create().start().postCreate(null).resume();
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_HOME));
        final RecyclerView feed = (RecyclerView) ((PullRefreshRecyclerView) home.getView().findViewById(R.id.ptrl_home)).getContainerView();
        final List<DisplayableItem> items = ((HomeAdapter) feed.getAdapter()).getItems();
        MineTestSupport.await(() -> !items.isEmpty() && items.get(items.size() - 1) instanceof SpecialTopicModel);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.scrollToPosition(items.size() - 1);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(items.size() - 1).itemView.performClick();
        ActivityController<SubjectListActivity> controller = Robolectric.buildActivity(SubjectListActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        final ListView list = controller.get().findViewById(R.id.subject_item_list);

        // the second subject's row, under the first, has its items too (asked for when bound)
        MineTestSupport.await(() -> list.getChildCount() > 1 && strip(row(list, 0)).getChildCount() == 2
                && strip(row(list, 1)).getChildCount() == 1);
        // the list fills the screen
        assertEquals(list.getRootView().getHeight(), list.getHeight());
        // Titles are cut to their first 12 characters.
        assertEquals("Winter care ", ((TextView) list.getChildAt(0).findViewById(R.id.iv_home_subject_title)).getText().toString());
        RecyclerView strip = strip(row(list, 0));
        Rect first = new Rect();
        strip.getDecoratedBoundsWithMargins(strip.getChildAt(0), first);
        float density = list.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(10 * density), strip.getChildAt(0).getLeft() - first.left);

        // a finger drags the list up and lets go: the list settles with the second subject on top
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1400, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idle();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 540, 1400 - 60 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 540, 800, 0));
        // the snap that the release starts runs out on the looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View second = row(list, 1);
        assertEquals(0, second.getTop());
        assertEquals(list.getWidth(), second.getHeight());
        assertEquals("Gentle clean", ((TextView) second.findViewById(R.id.iv_home_subject_title)).getText().toString());
        // its item, ¥89, in view and tapped, opens the cleanser's page
        View item = strip(second).getChildAt(0);
        assertEquals("¥89", ((TextView) item.findViewById(R.id.tv_relates_item_price)).getText().toString());
        Rect shown = new Rect();
        assertTrue(item.getGlobalVisibleRect(shown) && shown.height() == item.getHeight());
        item.performClick();
        long itemId = shadowOf(controller.get()).getNextStartedActivity().getLongExtra("intent.key.item.id", 0);
        assertEquals("Qinghe Gentle Cleanser", BackendServer.store().find("items", itemId).get("name").getAsString());
        controller.destroy();
        main.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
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

        Finger.tap(collect);
        MineTestSupport.await(() -> collect.isSelected() && BackendServer.store().related("subjectCollections", 1, 1));
        Finger.tap(collect);
        MineTestSupport.await(() -> !collect.isSelected() && !BackendServer.store().related("subjectCollections", 1, 1));
        controller.destroy();
    }

    /** The row of the subject at this position, if the list holds it. */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static RecyclerView strip(View row) {
        return row.findViewById(R.id.rv_home_subject_relates_items);
    }
}
