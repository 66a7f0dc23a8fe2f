package com.renvozo.nortadex.tag.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Where a post's tags sit on its picture: at their point of the source image scaled to the view,
 * the anchor at the point ("left" tags run right of it, others left), held inside the view; tags
 * with a negative point are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticTagLayoutTest {

    @Test
    public void tagsSitAtTheirScaledPointInsideTheView() {
        StaticTagLayout layout = new StaticTagLayout(RuntimeEnvironment.getApplication(), null);
        layout.setSourceSize(1000, 1000);
        layout.setProductTags(new FeedProductVO(), Arrays.asList(
                tag(200, 400, "left"), tag(900, 500, "right"), tag(980, 100, "left"), tag(-1, 300, "left")));
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 500, layout.getMeasuredHeight());

        assertEquals(500, layout.getMeasuredHeight());
        assertEquals(3, layout.getChildCount());
        int half = layout.getResources().getDimensionPixelOffset(R.dimen.publish_tag_edit_anchor_size) / 2;
        View left = layout.getChildAt(0);
        assertEquals(100 - half, left.getLeft());
        assertEquals(200 - left.getHeight() / 2, left.getTop());
        View right = layout.getChildAt(1);
        assertEquals(450 + half, right.getRight());
        assertEquals(250 - right.getHeight() / 2, right.getTop());
        assertEquals(500, layout.getChildAt(2).getRight());
    }

    private static TagVO tag(int x, int y, String position) {
        TagVO tag = new TagVO();
        tag.setLocationX(x);
        tag.setLocationY(y);
        tag.setPosition(position);
        tag.setIsItem(1);
        tag.setTagName("Serum");
        return tag;
    }
}
