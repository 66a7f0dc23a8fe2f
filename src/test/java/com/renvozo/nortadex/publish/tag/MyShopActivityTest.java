/*
 * Checks the shop screen for signed-in user 2: the screen loads that user's shop items, and
 * tapping one starts the publish screen with that item as its selected goods.
 */
package com.renvozo.nortadex.publish.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.tag.activity.MyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import account.AccountManager;

/**
 * A KOL posts one of the shop's goods: the shop page lists the shop's items from the backend
 * stand-in, and the item tapped opens the goods publish screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {

    @Test
    public void theShopsItemsAreListedAndTheTappedOneIsPublished() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        // Fetches user 2's profile with a blocking call through the account service and stores it,
        // so the account manager holds that user before the shop screen starts.
        AccountManager.getInstance().saveUserInfo(ApiClient.getAccountService().getUserInfo(2).execute().body().getData());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyShopActivity.startWithClearTop(host, true);
        // startWithClearTop only records the intent on the host, so the screen is built from that
        // intent here.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<MyShopActivity> controller = Robolectric.buildActivity(MyShopActivity.class, started).setup();
        final MyShopActivity shop = controller.get();
        try {
            // Items load asynchronously, and the backend's data gives this shop two of them, with
            // item 11 first.
            MineTestSupport.await(() -> shop.getItems().size() == 2);
            assertEquals(11, shop.getItems().get(0).getId());

            RecyclerView list = ((PullRefreshRecyclerView) shop.findViewById(R.id.rv_publish_my_shop)).getContainerView();
            // Taps the second row, so the publish intent must carry the item with id 12.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            // Runs the click's posted work so that the start is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent publish = shadowOf(shop).getNextStartedActivity();
            assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
            assertEquals(12, ((GoodsProductBean) publish.getSerializableExtra(PublishActivity.EXTRA_SELECTED_GOODS)).getItemId());
        } finally {
            // Destroys the screen even when an assert fails.
            controller.destroy();
        }
    }
}
