/*
 * Backs a ListView that shows either products or sale goods, depending on a static display mode.
 * The setters and appenders store data and rebuild contents from the list the mode selects. They
 * notify the view only when that list is the one on screen. getView picks a row type from the
 * class of each contents entry and reuses the holder kept in the view's tag. Product rows also
 * look up an ItemBrief, indexed by id through indexBriefs. Sale rows take the current userInfo.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.AgeUtils;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.HomePageContentVO;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.viewHolder.ProductWaterFallCoverViewController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import product.ProductDescHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageAdapter extends BaseAdapter {
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_SALE_GOODS = 1;
    public static final int TYPE_UNKNOWN = -1;
    /**
     * Static and replaced by each constructor; HpSaleGoodsItemViewHolder reads it because a static
     * nested class cannot reach instance fields.
     */
    private static DisplayImageOptions displayOptions;
    /**
     * Static, so the mode is shared by every adapter instance. Only 1 and 2 fill contents; any
     * other value leaves it empty.
     */
    private static int displayMode = 1;
    private List<ProductVO> products;
    private List<ItemBrief> saleGoods;
    /**
     * Always rebuilt from products or saleGoods by refreshContents and never filled directly.
     */
    private List<HomePageContentVO> contents = new ArrayList<>();
    private UserInfo userInfo;

    public HomePageAdapter() {
        displayOptions = new DisplayImageOptions.Builder().b(true).d(true).e(true).c(
                R.color.color_f8f8f8_100).e();
    }

    /**
     * Returns to mode 1, rebuilds contents from products and notifies the list.
     */
    public void resetDisplayMode(){
        displayMode = 1;
        refreshContents();
        notifyDataSetChanged();

    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        refreshContents();
        notifyDataSetChanged();
    }

    /**
     * In mode 2 the products are stored, but the visible rows do not change, so no notification is
     * sent.
     */
    public void setProducts(List<ProductVO> products) {
        this.products = products;
        refreshContents();
        if (1 == displayMode) {
            notifyDataSetChanged();
        }
    }

    /**
     * The first call keeps the caller's list, and later calls addAll into that same list object.
     */
    public void appendProducts(List<ProductVO> products) {
        if (this.products == null) {
            this.products = products;
        } else {
            this.products.addAll(products);
        }
        refreshContents();
        if (1 == displayMode) {
            notifyDataSetChanged();
        }

    }

    public List<ProductVO> getProducts() {
        return products;
    }

    public void setSaleGoods(List<ItemBrief> saleGoods) {
        this.saleGoods = saleGoods;
        refreshContents();
        if (2 == displayMode) {
            notifyDataSetChanged();
        }
    }

    public void appendSaleGoods(List<ItemBrief> saleGoods) {
        if (this.saleGoods == null) {
            this.saleGoods = saleGoods;
        } else {
            this.saleGoods.addAll(saleGoods);
        }
        refreshContents();
        if (2 == displayMode) {
            notifyDataSetChanged();
        }
    }

    public List<ItemBrief> getSaleGoods() {
        return saleGoods;
    }

    // Mode 1 shows products, mode 2 shows sale goods.
    private void refreshContents() {
        contents.clear();
        if (1 == displayMode) {
            if (products != null) {
                contents.addAll(products);
            }
        } else if (2 == displayMode) {
            if (saleGoods != null) {
                contents.addAll(saleGoods);
            }
        }
    }

    /**
     * Later briefs with the same id replace earlier ones, and nothing in this class removes
     * entries.
     */
    Map<Long, ItemBrief> briefsById = new HashMap<>();

    /**
     * Notifies the view so that product rows already shown pick up their briefs.
     */
    public void indexBriefs(List<ItemBrief> briefs) {
        for (ItemBrief brief : briefs) {
            briefsById.put(brief.getId(), brief);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != contents ? contents.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever contents is rebuilt.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ProductVO maps to 0, ItemBrief to 1, and anything else to TYPE_UNKNOWN.
        return contents.get(position) instanceof ProductVO ? TYPE_PRODUCT : (
                contents.get(position) instanceof ItemBrief ? TYPE_SALE_GOODS : TYPE_UNKNOWN);

    }

    @Override
    public int getViewTypeCount() {
        // Must cover both real types so that ListView only hands back a convertView of the same
        // type, which lets the tag cast below hold.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT:
                HpProductItemViewHolder productViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.home_page_normal_content_list, parent, false);
                    productViewHolder = new HpProductItemViewHolder(convertView);
                    convertView.setTag(productViewHolder);
                } else {
                    productViewHolder = (HpProductItemViewHolder) convertView.getTag();
                }
                ProductVO productVO = (ProductVO) contents.get(position);
                ItemBrief itemBrief = null;
                if (null != productVO) {
                    // The brief is looked up by the item id of the product's first detail entry,
                    // so a product without details throws here.
                    itemBrief = briefsById.get(((ProductDetailVOs) productVO.getProductDetailVOs()
                                                        .get(0))
                                                        .getItemId());
                }
                // Reads products rather than contents; in mode 1 contents holds products in the
                // same order, so the index matches.
                productViewHolder.bind(products.get(position), itemBrief);
                break;

            case TYPE_SALE_GOODS:
                HpSaleGoodsItemViewHolder saleGoodsViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.home_item_brand_sales_item, parent, false);
                    saleGoodsViewHolder = new HpSaleGoodsItemViewHolder(convertView);
                    convertView.setTag(saleGoodsViewHolder);
                } else {
                    saleGoodsViewHolder = (HpSaleGoodsItemViewHolder) convertView.getTag();
                }

                // userInfo is whatever was last set and can be null if setUserInfo was never
                // called.
                saleGoodsViewHolder.bind((ItemBrief) contents.get(position), userInfo);
                break;
        }
        return convertView;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Holds one product row's views plus a cover controller that is built once per row view and
     * reused on each bind.
     */
    public static class HpProductItemViewHolder {

        private final View itemView;
        ProductWaterFallCoverViewController coverViewController;

        @BindView(R.id.tv_home_page_product_desc)
        TextView tvHpProductDesc;
        @BindView(R.id.tv_home_page_product_date)
        TextView tvHpProductDate;
        @BindView(R.id.iv_home_page_product_like)
        ImageView ivHpProductLike;
        @BindView(R.id.tv_home_page_product_like_cnt)
        TextView tvHpProductLikeCnt;

        public HpProductItemViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            coverViewController = new ProductWaterFallCoverViewController(itemView);
        }

        public void bind(final ProductVO product, ItemBrief itemBrief) {
            // A null product leaves the row showing its previous content and click listener.
            if (null != product) {
                coverViewController.bind(product, itemBrief);
                ProductDescHelper.setDesc(tvHpProductDesc, 3, product, null);
                tvHpProductDate.setText(AgeUtils.formatTime(product.getGmtCreate()));
                // A like count of zero hides the number, but the text is still set.
                tvHpProductLikeCnt.setVisibility(
                        product.getLikes() == 0 ? View.GONE : View.VISIBLE);
                tvHpProductLikeCnt.setText(String.valueOf(product.getLikes()));
                itemView.setOnClickListener(new HomePageProductClickListener(HpProductItemViewHolder.this,product));
            }
        }

    }

    public static class HpSaleGoodsItemViewHolder {
        @BindView(R.id.home_item_brand_sales_coverpic_iv)
        DynamicHeightImageView ivHpSaleGoodsCoverPic;

        @BindView(R.id.home_item_brand_sales_desc_tv)
        TextView ivHpSaleGoodsDesc;

        @BindView(R.id.home_item_brand_sales_price_tv)
        TextView tvHpSaleGoodsPrice;

        private final View itemView;

        /**
         * The cover height ratio is fixed once here, not on each bind.
         */
        public HpSaleGoodsItemViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            ivHpSaleGoodsCoverPic.setHeightRatio(1.20f);
        }

        /**
         * Loads the cover with the static displayOptions from the most recently built adapter. The
         * click listener gets the holder, the user info and the brief.
         */
        public void bind(final ItemBrief brief, final UserInfo userInfo) {
            PriceUtils.setPrice(tvHpSaleGoodsPrice, brief.getSalePriceMin());
            TextViewUtils.setText(ivHpSaleGoodsDesc, brief.getProductNameZH(), 2);
            ImageLoader.displayImage(brief.getShowPicPath(), ivHpSaleGoodsCoverPic, displayOptions);
            itemView.setOnClickListener(new HomePageSaleGoodsClickListener(this,userInfo,brief));
        }
    }
}
