/*
 * Adapter delegate for brand search results in a mixed RecyclerView list. It claims positions
 * holding an ItemBrandVO, inflates publish_tag_brand_item rows, and fills each row with the
 * getBrandNameZh text and the logo image, hiding the enter arrow. Tapping a bound row posts that
 * brand through TagEvent.postBrandEvent.
 */
package com.renvozo.nortadex.publish.tag.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.publish.tag.event.TagEvent;

import image.ImageLoader;

import java.util.List;

/**
 * 品牌搜索结果的adapter委托
 */
public class BrandTagAdapterDelegate implements AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // The size check keeps out-of-range positions from throwing. instanceof already rejects
        // null, so a null entry returns false.
        if (items != null && items.size() > position) {
            Object object = items.get(position);
            if (object != null && object instanceof ItemBrandVO) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return ContentViewHolder.create(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The cast holds only because isForViewType accepted this position; any other item type
        // here would throw ClassCastException.
        ItemBrandVO brand = (ItemBrandVO) items.get(position);
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        holder.bind(brand);
    }

    /**
     * 显示品牌标签
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemBrandVO brand;

        @BindView(R.id.iv_publish_tag_brand_logo)
        ImageView ivPublishTagBrandLogo;
        @BindView(R.id.tv_publish_tag_custom_name)
        TextView tvPublishTagBrandName;
        @BindView(R.id.iv_publish_tag_brand_enter)
        ImageView ivPublishTagBrandEnter;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(ItemBrandVO brand) {
            this.brand = brand;
            // With a null brand, the views keep whatever the recycled row showed before, and
            // onClick posts nothing.
            if (this.brand != null) {
                // 品牌name
                TextViewUtils.setText(tvPublishTagBrandName, brand.getBrandNameZh());

                // 品牌logo
                ImageLoader.load(ivPublishTagBrandLogo, brand.getLogo());

                // 隐藏入口
                ivPublishTagBrandEnter.setVisibility(View.GONE);
            }
        }

        public static ContentViewHolder create(ViewGroup viewGroup) {
            // Inflated against the parent so layout params apply, with attachToRoot false because
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_tag_brand_item, viewGroup, false);

            return new ContentViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            if (brand != null) {
                // Uses the brand stored by the latest bind, so a click before any bind is ignored.
                // The first argument is passed as null.
                TagEvent.postBrandEvent(null, brand);
            }
        }
    }
}
