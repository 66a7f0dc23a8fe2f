/*
 * Signs in as user 1, opens the post screen for post 101, waits for its cover picture, and taps
 * it. The screen it starts must be ImagePreviewActivity, built with the post's two pictures and
 * showing the index of the first one. The helper lays the window out at a fixed size so that views
 * filled in after loading are measured and can be found.
 */
package com.renvozo.nortadex.content.show.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A post's picture, tapped on the post screen, opens the big picture screen (through the preview
 * provider) on the post's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest {

    @Test
    public void aTappedPictureOpensThePostsPicturesBig() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        ContentDetailActivity post = MineTestSupport.start(ContentDetailActivity.class, from -> ContentDetailActivity.start(from, 101));
        View[] cover = new View[1];
        // Each poll lays the window out again and looks the view up afresh, since the view exists
        // only once the post's content has loaded. The one-slot array carries the found view out
        // of the lambda.
        MineTestSupport.await(() -> (cover[0] = laidOut(post).findViewById(R.id.cover_img)) != null);
        cover[0].performClick();

        Intent opened = shadowOf(post).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        // The host only records the started intent, so the preview screen is built from that
        // intent by hand.
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp_image_preview)).getAdapter().getCount());
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_image_preview_index)).getText().toString());
    }

    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 5000);
        return root;
    }
}
