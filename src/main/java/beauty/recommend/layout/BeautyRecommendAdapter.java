/*
 * Builds a vlayout setup with its own VirtualLayoutManager and a DelegateAdapter holding a single
 * RecommendDelegateAdapter, and forwards list data to that delegate.
 */
package beauty.recommend.layout;

import android.content.Context;

import app.layout.delegate.DelegateManager;

import beauty.recommend.adapter.RecommendDelegateAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;

import java.util.LinkedList;
import java.util.List;

public class BeautyRecommendAdapter extends DelegateManager {

    private final DelegateAdapter delegateAdapter2;

    private final VirtualLayoutManager layoutManager2;

    RecommendDelegateAdapter itemDelegate;

    public BeautyRecommendAdapter(Context context) {
        super(context);
        // The layout manager is created first because the DelegateAdapter is built around it;
        // initDelegates runs last because it fills that adapter.
        layoutManager2 = new VirtualLayoutManager(context);
        delegateAdapter2 = new DelegateAdapter(layoutManager2);
        initDelegates();
    }

    public DelegateAdapter getDelegateAdapter() {
        return delegateAdapter2;
    }

    @Override
    public VirtualLayoutManager getLayoutManager() {
        // Returns the manager created in this class, which pairs with the adapter from
        // getDelegateAdapter.
        return layoutManager2;
    }

    private void initDelegates() {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        itemDelegate = new RecommendDelegateAdapter();
        adapters.add(itemDelegate);

        delegateAdapter2.setAdapters(adapters);
    }

    /**
     * setData replaces the whole list and redraws; appendData adds to the end with a range insert,
     * as RecommendDelegateAdapter implements them.
     */
    public void setData(List<BeautyRecommendItemVO> items) {
        itemDelegate.setItems(items);
    }

    public void appendData(List<BeautyRecommendItemVO> items) {
        itemDelegate.appendItems(items);
    }
}
