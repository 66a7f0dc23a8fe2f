/*
 * Displays related goods as image-and-name cells and opens the tapped item's page through the
 * module item provider. setItems copies the given entries into the adapter's own list. Each
 * RelatedGoodsViewHolder remembers the item it last bound, so its click handler can launch that
 * item by id.
 */
package app.beauty.nurse;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.ItemScoreVO;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.nortadex.R;

/**
 * 相关商品adapter
 */

public class RelatedGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned copy that is final and never null, so getItemCount needs no check and callers' lists
     * are not kept.
     */
    private final List<ItemScoreVO> items = new ArrayList<>();

    /**
     * set items
     */
    public void setItems(List<ItemScoreVO> items) {
        // Clearing before adding makes each call replace rather than append; a null argument just
        // empties the list.
        if (this.items != null)
            this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.beauty_manager_nurse_related_goods_item, parent, false);
        return new RelatedGoodsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, int i) {
        ((RelatedGoodsViewHolder) w).bind(items.get(i), i);
    }

    @Override
    public int getItemViewType(int i) {
        // Defers to the default, so every cell shares one view type.
        return super.getItemViewType(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class RelatedGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView picView;
        private TextView nameText;
        private ItemScoreVO item;
        private int position;

        public RelatedGoodsViewHolder(View v) {
            super(v);
            picView = (RoundedImageView) v.findViewById(R.id.iv_beauty_manager_nurse_related_goods_pic);
            nameText = (TextView) v.findViewById(R.id.tv_beauty_manager_nurse_related_goods_name);
            // The click listener is attached once; the item it acts on is whatever bind stored
            // last.
            v.setOnClickListener(this);
        }

        public void bind(ItemScoreVO item, int position) {
            if (item == null) {
                return;
            }
            this.item = item;
            this.position = position;
            ImageLoader.loadImage(item.getPic(), picView);
            nameText.setText(item.getName());
        }

        @Override
        public void onClick(View v) {
            // Until the first non-null bind, item is null and taps do nothing.
            if (item != null) {
                ModuleServiceManager.getItemProvider().launch(v.getContext(), item.getId());
            }
        }
    }
}
