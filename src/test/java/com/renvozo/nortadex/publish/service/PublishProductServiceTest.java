/*
 * Checks that the publish service sends a saved goods draft. The test saves the draft, sets the
 * publishing flag and runs the service's intent by hand, then reads the new post from the backend
 * store and checks the draft list and the flag.
 */
package com.renvozo.nortadex.publish.service;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import draft.GoodsDraftUtils;
import editor.EditDraftManager;
import publishing.ProgressController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending an item post from a saved draft: the post is added for the signed-in user with its item,
 * the draft leaves the draft list, and the publishing flag is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishProductServiceTest {

    @Test
    public void sendsGoodsDraftAndDropsIt() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        List<JsonObject> posts = BackendServer.store().table("posts");
        int before = posts.size();
        // The 11 passed here is the item id that the post's itemIds must carry.
        GoodsProductBean goods = GoodsProductBean.patchGoodsProductDraftBean(new Date(5000), 5000, "my lipstick", null, 11, "img/i11.png", "lipstick", 99);
        GoodsDraftUtils.save(goods);
        // The flag is set beforehand so the assert can see the service clear it.
        ProgressController.getInstance().setPublishing(true);

        PublishProductService.startGoodsPublish(RuntimeEnvironment.getApplication(), goods, "my lipstick", goods.getDraftDate(), goods.getDraftId());
        // startGoodsPublish only queues the intent, so the test takes it and runs the
        // IntentService's handler synchronously.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(PublishProductService.class, started).create().handleIntent();
        // Waits until the draft list is empty, which shows the draft was dropped after sending.
        MineTestSupport.await(() -> EditDraftManager.getInstance().getDrafts().isEmpty());

        try {
            assertEquals(before + 1, posts.size());
            JsonObject post = posts.get(posts.size() - 1);
            assertEquals(1, post.get("userId").getAsLong());
            assertEquals("my lipstick", post.get("description").getAsString());
            assertEquals(11, post.getAsJsonArray("itemIds").get(0).getAsLong());
            assertFalse(ProgressController.getInstance().isPublishing());
        } finally {
            // Removes the added post so the shared posts table returns to its earlier size.
            posts.remove(posts.size() - 1);
        }
    }
}
