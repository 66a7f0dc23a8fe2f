/*
 * Supplies a ListView-style BaseAdapter with the user's posted products, each row showing a cover,
 * description, time and like count. setItems replaces the list and appendItems extends it, while
 * cacheBriefs stores item briefs by id for getView to attach to item-type products; each of these
 * calls notifyDataSetChanged. getView reuses the SHowItemVH kept in a row's tag and hands it the
 * product, its brief and the position. updateLikes edits a product's count in place for local like
 * toggles.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;
import com.renvozo.nortadex.mine.viewHolder.ProductWaterFallCoverViewController;

import util.DensityUtil;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class MyShowListAdapter extends BaseAdapter {
    List<ProductVO> items;
    Random random = new Random();

    /**
     * Keyed by brief id; a brief cached again under the same id replaces the earlier one.
     */
    LongSparseArray<ItemBrief> briefs = new LongSparseArray<>();

    public void setItems(List<ProductVO> items) {
        // Keeps the caller's list itself, so appendItems later adds into that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<ProductVO> items) {
        // Requires an earlier setItems call with a list that accepts additions.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void cacheBriefs(List<ItemBrief> datas) {
        for (ItemBrief data : datas) {
            this.briefs.put(data.getId(), data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null? 0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its holder stored as the tag; reused rows read it back below.
        if (convertView ==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_show_item_vh,parent,false);
            convertView.setTag(new SHowItemVH(convertView));
        }
        SHowItemVH holder = (SHowItemVH) convertView.getTag();
        ProductVO item = (ProductVO)this.getItem(position);
        ItemBrief brief = null;
        // Only item-type products with at least one detail get a brief, looked up by the first
        // detail's itemId; other products and uncached ids pass null.
        if (item.getType() == ProductVO.TYPE_ITEM && item.getProductDetailVOs() != null
                && item.getProductDetailVOs().size() > 0) {
            long itemId = item.getProductDetailVOs().get(0).getItemId();
            brief = this.briefs.get(itemId);
        }
        holder.bind(item,brief,position);

        return convertView;
    }

    public boolean hasBrief(long id) {
        return this.briefs.get(id) != null;
    }

    /**
     * Changes only the first product whose id matches, by one like, and redraws; nothing changes
     * when no id matches.
     */
    public void updateLikes(long productId, boolean isLiked) {
        for (int i = 0; i < getCount(); i++) {
            ProductVO next = items.get(i);
            if (next.getId() == productId) {
                if (isLiked) {
                    next.setLikes(next.getLikes() + 1);
                } else {
                    next.setLikes(next.getLikes() - 1);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    class SHowItemVH {

        @BindView(R.id.tv_mine_show_product_name)
        TextView tvMineShowProductName;
        @BindView(R.id.tv_mine_show_product_time)
        TextView tvMineShowProductTime;
        @BindView(R.id.tv_mine_show_product_like_cnt)
        TextView tvMineShowProductLikeCnt;

        ProductWaterFallCoverViewController coverController;

        private final View itemView;

        public SHowItemVH(View itemView) {
            this.itemView = itemView;
            coverController = new ProductWaterFallCoverViewController(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ProductVO product, ItemBrief brief, int position) {
            int padding10 =DensityUtil.dpToPx(itemView.getContext(),10.0F);
            int padding15 =DensityUtil.dpToPx(itemView.getContext(),15.0F);
            // The first two positions get 10dp top padding and later rows 15dp, with 10dp right
            // padding on every row.
            if (position == 0 || position == 1) {
                itemView.setPadding(0,padding10,padding10,0);
            } else {
                itemView.setPadding(0,padding15,padding10,0);
            }
            // Reset on each bind so a reused row opens the product it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentDetailActivity.launch(v.getContext(),product.getId());
                }
            });
            this.coverController.bind(product, brief);
            tvMineShowProductTime.setText(DateUtils.formatTime(new Date(product.getGmtCreate())));
            // An empty or null description hides the name view.
            if (!TextUtils.isEmpty(product.getDescription())) {
                tvMineShowProductName.setVisibility(View.VISIBLE);
                TopicTextBuilder.bindTopicText(tvMineShowProductName, product.getDescription(),product.getTopicsList(),
                        false);
            } else {
                tvMineShowProductName.setVisibility(View.GONE);
            }

            // A count of zero or less hides the like label.
            if (product.getLikes() > 0) {
                tvMineShowProductLikeCnt.setVisibility(View.VISIBLE);
                tvMineShowProductLikeCnt.setText(String.valueOf(product.getLikes()));
            } else {
                tvMineShowProductLikeCnt.setVisibility(View.GONE);
            }
        }

    }
}
