/*
 * Supplies a two-column grid section of recommended items to a vlayout DelegateAdapter. The
 * adapter owns its item list after setItems or the first appendItems: setItems swaps the list
 * wholesale and redraws everything, while appendItems adds to the end and reports only the
 * inserted range. Each cell is a GaldeRelItemCollectionBriefView wrapped in a
 * RecommendItemViewHolder, and each holder reports clicks back to this adapter.
 */
package beauty.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.manager.viewholder.RecommendItemViewHolder;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelItemCollectionBriefView;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import java.util.List;

import app.device.ScreenUtils;
import common.CollectionUtils;

public class RecommendDelegateAdapter extends DelegateAdapter.Adapter implements RecommendItemViewHolder.OnItemClickListener {

    private int sidePadding;
    private int itemSpacing;
    private List<BeautyRecommendItemVO> items;

    public RecommendDelegateAdapter() {
        setHasStableIds(false);
        // Horizontal padding and the column gap use 9dp, and vertical margins and the row gap use
        // 9.5dp. Both are converted once here and reused by onCreateLayoutHelper.
        sidePadding = ScreenUtils.dipToPx(9);
        itemSpacing = ScreenUtils.dipToPx(9.5f);
    }

    public void setItems(List<BeautyRecommendItemVO> items) {
        // The previous list is emptied before the new one replaces it, so any outside reference to
        // the old list sees it empty afterwards.
        if (this.items != null) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<BeautyRecommendItemVO> newItems) {
        int count = newItems.size();
        int start;
        // With no list yet, newItems itself becomes the backing list; otherwise its entries are
        // copied in. For example, 20 existing plus 20 new notifies an insert of 20 starting at
        // position 20. newItems must be non-null because its size is read first.
        if (items == null) {
            items = newItems;
            start = 0;
        } else {
            start = items.size();
            items.addAll(newItems);
        }
        notifyItemRangeInserted(start, count);
    }

    /**
     * 推荐列表为双列，所以修改默认的单列布局
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two equal-weight columns. The side padding doubles as the horizontal gap between
        // columns, and the same vertical spacing is used above, below and between rows.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setMargin(0, itemSpacing, 0, itemSpacing);
        layoutHelper.setPadding(sidePadding, 0, sidePadding, 0);
        layoutHelper.setWeights(new float[]{50f, 50f});
        layoutHelper.setHGap(sidePadding);
        layoutHelper.setVGap(itemSpacing);
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecommendItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        GaldeRelItemCollectionBriefView view = new GaldeRelItemCollectionBriefView(parent.getContext());
        RecommendItemViewHolder viewHolder = new RecommendItemViewHolder(view);
        viewHolder.setItemClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendItemViewHolder) holder, position);
    }

    public void bindItem(RecommendItemViewHolder holder, int position) {
        BeautyRecommendItemVO item = items.get(position);
        // A null entry is skipped, so the recycled holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 both before any list is set and when the list is empty.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * 推荐点击
     *
     * @param v    View
     * @param item 相关单品
     */
    @Override
    public void onItemClick(View v, ItemBriefVO item, int position) {
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
    }
}
