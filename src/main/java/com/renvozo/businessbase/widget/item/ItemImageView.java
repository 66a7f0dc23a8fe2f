/*
 * Image view that draws a centered status icon over the product picture after the normal image
 * draw. The icon is derived from the bound ItemBriefVO on every onDraw, so state changes appear at
 * the next redraw. setItemStatus does not request a redraw; setItemAndRedraw does. largeStatusIcon
 * picks the alternate icons for the statuses computed from activity, shelf and stock state.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import app.nortadex.common.ResourceIds;

/**
 * 带商品状态图标的商品图
 */
public class ItemImageView extends DynamicHeightImageView {

    private ItemBriefVO itemBrief;
    private boolean largeStatusIcon;

    public ItemImageView(Context context) {
        super(context);
    }

    public ItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the icon at its intrinsic size. For example, a 300x300 view with a 100x60 icon
        // gives bounds left 100, top 120, right 200, bottom 180.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Drawable statusDrawable = getStatusDrawable();
        // With no status, or a suppressed one, only the image is drawn.
        if (statusDrawable == null) {
            return;
        }
        int dWidth = statusDrawable.getIntrinsicWidth();
        int dHeight = statusDrawable.getIntrinsicHeight();
        int left = (width - dWidth) / 2;
        int top = (height - dHeight) / 2;

        statusDrawable.setBounds(left, top, left + dWidth, top + dHeight);
        statusDrawable.draw(canvas);
    }

    /**
     * 设置商品，用于状态图标
     *
     * @param itemBrief 商品
     */
    public void setItemStatus(@Nullable ItemBriefVO itemBrief) {
        this.itemBrief = itemBrief;
    }

    /**
     * 设置商品并重绘
     * @see #setItemStatus(ItemBriefVO)
     */
    public void setItemAndRedraw(@Nullable ItemBriefVO itemBrief) {
        this.itemBrief = itemBrief;
        invalidate();
    }

    /**
     * @param largeStatusIcon 是否为大图标
     */
    public void setIsLargeStatusIcon(boolean largeStatusIcon) {
        this.largeStatusIcon = largeStatusIcon;
    }

    private Drawable getStatusDrawable() {
        if (itemBrief == null) {
            return null;
        }
        int statusId = 0;
        // A nonzero goodsStatus takes priority. Values 1, 2 and 3 map to fixed icons with no large
        // variant, and any other nonzero value yields no icon.
        if (itemBrief.getGoodsStatus() != 0) {
            // 已过期，缺货，已下架
            switch (itemBrief.getGoodsStatus()) {
                case 1:
                    statusId = ResourceIds.DrawableRes.item_status_expire;
                    break;
                case 2:
                    statusId = ResourceIds.DrawableRes.item_status_sold_out;
                    break;
                case 3:
                    statusId = ResourceIds.DrawableRes.item_status_off_shelf;
                    break;
                default:
                    break;
            }
        } else {
            // 正常状态
            ItemActivityInstanceVO activityInstanceVO = itemBrief.getActivityInstanceVO();
            // 预热中商品，判断状态
            if (activityInstanceVO != null && activityInstanceVO.getStateTimeDiff().getState() ==
                    ActivityInstanceVO.ActivityState.Prepare) {
                // The checks run in priority order: an activity in Prepare beats an off-shelf
                // status (any status other than 1), which beats sold out.
                statusId = largeStatusIcon   ?
                        ResourceIds.DrawableRes.item_status_coming_soon_waterfall
                        : ResourceIds.DrawableRes.item_status_coming_soon;
            } else if (itemBrief.getStatus() != 1){
                // 下架
                statusId = largeStatusIcon
                        ? ResourceIds.DrawableRes.item_status_off_shelf_waterfall
                        : ResourceIds.DrawableRes.item_status_off_shelf;
            } else if (itemBrief.isSoldOut()) {
                // 是否预售中，如果是预售中，不显示售罄
                if (itemBrief.getDiscountActivityState() == ActivityInstanceVO.ActivityState.BeginToStart) {
                    // A sold-out item whose presale is in BeginToStart shows no icon, matching the
                    // card's rule that such items stay buyable.
                    return null;
                }
                // 售罄
                statusId = largeStatusIcon
                        ? ResourceIds.DrawableRes.item_status_sold_out_waterfall
                        : ResourceIds.DrawableRes.item_status_sold_out;
            }
        }
        // Zero means no rule matched. After this, items with markType 2 or an id above the fixed
        // threshold are also suppressed, whatever status was found.
        if (statusId == 0) {
            return null;
        }
        // markType为2或商品id大于500000000000L时不显示状态图标
        if (2 == itemBrief.getMarkType() || itemBrief.getItemId() > 500000000000L) {
            return null;
        } else {
            return ContextCompat.getDrawable(getContext(), statusId);
        }
    }

}
