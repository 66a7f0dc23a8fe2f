/*
 * Supplies the fixed "add" cell in a list of recommendation items. A position belongs here when
 * its item reports isDefaultItem(), which is the exact opposite of RecommendItemDelegate's test.
 * The cell is an inflated layout that shows no per-item data.
 */
package torrotia.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;

import com.renvozo.nortadex.R;
import com.renvozo.adapterdelegate.AdapterDelegate;
import java.util.List;

/**
 * 添加化妆品项
 */
public class AddItemDelegate implements AdapterDelegate<List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO>> {
    @Override
    public boolean isForViewType(@NonNull List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> items, int position) {
        return items.get(position).isDefaultItem();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.beauty_dresser_analysis_recommend_item_add_layout, parent, false);
        return new AddItemDelegate.AddItemHolder(itemView);
    }

    /**
     * Nothing to bind: the inflated layout shows the same content for every default item, so a
     * reused holder needs no reset.
     */
    @Override
    public void onBindViewHolder(@NonNull List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> torroTiaAnalysisRecomendItemVOS, int position, @NonNull RecyclerView.ViewHolder holder) {
        // no-op
    }

    /**
     * Plain holder that only wraps the inflated view; it keeps no view references because nothing
     * is ever bound into it.
     */
    private class AddItemHolder extends RecyclerView.ViewHolder {

        public AddItemHolder(View itemView) {
            super(itemView);
        }
    }
}
