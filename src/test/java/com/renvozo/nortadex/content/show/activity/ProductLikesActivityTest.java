package com.renvozo.nortadex.content.show.activity;

import static com.renvozo.nortadex.mine.MineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.businessbase.widget.AttentionView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Who liked a post: the list shows the likers the backend stand-in holds; following one of them
 * from the list reaches the stand-in and marks the row followed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductLikesActivityTest {

    @Test
    public void listsTheLikersAndFollowsOne() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductLikesActivity.start(host, 101);
        ProductLikesActivity activity = Robolectric.buildActivity(ProductLikesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) activity.findViewById(R.id.ptr_home_product_likes)).getContainerView();

        await(() -> {
            layout(list);
            return list.getChildCount() >= 2;
        });
        assertEquals("Lina", name(list, 0));
        assertEquals("Aurel Brand", name(list, 1));

        AttentionView follow = list.getChildAt(1).findViewById(R.id.mien_follow_user_attention);
        follow.performClick();
        await(() -> BackendServer.store().related("follows", 1, 3));
        await(() -> {
            layout(list);
            return ((AttentionView) list.getChildAt(1).findViewById(R.id.mien_follow_user_attention)).isAttentioned();
        });
        assertTrue(list.getChildAt(0).findViewById(R.id.mien_follow_user_attention).getVisibility() != View.VISIBLE);
        // the stand-in is shared by the run's tests: the follow is put back
        BackendServer.store().relate("follows", 1, 3, false);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.mien_follow_user_name)).getText().toString();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
