/*
 * Feeds a RecyclerView with brand rows, each showing a Chinese name and a logo, from an in-memory
 * list with one view type. refreshBrands replaces or extends the list and clearBrands empties it;
 * each is followed by a full notifyDataSetChanged. Every row stores its brand as a view tag when
 * bound, and one shared click handler reads that tag back. A tap on the enter icon opens
 * TagFromItemActivity, and any other tapped view goes to the OnBrandClickListener.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.publish.tag.activity.TagFromItemActivity;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * 标记商品 - 品牌列表Adapter
 *
 */
public class TagBrandAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    private OnBrandClickListener listener;
    /**
     * Backing list; the position given to onBindItemViewHolder indexes straight into it.
     */
    private List<ItemBrandVO> brands = new ArrayList<>();
    private BrandType brandType;


    public TagBrandAdapter(RecyclerView recyclerView, BrandType type) {
        super(recyclerView);
        this.brandType = type;
    }

    /**
     * With refresh true the list is replaced, with false it is extended. For example, 10 brands
     * plus 5 with refresh false gives 15 rows. A null list adds nothing, but the clear and the
     * redraw still happen.
     */
    public void refreshBrands(List<ItemBrandVO> items, boolean refresh) {
        if (refresh) {
            brands.clear();
        }
        if (items != null) {
            brands.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearBrands() {
        brands.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_tag_brand_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One adapter-level listener serves all rows and tells views apart by id and tag, not by
        // holder.
        holder.ivPublishTagBrandEnter.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        ItemBrandVO brand = brands.get(position);
        ViewHolder holder = (ViewHolder) holderRaw;
        TextViewUtils.setText(holder.tvPublishTagBrandName, brand.getBrandNameZh());
        ImageLoader.loadImage(holder.ivPublishTagBrandLogo, brand.getLogo());

        // The enter icon is hidden on every bind, but it still gets the brand tag like the row
        // does.
        holder.ivPublishTagBrandEnter.setVisibility(View.GONE);
        holder.ivPublishTagBrandEnter.setTag(brand);
        // The tag is rewritten on each bind so a recycled row reports the brand it now shows.
        holder.itemView.setTag(brand);
    }

    @Override
    public int getRealItemCount() {
        return brands.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The row root has no matching case and falls through to default.
        switch (v.getId()) {
            case R.id.iv_publish_tag_brand_enter:
                TagFromItemActivity.start(v.getContext());
                break;
            default:
                if (listener != null) {
                    // The brand comes from the tag set at bind time. With no listener set, the
                    // click does nothing.
                    listener.onItemClick(v, (ItemBrandVO) v.getTag());
                }
                break;
        }
    }

    public void setListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_publish_tag_brand_logo)
        ImageView ivPublishTagBrandLogo;
        @BindView(R.id.tv_publish_tag_custom_name)
        TextView tvPublishTagBrandName;
        @BindView(R.id.iv_publish_tag_brand_enter)
        ImageView ivPublishTagBrandEnter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Kind of list given to the constructor and kept in brandType.
     */
    public enum BrandType {
        DEFAULT_HOT, SEARCHED
    }

    public interface OnBrandClickListener {
        void onItemClick(View view, Object brand);
    }

}
