/*
 * An image view that draws its image and then overlays a status badge, centered, for items that
 * are not both on sale and in stock. The badge is chosen from the current ItemBrief on each draw.
 * updateItem stores the item and requests a redraw, while setItemStatus and setInWaterFall only
 * store state for the next draw.
 */
package com.renvozo.nortadex.home.item.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;

public class ItemImageView extends DynamicHeightImageView {

    private ItemBrief item;
    private boolean inWaterfall;

    public ItemImageView(Context context) {
        super(context);
    }

    public ItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        Drawable drawable = getStatusDrawable();
        if (drawable != null) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Example: a 300x400 view with a 100x60 badge gives left 100 and top 170; a badge
            // larger than the view gets negative offsets and spills over evenly on each side.
            int left = (w-drawableWidth)/2;
            int top = (h-drawableHeight)/2;
            drawable.setBounds(left, top, left+drawableWidth, top+drawableHeight);
            drawable.draw(canvas);
        }
    }

    public void setItemStatus(ItemBrief itemBrief) {
        item = itemBrief;
    }

    public void updateItem(ItemBrief itemBrief) {
        item = itemBrief;
        invalidate();
    }

    public void setInWaterFall(boolean waterFall) {
        this.inWaterfall = waterFall;
    }

    private Drawable getStatusDrawable() {
        Drawable drawable = null;
        if (item != null) {
            int res = 0;
            // An item that is on sale and not sold out gets no badge. Any non-sale status gets
            // item_status_xiajia, even if the item is also sold out. An item on sale that is sold
            // out gets item_status_shouqin. Each badge has a waterfall variant.
            if (item.getStatus() == ItemBrief.STATUS_SALE && !item.isSoldOut()) {
                res = 0;
            } else if (item.getStatus() != ItemBrief.STATUS_SALE) {
                res = R.drawable.item_status_xiajia;
                if (inWaterfall) {
                    res = R.drawable.item_status_xiajia_waterfall;
                }
            } else {
                res = R.drawable.item_status_shouqin;
                if (inWaterfall) {
                    res = R.drawable.item_status_shouqin_waterfall;
                }
            }
            if (res != 0) {
                drawable = ContextCompat.getDrawable(getContext(), res);
            }

        }
        return drawable;
    }

}
