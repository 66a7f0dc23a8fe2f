/*
 * Walks a KOL's shop as user 2 through the screens each one starts: MyNortaDexActivity,
 * MyNortaDexItemManageActivity, AddItemCategoryActivity, then CategoryItemPickActivity. Each next
 * screen is built from the intent the previous one started. The item added on the pick screen must
 * appear in the kolItems relation and, after the manage screen restarts, in its list, from which
 * edit mode deletes it again. A second test points the API client at an address where nothing
 * answers to reach the category screen's error page and reload. A third checks that
 * BrandItemsActivity lists a brand's two shop items from the saved user info.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.apputils.test.TestUtil;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.adapter.CategoryItemsAdapter;
import com.renvozo.nortadex.mine.adapter.BrandItemsAdapter;
import com.renvozo.nortadex.mine.adapter.MyNortaDexListAdapter;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.stubserver.BackendServer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A KOL's own shop: from MyNortaDexActivity to the item list, dragging a row, adding an item found
 * by category, and deleting it again in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNortaDexShopTest {

    /**
     * The position has to be bound in the list, or the holder lookup gives null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper's posted work after the click, so started intents and dialogs are in
     * place when read.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShopListsItsItemsWhichAreReorderedAddedByCategoryAndDeleted() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        MyNortaDexActivity shop = Robolectric.buildActivity(MyNortaDexActivity.class).setup().get();
        tap(shop.findViewById(R.id.mine_kol_shop_items));
        Intent next = shadowOf(shop).getNextStartedActivity();
        ActivityController<MyNortaDexItemManageActivity> manageController =
                Robolectric.buildActivity(MyNortaDexItemManageActivity.class, next).setup();
        final MyNortaDexItemManageActivity manage = manageController.get();
        final MyNortaDexListAdapter items = (MyNortaDexListAdapter) ((SwipeMenuRecyclerView) manage.rvMineMyNortaDexList).getOriginAdapter();
        // The shop starts with two items, item 11 first.
        MineTestSupport.await(() -> items.getDataCount() == 2);
        assertEquals(11, items.getItem(0).getId());

        // a drag of the first row over the second, as the list's touch helper reports it
        Field helper = SwipeMenuRecyclerView.class.getDeclaredField("mDefaultItemTouchHelper");
        // The touch helper is private, so it is read by reflection and its move listener called
        // directly.
        helper.setAccessible(true);
        RecyclerView list = manage.rvMineMyNortaDexList;
        ((DefaultItemTouchHelper) helper.get(list)).getOnItemMoveListener()
                .onItemMove(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // Moving position 0 onto 1 swaps the two rows, so item 12 is now first.
        assertEquals(12, items.getItem(0).getId());

        // add: category 清洁 > 洁面 lists item 21, which is not in the shop yet
        tap(manage.findViewById(R.id.tv_mine_nortadex_stock));
        next = shadowOf(manage).getNextStartedActivity();
        // The manage screen is paused and stopped as it would be under the new screen, so that
        // restart().resume() later makes it load again.
        manageController.pause().stop();
        final AddItemCategoryActivity categories = Robolectric.buildActivity(AddItemCategoryActivity.class, next).setup().get();
        MineTestSupport.await(() -> categories.mMainCategoryList.getAdapter().getItemCount() == 3);
        assertEquals(4, categories.indexAdapter.getItemCount()); // the brands under their letters: A Aurel, Q Qinghe
        // Tapping the third main category's root shows the second-level list; its second row opens
        // the pick screen.
        tap(row(categories.mMainCategoryList, 2).findViewById(R.id.mine_main_category_root));
        assertEquals(View.VISIBLE, categories.mSecondCategoryList.getVisibility());
        tap(row(categories.mSecondCategoryList, 1));
        next = shadowOf(categories).getNextStartedActivity();
        final CategoryItemPickActivity pick = Robolectric.buildActivity(CategoryItemPickActivity.class, next).setup().get();
        final RecyclerView found = ((PullRefreshRecyclerView) pick.findViewById(R.id.ptr_category_items)).getContainerView();
        // Exactly one item is offered for the chosen category.
        MineTestSupport.await(() -> ((CategoryItemsAdapter) found.getAdapter()).getContentItemCount() == 1);
        assertEquals(21, ((CategoryItemsAdapter) found.getAdapter()).getItem(0).getId());
        final TextView add = found.getChildAt(0).findViewById(R.id.tv_mine_category_item_add);
        tap(add);
        // The add button turns disabled once the item is added, and the store then links user 2 to
        // item 21.
        MineTestSupport.await(() -> !add.isEnabled());
        assertTrue(BackendServer.store().related("kolItems", 2, 21));
        // Finishing the two screens above leaves the manage screen to come back.
        pick.finish();
        categories.finish();

        // back on the list it is loaded again with the new item; edit mode deletes it after the confirmation
        manageController.restart().resume();
        // The reload after the restart brings the count to 3 with the added item.
        MineTestSupport.await(() -> items.getDataCount() == 3);
        // The top bar's right button switches the list to edit mode, which shows the delete
        // buttons.
        tap(manage.findViewById(R.id.tv_common_topbar_right));
        // The new item's position after the reload is not fixed, so the three rows are scanned for
        // id 21 and only its delete button is tapped.
        for (int i = 0; i < 3; i++) {
            if (items.getItem(i).getId() == 21) {
                tap(row(list, i).findViewById(R.id.iv_mine_nortadex_left_delete));
            }
        }
        // The removal happens only after the dialog's positive button; the count then drops back
        // to 2 and the kolItems link is gone.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        MineTestSupport.await(() -> items.getDataCount() == 2);
        assertFalse(BackendServer.store().related("kolItems", 2, 21));
        manageController.pause().stop().destroy();
    }

    @Test
    public void theCategoriesThatCantBeHadShowTheErrorPageAndReload() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        // Built without an intent, the manage screen only serves to capture the category screen's
        // intent.
        MyNortaDexItemManageActivity manage = Robolectric.buildActivity(MyNortaDexItemManageActivity.class).setup().get();
        tap(manage.findViewById(R.id.tv_mine_nortadex_stock));
        // no backend answers at this port of this machine
        TestUtil.setSelectedEnv("http://127.0.0.1:9/");
        // The client is set up again so that its requests use the address just selected.
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        try {
            final AddItemCategoryActivity categories = Robolectric.buildActivity(AddItemCategoryActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
            // With no answer, the category screen shows its error page and hides its loading
            // layout.
            MineTestSupport.await(categories::isErrorShowing);
            assertFalse(categories.isShowingLayoutLoading());
            // Signing in again restores working requests, as the successful reload of three
            // categories that follows shows. The finally block repeats it so a failed check does
            // not leave later tests on the unreachable address.
            MineTestSupport.signIn(2, "token-marek");
            tap(categories.findViewById(R.id.btn_common_data_err_reload));
            MineTestSupport.await(() -> categories.mMainCategoryList.getAdapter().getItemCount() == 3);
            assertFalse(categories.isErrorShowing());
        } finally {
            MineTestSupport.signIn(2, "token-marek");
        }
    }

    @Test
    public void aBrandSeesTheItemsOfItsShop() throws Exception {
        MineTestSupport.signIn(3, "token-aurel");
        UserInfo brand = new UserInfo();
        // Shop id 1 is set on the saved user info before the screen opens, and two items are
        // expected for it.
        brand.setShopId(1L);
        AccountManager.getInstance().saveUserInfo(brand); // as the mine tab keeps the signed-in user
        BrandItemsActivity page = Robolectric.buildActivity(BrandItemsActivity.class).setup().get();
        final BrandItemsAdapter items = (BrandItemsAdapter) ((PullRefreshRecyclerView) page.findViewById(R.id.ptr_brand_items))
                .getContainerView().getAdapter();
        MineTestSupport.await(() -> items.getContentItemCount() == 2);
        // The saved user info is cleared so later tests start without it.
        AccountManager.getInstance().saveUserInfo(null);
    }
}
