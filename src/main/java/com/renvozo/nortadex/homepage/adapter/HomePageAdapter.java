/*
 * Backs an adapter-view list of products, where each row shows a cover, a description with topics,
 * the creation date and the like count, and opens the content detail screen on tap. Rows reuse an
 * HpProductItemViewHolder kept in the view's tag. Item briefs arrive separately through
 * addItemBriefs and are matched to a product by the item id of its first detail entry when a row
 * is drawn. A row drawn before its brief arrives shows without it until the refresh that
 * addItemBriefs triggers.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;
import com.renvozo.nortadex.mine.viewHolder.ProductWaterFallCoverViewController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageAdapter extends BaseAdapter {

    /**
     * Holds one row's views. It is created once per inflated row and rebound for each product that
     * row later shows.
     */
    public static class HpProductItemViewHolder {
        @BindView(R.id.tv_home_page_product_desc)
        TextView tvHpProductDesc;

        @BindView(R.id.tv_home_page_product_date)
        TextView tvHpProductDate;

        @BindView(R.id.iv_home_page_product_like)
        ImageView ivHpProductLike;

        @BindView(R.id.tv_home_page_product_like_cnt)
        TextView tvHpProductLikeCnt;

        ProductWaterFallCoverViewController coverController;

        private final View itemView;

        public HpProductItemViewHolder(View view) {
            this.itemView = view;
            ButterKnife.bind(this, view);
            // Long clicks on the description are consumed and ignored, so holding it does nothing.
            tvHpProductDesc.setLongClickable(false);
            tvHpProductDesc.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            coverController = new ProductWaterFallCoverViewController(view);
        }

        /**
         * A null product leaves the row's views as they were from the last bind.
         */
        public void bind(final ProductVO product, ItemBrief brief) {
            if (product != null) {
                coverController.bind(product, brief);
                bindDescription(tvHpProductDesc, product);
                tvHpProductDate.setText(DateUtils.formatDate(product.getGmtCreate()));
                // A zero like count hides the count text; any other value is shown.
                tvHpProductLikeCnt.setVisibility(product.getLikes() == 0 ? View.GONE : View.VISIBLE);
                tvHpProductLikeCnt.setText(String.valueOf(product.getLikes()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentDetailActivity.launch(v.getContext(), product.getId());
                    }
                });
            }
        }

        /**
         * Shows the description when the product has a non-empty description or a non-empty topic
         * list, and hides it otherwise. TopicTextBuilder combines the description and topics into
         * one text, which is then handed to TextViewUtils.setText. LinkMovementMethod lets
         * clickable spans in that text receive taps, and the view's own click listener opens the
         * detail screen.
         */
        private static void bindDescription(TextView tvProductDesc, final ProductVO product) {
            if (product != null && !TextUtils.isEmpty(product.getDescription())
                    || !CollectionUtils.isEmpty(product.getTopicsList())) {
                tvProductDesc.setVisibility(View.VISIBLE);
                TextViewUtils.setText(tvProductDesc,
                        TopicTextBuilder.build(tvProductDesc.getContext(), product.getDescription(),
                                product.getTopicsList(), false),
                        3);
                tvProductDesc.setMovementMethod(LinkMovementMethod.getInstance());
                tvProductDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentDetailActivity.launch(v.getContext(), product.getId());
                    }
                });
            } else {
                tvProductDesc.setVisibility(View.GONE);
            }
        }
    }

    private List<ProductVO> products;

    /**
     * Briefs keyed by their own id; a later brief with the same id replaces the earlier one.
     */
    Map<Long, ItemBrief> itemBriefs = new HashMap<Long, ItemBrief>();

    public void setProducts(List<ProductVO> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held from setProducts, or adopts newProducts as that list when none is
     * held yet.
     */
    public void addProducts(List<ProductVO> newProducts) {
        if (products == null) {
            products = newProducts;
        } else {
            products.addAll(newProducts);
        }

        notifyDataSetChanged();
    }

    public List<ProductVO> getProducts() {
        return products;
    }

    /**
     * Changes only the first product whose id matches, by +1 for a like and −1 otherwise. For
     * example, 4 likes with like=false gives 3. If no product matches, no refresh is triggered.
     */
    public void updateLikes(long productId, boolean like) {
        if (CollectionUtils.isEmpty(products)) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            final ProductVO productVO = products.get(i);
            if (productVO.getId() == productId) {
                if (like) {
                    productVO.setLikes(productVO.getLikes() + 1);
                } else {
                    productVO.setLikes(productVO.getLikes() - 1);
                }
                notifyDataSetChanged();
                break;
            }

        }
    }

    public void addItemBriefs(List<ItemBrief> itemBriefs) {
        for (ItemBrief itemBrief : itemBriefs) {
            this.itemBriefs.put(itemBrief.getId(), itemBrief);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty product list both count as zero rows.
        return CollectionUtils.isEmpty(products) ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, not product ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        getItemViewType(i);

        HpProductItemViewHolder viewHolder = null;

        // A new view gets a holder stored in its tag; a recycled view returns the holder created
        // with it.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_normal_content_list, parent,
                    false);
            viewHolder = new HpProductItemViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HpProductItemViewHolder) view.getTag();
        }
        ProductVO productVO = products.get(i);

        ItemBrief itemBrief = null;
        // Only the first detail entry is looked up in itemBriefs. A product without details, or
        // whose brief has not arrived, binds with a null brief.
        if (productVO != null && productVO.getProductDetailVOs() != null
                && !productVO.getProductDetailVOs().isEmpty()) { // 匹配第0个商品
            itemBrief = itemBriefs.get(productVO.getProductDetailVOs().get(0).getItemId());
        }

        viewHolder.bind(products.get(i), itemBrief);
        return view;
    }
}
