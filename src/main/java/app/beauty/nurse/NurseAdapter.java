/*
 * Shows a list of skin-care steps; each row holds a step header, a tips text and a horizontal list
 * of related goods. setItems swaps in a new FlowVO list and refreshes everything. onBindViewHolder
 * hands each FlowVO to its holder, which draws the header through NurseFlowView and the tips. The
 * holder then shows either the goods list or an empty placeholder. Each holder owns one
 * RelatedGoodsAdapter and one spacing decoration, created once in its constructor and refilled on
 * each bind.
 */
package app.beauty.nurse;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.text.StringUtils;

import com.renvozo.nortadex.galderel.manager.widget.NurseFlowView;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;

import java.util.List;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * 护肤adapter
 */

public class NurseAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference; a null or empty list gives zero rows.
     */
    List<FlowVO> items;

    /**
     * Attached to each row's inner goods list rather than this adapter's list, so parent here is
     * that inner RecyclerView.
     */
    private static class NurseItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // The first item gets a 15dp leading gap. The last gets 15dp trailing and every other
            // item 8dp trailing. So a single item gets 15dp on both sides, and three items lay out
            // as 15 a 8 b 8 c 15.
            if (pos == 0) {
                outRect.left = DensityUtils.dpToPx(15.0F);
            }

            if (pos == parent.getAdapter().getItemCount() - 1) {
                outRect.right = DensityUtils.dpToPx(15.0F);
            } else {
                outRect.right = DensityUtils.dpToPx(8.0F);
            }
        }
    }

    /**
     * control data set
     */
    public void setItems(List<FlowVO> items) {
        // The previous list object, unless passed again, is emptied in place before the reference
        // is replaced, so callers must not keep using a list they passed in earlier.
        if (this.items != null && this.items != items)
            this.items.clear();
        this.items = items;

        // Any change rebinds every row; no item-level diff is done.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, int i) {
        bindNurseItem((NurseViewHolder) w, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createNurseHolder(viewGroup, i);
    }

    public NurseViewHolder createNurseHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beauty_manager_nurse_list_item, parent, false);

        return new NurseViewHolder(v);
    }

    public void bindNurseItem(NurseViewHolder holder, int index) {
        // The index comes from the RecyclerView and stays below getItemCount, so items is
        // non-empty here.
        holder.bind(items.get(index), index);
    }

    public static class NurseViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView relatedList;
        private RelatedGoodsAdapter relatedAdapter;
        private View emptyView;
        private View separatorView;
        private NurseFlowView descView;
        private TextView descText;
        private View rootView;
        /**
         * Last bound step and its adapter position, set only when bind receives a non-null flow.
         */
        private FlowVO flow;
        private int position;

        public NurseViewHolder(View v) {
            super(v);
            rootView = v;
            descView = (NurseFlowView) v.findViewById(R.id.ll_beauty_manager_nurse_item_desc_wrapper);
            descText = (TextView) v.findViewById(R.id.tv_beauty_manager_nurse_item_desc);
            relatedList = (RecyclerView) v.findViewById(R.id.rv_beauty_manager_nurse_item_related_goods);
            emptyView = v.findViewById(R.id.rl_beauty_manager_nurse_item_empty);
            separatorView = v.findViewById(R.id.vw_beauty_manager_nurse_item_line_separator);
            // Runs once per holder, so recycling reuses the same inner adapter and decoration
            // instead of adding another decoration on each bind.
            setupRelatedList();
        }

        /**
         * 设置相关商品列表view
         */
        private void setupRelatedList() {
            relatedAdapter = new RelatedGoodsAdapter();
            relatedList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            relatedList.setAdapter(relatedAdapter);
            relatedList.addItemDecoration(new NurseItemSpacingDecoration());
        }

        public void bind(FlowVO flow, int index) {
            if (flow == null) {
                // A null flow leaves the row showing whatever was bound before.
                return;
            }
            this.flow = flow;
            this.position = index;
            bindDescription();
        }

        /**
         * 显示护肤步骤名称和描述信息
         */
        private void bindDescription() {
            // The root view's tag carries the adapter position for code that reads it from the
            // view.
            rootView.setTag(position);
            descView.bindStep(flow.getType(), flow.getName(), flow.getIcon(), position);
            // Cleared first so a recycled row never keeps the tips of an earlier step.
            descText.setText("");
            if (flow.getTips() != null) {
                // Missing or empty tips leave descText blank.
                if (!StringUtils.isEmpty(flow.getTips().getContent())) {
                    descText.setText(flow.getTips().getContent());
                }
            }

            bindRelatedGoods();
        }

        /**
         * 设置相关商品列表数据
         */
        private void bindRelatedGoods() {
            // Null or empty goods hide the list and show the placeholder; the inner adapter keeps
            // its old data while hidden.
            if ((flow.getItems() == null || CollectionUtils.isEmpty(flow.getItems()))) {
                relatedList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                relatedList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // RelatedGoodsAdapter copies these entries into its own list.
                relatedAdapter.setItems(flow.getItems());
            }
        }

    }
}
