package com.renvozo.nortadex.publish.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.utils.TagType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tagging a picture with a brand: the brand tag screen searches the typed name at the backend
 * stand-in, and the brand picked from the results is handed back (TagEvent) and kept as the
 * screen's recent brand.
 */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    final List<TagBean> picked = new ArrayList<>();

    @Subscribe
    public void onEvent(TagEvent event) {
        picked.add(event.getTagBean());
    }

    @Test
    public void aSearchedBrandIsPickedAsTheTag() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TagActivity.startWithType(host, TagType.Brand);
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<TagActivity> controller = Robolectric.buildActivity(TagActivity.class, started).setup();
        final TagActivity activity = controller.get();
        EventBus.getDefault().register(this);
        try {
            // Typing searches as the text changes.
            ((EditText) activity.findViewById(R.id.et_search_bar_content)).setText("Qing");
            shadowOf(Looper.getMainLooper()).idle();

            final RecyclerView results = ((PullRefreshRecyclerView) activity.findViewById(R.id.rv_brands_searched)).getContainerView();
            MineTestSupport.await(() -> rowWithText(results, "青禾") != null);
            rowWithText(results, "青禾").performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, picked.size());
            assertTrue(picked.get(0).isBrandType());
            assertEquals(2, picked.get(0).getBrandId());
            assertEquals("青禾", activity.getHistoryHelper2().getHistory().get(0).getContent());
        } finally {
            EventBus.getDefault().unregister(this);
            controller.destroy();
        }
    }

    private static android.view.View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_publish_tag_custom_name);
            if (name != null && text.contentEquals(name.getText()) && list.getChildAt(i).findViewById(R.id.iv_publish_tag_brand_logo) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
