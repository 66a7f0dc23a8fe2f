package melmeria.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.CollectionUtils;

import resources.AppResources;

import java.util.List;

public class EssentialGoodsAdapter extends RecyclerView.Adapter {

    List<String> goods;

    private int textColor;

    public void setGoods(List<String> goods, int color) {
        // The adapter keeps the caller's list by reference, so this empties the list passed on the
        // previous call before switching to the new one.
        if (this.goods != null) {
            this.goods.clear();
        }
        this.goods = goods;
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
            // The color is read once when the holder is created. Holders made before a later
            // setGoods keep the older color.
            titleView.setTextColor(textColor);
        }

        public void setTitle(String title) {
            // An empty title leaves the view's text as it was.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            // Each entry is shown as a bullet line.
            titleView.setText("•  " + title);
        }
    }
}
