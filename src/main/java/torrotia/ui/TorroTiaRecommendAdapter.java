/*
 * Adapts a list of recommendation items for a RecyclerView by passing view type choice, holder
 * creation and binding to a DelegateAdapterManager. For each position of the shared list, the
 * manager chooses between an add-item delegate and a recommendation delegate.
 */
package torrotia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;

import torrotia.adapter.AddItemDelegate;
import torrotia.adapter.RecommendItemDelegate;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;

import java.util.ArrayList;
import java.util.List;

public class TorroTiaRecommendAdapter extends RecyclerView.Adapter {
    private List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> recommendItems = new ArrayList<>();
    private DelegateAdapterManager<List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO>> delegateAdapter = new DelegateAdapterManager<>();
    private AddItemDelegate firstDelegate = new AddItemDelegate();
    private RecommendItemDelegate secondDelegate = new RecommendItemDelegate();

    public TorroTiaRecommendAdapter() {
        // The manager receives the full list and a position on every call, so both delegates see
        // the same data that setItems last copied.
        delegateAdapter.addDelegate(firstDelegate).addDelegate(secondDelegate);
    }

    public void setItems(List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> items) {
        // Items are copied into this list rather than the caller's list being kept, so later
        // changes to the caller's list do not reach the adapter until setItems is called again. A
        // null list clears the adapter.
        recommendItems.clear();
        if (!CollectionUtils.isEmpty(items)) {
            recommendItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateAdapter.getItemViewType(recommendItems, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateAdapter.onBindViewHolder(recommendItems, position, holder);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(recommendItems);
    }
}
