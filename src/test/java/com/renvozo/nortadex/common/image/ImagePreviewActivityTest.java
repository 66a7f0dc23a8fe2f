/*
 * Robolectric test of ImagePreviewActivity's launch and paging. Three items are passed with start
 * index 1, and the started intent is used to build a real preview activity. The ViewPager must
 * hold all three at position 1, the counter must show a one-based "current/total" label that
 * follows page changes, and a tap on a page must finish the activity.
 */
package com.renvozo.nortadex.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.tag.bean.StaticTagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void opensOnTheTappedPictureAndCountsAsItSwipes() {
        Activity feed = Robolectric.setupActivity(Activity.class);
        List<ImagePreviewActivity.ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each item has a null first argument, a 100 by 100 size, a localhost URL and an empty
            // tag list.
            items.add(new ImagePreviewActivity.ImageItem(null, 100, 100, "http://localhost/p" + i + ".jpg",
                    new ArrayList<StaticTagBean>()));
        }
        ImagePreviewActivity.start(feed, 1, items);
        // start only fires an intent from the feed activity; the preview is built from that
        // intent, so it sees exactly the extras start put on it.
        Intent opened = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.vp_image_preview);
        TextView index = (TextView) preview.findViewById(R.id.tv_image_preview_index);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Zero-based position 1 is shown as "2/3".
        assertEquals("2/3", index.getText().toString());

        // Passing false skips the smooth scroll, so the page change and the label update happen
        // before the next line.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", index.getText().toString());

        // getChildAt(0) is the first attached page view, which need not be the current page; a tap
        // on it still has to close the preview.
        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }
}
