/*
 * Callbacks the search views fire for taps on a keyword, a cosmetic or a brand, and for adding one
 * page of cosmetics.
 */
package torrotia.adapter2;

import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;

import java.util.List;

public interface SearchActionListener {
    void onKeywordClick(String keyword);

    void onAddAllCosmetics(List<SearchCosmeticVO> cosmetics);

    void onCosmeticClick(SearchCosmeticVO cosmetic);

    void onBrandClick(long brandId, String brandName);
}
