/*
 * Load-more list of recommended goods. Goods accumulate in one list through addGoods and are
 * emptied by onLoginRequired. Every data row has the same type and is drawn by a
 * RecommendGoodsHolder, which is bound to the goods at that index.
 */
package beauty.scheme.report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;
import common.CollectionUtils;
import loadmore.BaseLoadMoreAdapter;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成分推荐列表Adapter
 */
public class RecommendAdapter extends BaseLoadMoreAdapter {
    private List<SchemeRecommendVO.GoodsDetailVO> goods=new ArrayList<>();
    public RecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * A null or empty list is ignored. Otherwise the goods are appended with no duplicate check,
     * and the whole list is refreshed.
     */
    public void addGoods(List<SchemeRecommendVO.GoodsDetailVO> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        goods.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops every loaded good and refreshes the list to empty.
     */
    public void onLoginRequired() {
        goods.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int dataItemViewType) {
        View c=LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_recommend_item_viewholder,parent,false);
        return new RecommendGoodsHolder(c);
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int dataItemIndex) {

        // dataItemIndex indexes directly into goods.
        if(holder instanceof RecommendGoodsHolder){
            ((RecommendGoodsHolder) holder).bind(goods.get(dataItemIndex),dataItemIndex);
        }

    }

    @Override
    public int getDataItemViewType(int dataItemIndex) {
        // There is only one row type, so 0 is returned for every index.
        return 0;
    }

    @Override
    public int getDataItemCount() {
        return goods.size();
    }
}
