/*
 * Serves the item module's launch requests by sending every launch overload to
 * ItemDetailActivity.start with just the item id. Extra arguments such as source, SKU id,
 * inventory id and image view are not passed on. Panel, page and dialog requests return without
 * acting, and the rush-buy view is an empty View. The promotion list is a new empty list, and both
 * buyItem overloads call callback.onError at once.
 */
package com.renvozo.nortadex.home.provider;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.businessbase.moduleservice.IItemProvider;
import com.renvozo.nortadex.core.bean.item.FullAmountActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemDetailVO;
import com.renvozo.nortadex.core.bean.item.ItemServiceDescVO;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;

import java.util.ArrayList;

/**
 * The item module's pages for the other modules: every launch opens the item's detail screen,
 * where its SKU panel, cart and buying live. The newer item panels these screens also ask for
 * (buying or choosing a SKU in place, rush-buy rows, service dialogs, comment and ingredient
 * pages) have no screen in this program: a purchase asked for here reports an error.
 */
public class ItemProvider implements IItemProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launch(Context context, long itemId) {
        ItemDetailActivity.start(context, itemId);
    }

    @Override
    public void launch(Context context, long itemId, String from) {
        // from is not passed on; the screen opens exactly as without it.
        ItemDetailActivity.start(context, itemId);
    }

    @Override
    public void launch(Context context, long itemId, Long skuId) {
        // skuId is not passed on, so the detail screen is not told which SKU was asked for.
        ItemDetailActivity.start(context, itemId);
    }

    @Override
    public void launch(Context context, ItemBriefVO itemBrief, Long inventoryId, ImageView imgProductPic) {
        // Only the item id is read here, so itemBrief must not be null.
        ItemDetailActivity.start(context, itemBrief.getItemId());
    }

    @Override
    public void launch(Context context, ItemBriefVO item, ImageView imgProductPic) {
        ItemDetailActivity.start(context, item.getItemId());
    }

    @Override
    public void launchPageOfItemCommentDetail(Context context, long itemId) {
    }

    @Override
    public void launchPageOfIngredient(Context context, long id, String title, String url) {
    }

    @Override
    public void launchSkuPanelForJs(Context context, long itemId) {
        ItemDetailActivity.start(context, itemId);
    }

    /**
     * Returns without calling the callback.
     */
    @Override
    public void launchSkuPanelForShopcart(AppCompatActivity context, long itemId, int rushSkuId, ItemDetailVO itemDetail, SkuPanelCallback callback) {
    }

    @Override
    public void buyItem(AppCompatActivity context, long itemId, ItemBuyCallback callback) {
        // Reports failure synchronously, before buyItem returns, so callback must not be null.
        callback.onError();
    }

    @Override
    public void buyItem(AppCompatActivity context, ItemDetailVO itemDetail, ItemBuyCallback callback) {
        callback.onError();
    }

    @Override
    public void bindRushBuyData(View root, ItemBriefVO itemData) {
    }

    @Override
    public View inflateRushBuyView(ViewGroup parent) {
        // A blank view in the parent's context lets callers add the result to a layout;
        // bindRushBuyData leaves it as it is.
        return new View(parent.getContext());
    }

    @Override
    public ArrayList<ItemServiceDescVO> getFullAmountPromotionDescList(FullAmountActivityInstanceVO fullAmountActivity) {
        // A new list on each call, so a caller may add to it without affecting other callers.
        return new ArrayList<>();
    }

    @Override
    public void openServiceDialog(FragmentManager fragmentManager, ItemServiceDescVO serviceDesc) {
    }

    @Override
    public void openServiceDialog(FragmentManager fragmentManager, ArrayList<ItemServiceDescVO> serviceDescList, String longClickedServiceId) {
    }
}
