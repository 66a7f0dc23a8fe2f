package melmeria.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.CollectionUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public class EssentialGoodsAdapter extends RecyclerView.Adapter {

    List<String> goods;

    private int textColor;

    public void setGoods(List<String> goods, int color) {
        // The adapter keeps its own copy of the caller's list, so this empties only that copy
        // before switching to the new one.
        if (this.goods != null) {
            this.goods.clear();
        }
        this.goods = goods == null ? null : new ArrayList<>(goods);
        textColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.lanvavo_plan_detail_essential_goods_item, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        goodsViewHolder.setTitle(goods.get(position));
    }

    public final class GoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            titleView = view.findViewById(AppResources.IdRes.tv_plan_detail_essential_goods_title);
            // The color is read when the holder is created and again each time it is bound.
            titleView.setTextColor(textColor);
        }

        public void setTitle(String title) {
            titleView.setTextColor(textColor);
            // An empty title clears the view's text.
            if (TextUtils.isEmpty(title)) {
                titleView.setText("");
                return;
            }
            // Each entry is shown as a bullet line.
            titleView.setText("•  " + title);
        }
    }
}
