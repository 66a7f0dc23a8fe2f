/*
 * Reuses the cosmetic guide overlay for the wish list, with its own button and follow-up text from
 * the overridden getters and its own description and icons set right after the parent inflates the
 * layout.
 */
package app.torrotia;

import android.view.View;

public class WishListGuideHolder extends CosmeticGuideHolder {
    public WishListGuideHolder(View view) {
        super(view);
    }

    @Override
    protected String getGuideText() {
        return "这里可以将妆品删除或者转移到妆品管理～，快来管理你的种草清单吧！";
    }

    @Override
    protected String getButtonText() {
        return "进入种草清单";
    }

    @Override
    public void refreshChildren() {
        super.refreshChildren();
        // These setters must follow super.refreshChildren, which creates the views they write to.
        setDescription("在妆品详情页种草的妆品在这里都会进行展示～");
        setEditIcon(resources.AppResources.DrawableRes.beauty_dresser_wish_list_guide_popwindow_image);
        setCosmeticIcon(resources.AppResources.DrawableRes.beauty_dresser_wish_list_guide_item_image);
    }
}
