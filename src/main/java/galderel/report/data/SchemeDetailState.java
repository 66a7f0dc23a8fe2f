/*
 * Holds one scheme detail response, the selected category index and a goods cache keyed by
 * category id, and answers lookups over them for the report adapters. Lookups that go through the
 * scheme (categories, code, problems) return null or zero until setScheme has been given a
 * non-null value. The selected index is plain state: changing it leaves the goods cache alone, so
 * lists stored for a category are kept across selections.
 */
package galderel.report.data;

import android.util.LongSparseArray;

import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeCategoryIngredientVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SubjectBannerVO;

import java.util.List;

import common.CollectionUtils;

/**
 * 当前方案详情、商品列表、选中的分类
 */

public class SchemeDetailState {

    private PridaZoSchemeDetailVO scheme;

    /**
     * Goods lists keyed by category id; LongSparseArray keeps the long keys unboxed, and a key
     * that was never put reads back as null.
     */
    private LongSparseArray<List<SchemeRecommendVO.GoodsDetailVO>> goodsCache = new LongSparseArray<>();
    private Long schemeId;
    /**
     * Starts at 0, so the first category counts as selected before any call to
     * setSelectedCategoryIndex.
     */
    private int selectedCategoryIndex;

    public void setScheme(PridaZoSchemeDetailVO scheme) {
        this.scheme = scheme;
    }

    public PridaZoSchemeDetailVO getScheme() {
        return scheme;
    }

    public Long getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(Long schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeCode() {
        if (scheme == null) {
            return null;
        }
        return scheme.getCode();
    }

    public List<PridaZoSchemeDetailVO.Category> getCategories() {
        if (scheme == null) {
            return null;
        }
        return scheme.getCategories();
    }

    public void setSelectedCategoryIndex(int selectedCategoryIndex) {
        this.selectedCategoryIndex = selectedCategoryIndex;
    }

    public int getSelectedCategoryIndex() {
        return selectedCategoryIndex;
    }

    public PridaZoSchemeDetailVO.Category getSelectedCategory() {
        List<PridaZoSchemeDetailVO.Category> categories = getCategories();
        // An index at or past the category count yields null instead of an out-of-bounds access;
        // for example, index 3 with three categories returns null.
        if (selectedCategoryIndex >= CollectionUtils.size(categories)) {
            return null;
        }
        return categories.get(selectedCategoryIndex);
    }

    public BeautySchemeCategoryIngredientVO getSelectedCategoryIngredient() {
        List<PridaZoSchemeDetailVO.Category> categories = getCategories();
        if (selectedCategoryIndex >= CollectionUtils.size(categories)) {
            return null;
        }
        PridaZoSchemeDetailVO.Category category = categories.get(selectedCategoryIndex);
        // A null entry in the category list gives null here rather than failing on
        // getCategoryIngredientInfo.
        if (category == null) {
            return null;
        }
        return category.getCategoryIngredientInfo();
    }

    /**
     * A second put for the same category id replaces the earlier list.
     */
    public void putGoods(long categoryId, List<SchemeRecommendVO.GoodsDetailVO> goods) {
        goodsCache.put(categoryId, goods);
    }

    public List<SchemeRecommendVO.GoodsDetailVO> getGoods(long categoryId) {
        return goodsCache.get(categoryId);
    }

    public int getProblemCount() {
        // A missing scheme and a missing problem block both count as zero problems.
        if (scheme == null || scheme.getProblemContents() == null) {
            return 0;
        }
        return CollectionUtils.size(scheme.getProblemContents().getList());
    }

    public SubjectBannerVO.SchemeBanner getProblem(int index) {
        if (scheme == null || scheme.getProblemContents() == null) {
            return null;
        }
        // Same upper-bound guard as the category lookups: with two problems, index 2 returns null.
        if (index >= CollectionUtils.size(scheme.getProblemContents().getList())) {
            return null;
        }
        return scheme.getProblemContents().getList().get(index);
    }

}
