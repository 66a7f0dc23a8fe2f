/*
 * Fills a waterfall-list card from a ProductVO and an optional ItemBrief. It is a plain object,
 * not a ViewHolder, and binds the card views of a given item view in its constructor. bind picks
 * each overlay from the product type: the item label and the name-and-price strip for TYPE_ITEM, a
 * picture count for TYPE_PICTURE with more than one detail, and a play icon for TYPE_VIDEO. It
 * then sizes the cover from the first detail's width and height before loading the cover picture.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;

import image.ImageLoader;

public class ProductWaterFallCoverViewController {

    @BindView(R.id.iv_home_topic_product_cover)
    DynamicHeightImageView mIvCover;

    @BindView(R.id.iv_home_topic_video_play)
    ImageView mIvVideoPlay;

    @BindView(R.id.tv_home_product_item_des)
    TextView mTvItemDesc;

    @BindView(R.id.tv_home_topic_product_price)
    TextView mTvItemPrice;

    @BindView(R.id.ll_home_topic_item_layout)
    LinearLayout mBottomItemLayout;

    @BindView(R.id.rl_home_topic_item_label_wrapper)
    RelativeLayout rlHomeTopicItemLabelWrapper;

    @BindView(R.id.tv_home_topic_item_label)
    TextView tvHomeTopicItemLabel;

    @BindView(R.id.tv_home_topic_graph_multiple_cnt)
    TextView mTvGraphCnt;

    @BindView(R.id.tv_home_topic_graph_multiple)
    LinearLayout mGraphLayout;

    /**
     * Kept for the controller's lifetime; the bound fields are looked up inside it by the
     * constructor.
     */
    private final View itemView;


    public ProductWaterFallCoverViewController(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bind(ProductVO data, ItemBrief itemBrief) {
        // 单品类型 显示标签
        if (data.getType() == ProductVO.TYPE_ITEM) {
            // The label depends on type alone, so an item without details or ItemBrief still shows
            // it while the strip below stays hidden.
            rlHomeTopicItemLabelWrapper.setVisibility(View.VISIBLE);
            tvHomeTopicItemLabel.setVisibility(View.VISIBLE);
        } else {
            rlHomeTopicItemLabelWrapper.setVisibility(View.GONE);
            tvHomeTopicItemLabel.setVisibility(View.GONE);
        }

        // 单品
        if (data.getType() == ProductVO.TYPE_ITEM && !CollectionUtils.isEmpty(data.getProductDetailVOs()) && itemBrief != null) {
            // All three conditions must hold, so a null itemBrief hides the strip even for
            // TYPE_ITEM; name and price come from itemBrief, not from the first detail.
            ProductDetailVOs item = data.getProductDetailVOs().get(0);
            mBottomItemLayout.setVisibility(View.VISIBLE);
            // 显示单品描述和价格
            mTvItemDesc.setText(itemBrief.getProductNameZH());
            // The minimum sale price is passed through PriceUtils.format for display.
            mTvItemPrice.setText(PriceUtils.format(itemBrief.getSalePriceMin()));
        } else {
            //隐藏单品视图
            mBottomItemLayout.setVisibility(View.GONE);
        }

        // 组图显示图片数量
        if (data.getType() == ProductVO.TYPE_PICTURE && data.getProductDetailVOs() != null && data.getProductDetailVOs().size() > 1) {
            // Example: three details show "3", while a single picture hides the count. The null
            // check comes first because size() follows it.
            mGraphLayout.setVisibility(View.VISIBLE);
            mTvGraphCnt.setText(String.valueOf(data.getProductDetailVOs().size()));
        } else {
            mGraphLayout.setVisibility(View.GONE);
        }

        // 视频
        if (data.getType() == ProductVO.TYPE_VIDEO) {
            mIvVideoPlay.setVisibility(View.VISIBLE);
        } else {
            mIvVideoPlay.setVisibility(View.GONE);
        }

        // 设置宽高比
        if (CollectionUtils.isEmpty(data.getProductDetailVOs())) {
            //如果没有ProductDetailVOs对象，则默认高宽为1:1
            mIvCover.setHeightRatio(1.0f);
            Log.w("WaterFall", "\u7011\u5e03\u6d41\u9875\u9762\uff0c\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\u5bbd\u9ad8\uff0c\u8bbe\u7f6e\u4e3a1:1");
        } else {
            ProductDetailVOs item = data.getProductDetailVOs().get(0);
            // Both dimensions must be positive, which also keeps the division below away from
            // zero.
            if (item.getWidth() > 0 && item.getHeight() > 0) {
                // The float cast avoids integer division: width 1080 and height 1920 give about
                // 1.78 rather than 1.
                float ratio = item.getHeight() / (float) item.getWidth();
                //  0.4<=宽高比<=2.0
                if (ratio < 0.4f) {
                    // Example: 1000 wide by 300 high gives 0.3, which is raised to 0.4; 500 wide
                    // by 1500 high gives 3.0, which is lowered to 2.0.
                    ratio = 0.4f;
                }
                if (ratio > 2.0f) {
                    ratio = 2.0f;
                }
                // Only the first detail's size is used, whatever the other details hold.
                mIvCover.setHeightRatio(ratio);
            } else if (item.getType() == 3) {
                // 商品类型 设置宽高比为1.2
                mIvCover.setHeightRatio(1.2f);
            } else {
                //没有宽高信息则认为宽高比为1
                mIvCover.setHeightRatio(1.0f);
                Log.w("WaterFall", "\u7011\u5e03\u6d41\u9875\u9762\uff0c\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\u5bbd\u9ad8\uff0c\u8bbe\u7f6e\u4e3a1:1");
            }
        }

        // Every branch above sets a ratio, so a reused card never keeps its previous product's
        // ratio; the cover load starts only after the ratio is set.
        ImageLoader.loadCover(mIvCover, data.getCoverPic());
    }

}
