/*
 * Shows a count heading above a horizontally scrolling row of related items. bind passes the list
 * and user info to a nested adapter, refreshes it, and shows or hides a triangle image. The
 * adapter makes RelatedItemViewHolder rows and binds each one with the same user info.
 * SpaceItemDecoration adds the outer margins and the gaps between rows.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.adapter.RelatedItemViewHolder;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

/**
 * 相关商品列表
 */
public class ContentRelatesItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_home_relates_cnt)
    TextView mGoodsCnt;
    @BindView(R.id.rv_home_content_relates_list)
    RecyclerView mRvRelatesList;
    @BindView(R.id.iv_content_relates_triangle)
    ImageView mTriangleLine;

    /**
     * One adapter per holder, made in the constructor and reused on each bind by replacing its
     * fields.
     */
    private final RelatedItemsAdapter adapter;

    public ContentRelatesItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        adapter = new RelatedItemsAdapter();
        // Horizontal and not reversed, so the first item sits at the left edge.
        mRvRelatesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvRelatesList.addItemDecoration(new SpaceItemDecoration());
        mRvRelatesList.setAdapter(adapter);
        mRvRelatesList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void bind(List<ItemBrief> items, UserInfo userInfo, boolean hideTriangle) {
        // items must not be null here because size() is called; its count is formatted into the
        // heading string.
        mGoodsCnt.setText(itemView.getResources().getString(R.string.home_content_item_cnt, items.size()));
        // The fields are assigned directly, so notifyDataSetChanged is needed to redraw every row.
        adapter.items = items;
        adapter.userInfo = userInfo;
        adapter.notifyDataSetChanged();
        if (hideTriangle) {
            mTriangleLine.setVisibility(View.GONE);
        } else {
            mTriangleLine.setVisibility(View.VISIBLE);
        }
    }

    public static class RelatedItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ItemBrief> items;
        UserInfo userInfo;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RelatedItemViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RelatedItemViewHolder) holder).bind(items.get(position), userInfo);
        }

        @Override
        public int getItemCount() {
            // Before the first bind items is null and the row shows no items.
            return items == null ? 0 : items.size();
        }
    }

    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Example with three items: position 0 gets 15dp on the left and 5dp on the right, 1 gets
         * 5dp on the right, and 2 gets 15dp on the right. A single item gets 15dp on both sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_15dp);
            }
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_15dp);
            } else {
                outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.home_item_margin_5dp);
            }
        }
    }
}
