/*
 * Tests three tag flows: a brand tag chosen through the overlay's brand search, an item tag picked
 * from a brand's item list, and a brand tag made from an item list opened with only a brand name.
 * Picks made from the overlay reach its listener, while picks on the brand and item screens arrive
 * as TagEvent on the default EventBus, which onEvent collects while the test is registered.
 * rowWithText and brandRow find list rows by their text so the tests can tap them.
 */
package com.renvozo.nortadex.publish.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.tag.activity.ItemListActivity;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.fragment.TagHomeFragment;
import com.renvozo.nortadex.publish.tag.utils.TagType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tagging a picture with a brand: the editor's tag overlay opens the brand tag screen, which
 * searches the typed name at the backend stand-in; the brand picked from the results comes back
 * to the overlay's listener as a new tag at the touched point, and stays as a recent brand.
 */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    /**
     * This list is fresh for each test, since JUnit makes a new instance for each test method, and
     * it is filled only while this instance is registered on the bus.
     */
    private final List<TagBean> picked = new ArrayList<>();

    @Subscribe
    public void onEvent(TagEvent event) {
        picked.add(event.getTagBean());
    }

    @Test
    public void aSearchedBrandComesBackAsTheNewTag() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        ActivityController<Activity> editor = Robolectric.buildActivity(Activity.class).setup();
        TagHomeFragment overlay = new TagHomeFragment();
        // commitNow attaches the overlay at once, so its view exists for the calls below.
        editor.get().getFragmentManager().beginTransaction().add(android.R.id.content, overlay).commitNow();
        final List<TagBean> tags = new ArrayList<>();
        overlay.setListener(tags::add);
        // Opens the overlay at the touched point (120, 340); the returned tag must carry these
        // coordinates.
        overlay.show(120, 340, false);

        overlay.getView().findViewById(R.id.tv_tag_from_brand).performClick();
        // The brand tap starts the tag screen from the host, so its intent is found on the host's
        // shadow.
        Intent started = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(TagType.Brand, started.getSerializableExtra("intent.key.tag_type"));
        ActivityController<TagActivity> controller = Robolectric.buildActivity(TagActivity.class, started).setup();
        TagActivity activity = controller.get();
        try {
            // Typing searches as the text changes.
            ((EditText) activity.findViewById(R.id.et_search_bar_content)).setText("Qing");
            // Runs the search that the text change posted.
            shadowOf(Looper.getMainLooper()).idle();
            final RecyclerView results = ((PullRefreshRecyclerView) activity.findViewById(R.id.rv_brands_searched)).getContainerView();
            // Results arrive asynchronously; brandRow matches only rows that have a brand logo, so
            // a row with the same name but no logo is not taken.
            MineTestSupport.await(() -> brandRow(results, "青禾") != null);
            brandRow(results, "青禾").performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, tags.size());
            assertTrue(tags.get(0).isBrandType());
            assertEquals(2, tags.get(0).getBrandId());
            assertEquals(120, tags.get(0).getLocationX());
            assertEquals(340, tags.get(0).getLocationY());
            // Besides calling the listener, the pick starts an intent with the overlay's add-tag
            // action on the host.
            assertEquals(TagHomeFragment.ACTION_ADD_TAG, shadowOf(editor.get()).getNextStartedActivity().getAction());
            // The picked brand is saved first in the search history.
            assertEquals("青禾", activity.getHistoryHelper2().getHistory().get(0).getContent());
        } finally {
            controller.destroy();
            editor.destroy();
            // The overlay's hide went through ClickUtils' fast-tap guard.
            MineTestSupport.forgetLastClick();
        }
    }

    /** An item tag: the item screen lists the brands by letter; a brand opens its items, and the tapped item is the tag. */
    @Test
    public void anItemIsPickedFromItsBrandsItems() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TagActivity.startWithType(host, TagType.Item);
        ActivityController<TagActivity> controller = Robolectric.buildActivity(TagActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final TagActivity activity = controller.get();
        ActivityController<ItemListActivity> itemsController = null;
        // Registered only for this test; unregistering in finally keeps this instance from staying
        // on the default bus.
        EventBus.getDefault().register(this);
        try {
            MineTestSupport.await(() -> rowWithText(activity.getWindow().getDecorView(), "青禾") != null);
            rowWithText(activity.getWindow().getDecorView(), "青禾").performClick();
            // The brand tap starts the item list screen for that brand, and the item list is built
            // from that intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ItemListActivity.class.getName(), started.getComponent().getClassName());
            itemsController = Robolectric.buildActivity(ItemListActivity.class, started).setup();
            final ItemListActivity items = itemsController.get();
            MineTestSupport.await(() -> rowWithText(items.getWindow().getDecorView(), "Qinghe Gentle Cleanser") != null);
            rowWithText(items.getWindow().getDecorView(), "Qinghe Gentle Cleanser").performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The item pick reaches the test only as a TagEvent on the bus.
            assertEquals(1, picked.size());
            assertTrue(picked.get(0).isItemType());
            assertEquals(21, picked.get(0).getItemId());
        } finally {
            EventBus.getDefault().unregister(this);
            controller.destroy();
            if (itemsController != null) {
                itemsController.destroy();
            }
        }
    }

    /** A brand's item screen opened without the brand's id: its name, matching no item, is picked as a brand tag. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBrandWithoutAnIdIsPickedByItsName() throws Exception {
        // Runs on a fixed 360 by 640 dp screen and starts the item list with only a brand name
        // extra and no brand id.
        MineTestSupport.signIn(1, "token-lina");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class)
                .putExtra(ItemListActivity.KEY_BRAND_NAME, "Nobrand");
        ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, intent).setup();
        final ItemListActivity items = controller.get();
        EventBus.getDefault().register(this);
        try {
            MineTestSupport.await(() -> rowWithText(items.getWindow().getDecorView(), "Nobrand") != null);
            View row = rowWithText(items.getWindow().getDecorView(), "Nobrand");
            // The row with the given name must be visible, not just present in the view tree.
            assertTrue(row.isShown());
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, picked.size());
            assertTrue(picked.get(0).isBrandType());
            assertEquals("Nobrand", picked.get(0).getBrandName());
            // With no id given, the tag's brand id is 0 and only the name identifies the brand.
            assertEquals(0, picked.get(0).getBrandId());
        } finally {
            EventBus.getDefault().unregister(this);
            controller.destroy();
        }
    }

    /** The list row (a RecyclerView's child) holding a text view with this text. */
    public static View rowWithText(View root, String text) {
        // Searches depth-first in child order, and contentEquals accepts any CharSequence, so
        // styled text matches too. From a matching text view it climbs until the parent is a
        // RecyclerView and returns that child. A match outside any RecyclerView gives null, and
        // the caller's loop goes on with the next sibling.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans only the list's laid-out children and returns the first one whose name label matches
     * and that also has a brand logo view. It returns null when no such row is laid out yet, which
     * is what the caller's wait retries on.
     */
    private static View brandRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = (TextView) row.findViewById(R.id.tv_publish_tag_custom_name);
            if (label != null && name.contentEquals(label.getText()) && row.findViewById(R.id.iv_publish_tag_brand_logo) != null) {
                return row;
            }
        }
        return null;
    }
}
