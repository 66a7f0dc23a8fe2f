/*
 * A frame overlay holding one centered image that shows an item status badge. initView adds the
 * hidden image once. setStatus hides it for an item that is on sale with a total quantity above
 * zero. Otherwise it shows the xiajia badge for any non-sale status, or the shouqin badge when the
 * item is on sale with no stock. enableWaterfall switches later setStatus calls to the waterfall
 * badge variants and cannot be undone.
 */
package com.renvozo.nortadex.home.item.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.bean.item.ItemBrief;

@Deprecated
public class ItemStatusCover extends FrameLayout {

    private ImageView statusImage;
    private boolean waterfall = false;

    public ItemStatusCover(Context context) {
        this(context, null);
    }

    public ItemStatusCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemStatusCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        statusImage = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        statusImage.setLayoutParams(lp);
        statusImage.setVisibility(GONE);
        addView(statusImage);
    }

    public void enableWaterfall() {
        waterfall = true;
    }

    public void setStatus(ItemBrief itemBrief) {
        // itemBrief must be non-null; stock comes from getTotalQuantity here, and a quantity of
        // zero or less counts as out of stock.
        if (itemBrief.getStatus() == ItemBrief.STATUS_SALE && itemBrief.getTotalQuantity() > 0) {
            statusImage.setVisibility(GONE);
        } else {
            statusImage.setVisibility(VISIBLE);
            if (itemBrief.getStatus() != ItemBrief.STATUS_SALE) {
                int res = waterfall ? R.drawable.item_status_xiajia_waterfall : R.drawable.item_status_xiajia;
                statusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), res));
            } else {
                int res = waterfall ? R.drawable.item_status_shouqin_waterfall : R.drawable.item_status_shouqin;
                statusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), res));
            }
        }
    }

}
