/*
 * Shows a cosmetics product row with a picture, product name, minimum market price and an AR
 * badge, taken from an ItemBriefVO. Every constructor chains to the three-argument one, which
 * inflates the layout into this view and caches the child views once. bindItemBriefVO then only
 * pushes data into those cached views. Binding null stores null and returns, leaving the earlier
 * picture and text on screen.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import com.renvozo.nortadex.common.utils.DensityUtils;
import app.nortadex.common.ResourceIds;

public class HorizontalICosmeticsView extends RelativeLayout {

    private TextView titleView;
    private TextView subTitleView;
    private TextView priceView;
    private ItemImageView picture;
    private ImageView arIcon;

    private ItemBriefVO itemBriefVO;

    public HorizontalICosmeticsView(Context context) {
        this(context, null);
    }

    public HorizontalICosmeticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HorizontalICosmeticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ItemBriefVO getItemBriefVO() {
        return itemBriefVO;
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the returned view is this layout, and lookups through view or
        // through this search the same tree.
        View view = inflater.inflate(ResourceIds.LayoutRes.horizontal_cosmetics_brief_view_layout, this, true);
        priceView = (TextView) view.findViewById(ResourceIds.IdRes.tvCosmeticsPrice);
        subTitleView = (TextView) view.findViewById(ResourceIds.IdRes.tvCosmeticsSubTitle);
        titleView = (TextView) view.findViewById(ResourceIds.IdRes.tvCosmeticsTitle);
        picture = (ItemImageView) view.findViewById(ResourceIds.IdRes.ivCosmeticsPic);
        arIcon = (ImageView) this.findViewById(ResourceIds.IdRes.ivAR);

        // Padding is 10dp left and right and 15dp top and bottom, converted to pixels for the
        // current screen density.
        int horizontalSpace = DensityUtils.dpToPx(10);
        int verticalSpace = DensityUtils.dpToPx(15);
        setPadding(horizontalSpace,
                verticalSpace,
                horizontalSpace, verticalSpace);
        setBackgroundColor(Color.WHITE);
    }

    public void bindItemBriefVO(ItemBriefVO briefVO) {
        // The field is assigned before the null check, so getItemBriefVO returns null after a null
        // bind even though the views still show old data.
        itemBriefVO = briefVO;
        if(itemBriefVO == null) return;
        ImageLoader.loadPlain(picture, briefVO.getShowPicPath());
        TextViewUtils.setTextSafe(titleView, briefVO.getProductNameZH());
        setMarketPrice(briefVO.getMarketPriceMin());
        setArVisible(briefVO.isSupportAR());
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no room in the RelativeLayout.
     */
    private void setArVisible(boolean visible) {
        if (visible) {
            arIcon.setVisibility(View.VISIBLE);
        } else {
            arIcon.setVisibility(View.GONE);
        }
    }

    private void setMarketPrice(double marketMinPrice){
        // Zero or negative prices show the no-price text; for example 0.0 gives the prefix with
        // the no-price wording, while 129.0 gives the prefix followed by whatever
        // PriceFormatter.formatPrice returns.
        if(marketMinPrice<= 0.00){
            priceView.setText("市场参考价: 暂无");
        }else{
            priceView.setText(String.format("市场参考价: %s",PriceFormatter.formatPrice(marketMinPrice)));
        }
    }
}
