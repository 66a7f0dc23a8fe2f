/*
 * Builds a StaticTagLayout inside a set-up activity, gives it a 1080 x 1440 ratio and two tags,
 * and checks what the laid-in LabelInfoView children show and when. The tags are an item tag with
 * brand and item name and a custom tag with its own text. The custom tag starts later in the
 * video, so it stays hidden until setAnimationTime reaches its window. Tapping the item tag's
 * second line must reach the primary action of the registered callback with that same view and its
 * item id.
 */
package com.renvozo.nortadex.publish.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.home.bean.ProductVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StaticTagLayoutTest {

    /**
     * All tags share location 100, 200 and position "left". Only the kind flag, the three texts,
     * the item id and the start and end times in milliseconds differ between the tags a test
     * builds.
     */
    private static TagVO tag(int isItem, String brand, String item, String custom, long itemId, long start, long end) {
        TagVO tag = new TagVO();
        tag.setIsItem(isItem);
        tag.setBrandName(brand);
        tag.setItemName(item);
        tag.setTagName(custom);
        tag.setItemId(itemId);
        tag.setLocationX(100);
        tag.setLocationY(200);
        tag.setPosition("left");
        tag.setStartTime(start);
        tag.setEndTime(end);
        return tag;
    }

    @Test
    public void showsAPostsTagsAndReportsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StaticTagLayout layout = new StaticTagLayout(activity);
        // attached, so that butterknife's click debounce is re-enabled by the main loop
        activity.setContentView(layout);
        // A one-element array lets the anonymous callback hand the tapped view back to the test,
        // since a captured local must stay effectively final.
        final LabelInfoView[] tapped = new LabelInfoView[1];
        layout.setLabelsActionCallback(new StaticTagLayout.LabelsActionCallback() {
            @Override
            public void onLabelPrimaryAction(LabelInfoView tagView) {
                tapped[0] = tagView;
            }

            @Override
            public void onLabelSecondaryAction(LabelInfoView tagView) {
            }
        });
        layout.setRatio(1080, 1440);
        // The list order gives the child order checked below: child 0 is the item tag and child 1
        // the custom tag.
        layout.setTagsForProduct(new ProductVO(), Arrays.asList(
                tag(0, "Rosa", "Night cream", null, 77, 0, 5000),
                tag(1, null, null, "spring", 0, 2000, 5000)));

        assertEquals(2, layout.getChildCount());
        LabelInfoView item = (LabelInfoView) layout.getChildAt(0);
        LabelInfoView custom = (LabelInfoView) layout.getChildAt(1);
        assertEquals("Rosa", ((TextView) item.findViewById(R.id.tv_tg_first)).getText().toString());
        assertEquals("Night cream", ((TextView) item.findViewById(R.id.tv_tg_two)).getText().toString());
        assertEquals("spring", ((TextView) custom.findViewById(R.id.tv_tg_first)).getText().toString());
        // a tag that starts later in the video waits for the playback time
        assertEquals(View.GONE, custom.getVisibility());
        // 2500 ms falls inside the custom tag's 2000 to 5000 ms window, so it turns visible; at 0
        // ms it was before its start.
        layout.setAnimationTime(2500);
        assertEquals(View.VISIBLE, custom.getVisibility());

        item.findViewById(R.id.ll_tag_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets the very view that was tapped, and its label info still holds the item
        // id 77 given to the tag.
        assertSame(item, tapped[0]);
        assertEquals(77, tapped[0].getLabelInfo().getItemId());
    }
}
