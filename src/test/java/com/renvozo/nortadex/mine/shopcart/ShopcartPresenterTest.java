/*
 * Seeds two cart rows for user 2 and calls ShopcartPresenter.requestShopcart with a view that
 * records whichever callback fires. After waiting for that single result, it checks that SKU 111
 * sits under shop 1 with its price, quantity and stock, and that SKU 112 is listed alone among the
 * expired goods. putInCart is also used by ShopcartActivityTest to seed its cart.
 */
package com.renvozo.nortadex.mine.shopcart;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.data.bean.trade.ShopcartGroup;
import com.renvozo.nortadex.data.bean.trade.ShopcartSku;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartVO;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import presenter.ShopcartPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart as the cart screen loads it: SKUs put in the cart come back under their shop with
 * price, quantity and stock; a SKU out of stock comes back among the expired goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopcartPresenterTest {

    /**
     * Inserts one row into the stub backend's cart table and removes nothing, so callers clear the
     * user's rows first to avoid duplicates.
     */
    static void putInCart(long userId, long itemId, long skuId, int quantity) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("itemId", itemId);
        row.addProperty("skuId", skuId);
        row.addProperty("quantity", quantity);
        BackendServer.store().insert("cart", row);
    }

    @Test
    public void loadsTheCartByShop() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        BackendServer.store().table("cart").removeAll(BackendServer.store().where("cart", "userId", 2));
        putInCart(2, 11, 111, 2);
        putInCart(2, 11, 112, 1);
        // Typed as Object because it holds either a ShopcartVO or the error. If the error arrives
        // instead, the cast below throws and fails the test.
        final List<Object> results = new ArrayList<>();
        new ShopcartPresenter(new ShopcartPresenter.ShopcartView() {
            public void onShopcartLoaded(ShopcartVO vo) {
                results.add(vo);
            }

            public void onShopcartError(RetrofitException e) {
                results.add(e);
            }
        }).requestShopcart();
        // Waits for either callback rather than a fixed time.
        MineTestSupport.await(() -> !results.isEmpty());

        ShopcartVO cart = (ShopcartVO) results.get(0);
        assertFalse(cart.isEmpty());
        ShopcartGroup shop = cart.getSubShopCartVOList().get(0);
        assertEquals(1, shop.getShopId());
        ShopcartSku sku = shop.getShopCartGoodsVOList().get(0);
        assertEquals(111, sku.getSkuId());
        assertEquals(2, sku.getQuantity());
        // Sales quantity is the SKU's stock, 5, which caps the editor in ShopcartActivityTest.
        assertEquals(5, sku.getSalesQuantity());
        assertEquals(199.0, sku.getSalesPrice(), 0.001);
        assertEquals(112, cart.getExpireGoodsList().get(0).getSkuId());
        // Each list holds exactly one SKU, so 112 was moved out of the shop's list rather than
        // shown in both.
        assertTrue(cart.getExpireGoodsList().size() == 1 && shop.getShopCartGoodsVOList().size() == 1);
    }
}
