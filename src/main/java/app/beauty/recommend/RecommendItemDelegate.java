/*
 * Renders BeautyRecommendItemVO rows in the delegate-based list: each holder wraps a
 * GaldeRelItemCollectionBriefView built in code, with the delegate registered as its item click
 * listener, and binding passes the row object and its position to the holder.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.manager.viewholder.RecommendItemViewHolder;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelItemCollectionBriefView;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class RecommendItemDelegate implements RecommendItemViewHolder.OnItemClickListener, AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // An out-of-range position returns false rather than throwing.
        if (position < items.size()){
            return items.get(position) instanceof BeautyRecommendItemVO;
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        GaldeRelItemCollectionBriefView view = new GaldeRelItemCollectionBriefView(parent.getContext());
        RecommendItemViewHolder holder =  new RecommendItemViewHolder(view);
        holder.setItemClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        RecommendItemViewHolder vh = (RecommendItemViewHolder) holder;

        BeautyRecommendItemVO vo = (BeautyRecommendItemVO) items.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (vo == null) { return; }
        vh.bind(vo, position);
    }

    @Override
    public void onItemClick(View v, ItemBriefVO item, int position) {
    }
}
