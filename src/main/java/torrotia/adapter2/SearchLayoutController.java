/*
 * Builds the search results page from three sections stacked in one RecyclerView: cosmetics first,
 * then keywords, then hot brands. The constructor creates a virtual layout manager, a
 * DelegateAdapter on it and one delegate per section; the caller attaches both through the getters
 * and fills sections via setSectionData, where a null section removes that section's row.
 * Added-state updates for cosmetics are forwarded to the cosmetic delegate.
 */
package torrotia.adapter2;

import android.content.Context;
import android.support.annotation.IntDef;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;

import torrotia.model.Section;

import java.util.ArrayList;
import java.util.List;

public class SearchLayoutController {

    /**
     * 搜索结果中包含的内容
     */
    @IntDef({SectionType.COSMETIC, SectionType.KEYWORD, SectionType.BRAND})
    public @interface SectionType {
        // These values key setSectionData and also act as view types that choose the inner grid's
        // cell holders and spacing.
        int COSMETIC = 0;
        int KEYWORD = 1;
        int BRAND = 2;
    }

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter adapter;

    private SearchActionListener listener;

    private SearchCosmeticDelegate cosmeticDelegate;
    private KeywordDelegate keywordDelegate;
    private HotBrandDelegate brandDelegate;

    public SearchLayoutController(Context context, SearchActionListener listener) {
        layoutManager = new VirtualLayoutManager(context);
        adapter = new DelegateAdapter(layoutManager);

        // Assigned before createDelegates, which passes this listener to every delegate; in the
        // other order they would receive null.
        this.listener = listener;
        adapter.setAdapters(createDelegates());
    }

    private List<DelegateAdapter.Adapter> createDelegates() {
        cosmeticDelegate = new SearchCosmeticDelegate(listener);
        keywordDelegate = new KeywordDelegate(listener);
        brandDelegate = new HotBrandDelegate(listener);

        List<DelegateAdapter.Adapter> delegates = new ArrayList<>(3);

        // DelegateAdapter lays adapters out in list order, which fixes the order of sections on
        // screen.
        delegates.add(cosmeticDelegate);
        delegates.add(keywordDelegate);
        delegates.add(brandDelegate);

        return delegates;
    }

    public void markCosmeticAdded(SearchCosmeticVO cosmeticVO) {
        cosmeticDelegate.markCosmeticAdded(cosmeticVO);
    }

    public void markCosmeticsAdded(List<SearchCosmeticVO> cosmetics) {
        cosmeticDelegate.markCosmeticsAdded(cosmetics);
    }


    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public DelegateAdapter getAdapter() {
        return adapter;
    }

    public void setSectionData(@SectionType int type, Section section) {
        // A type outside the three values is ignored; the raw Section is passed through, so its
        // item type must match the delegate chosen.
        switch (type) {
            case SectionType.COSMETIC:
                cosmeticDelegate.setData(section);
                break;
            case SectionType.KEYWORD:
                keywordDelegate.setData(section);
                break;
            case SectionType.BRAND:
                brandDelegate.setData(section);
                break;
        }
    }
}
