/*
 * Fetches three independent recommendation blocks, each with its own request tracked through
 * addCall. Each result is wrapped in a SectionData with fixed display titles and handed to
 * RecommendCallback. The three loads can be started in any order and report back separately.
 * Failed requests are dropped without a callback, as are results that arrive when no listener was
 * given.
 */
package torrotia.presenter;

import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsListParam;
import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsVO;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import common.CollectionUtils;
import torrotia.model.Section;
import torrotia.model.SectionData;
import app.request.RequestManager;
import retrofit2.Call;

public class RecommendPresenter extends RequestManager {
    private final RecommendCallback listener;

    public RecommendPresenter(RecommendCallback listener) {
        this.listener = listener;
    }

    public void loadCosmetics() {
        Call<RetrofitResult<List<SearchCosmeticVO>>> call = ApiClient.getSearchService().getBuyedCosmeticList();
        addCall(call);

        call.enqueue(new ApiCallback<List<SearchCosmeticVO>>() {
            @Override
            public void onResult(List<SearchCosmeticVO> data, RetrofitException exception) {
                if (exception != null || listener == null) {
                    return;
                }
                // A null or empty purchase list still reports back, with a null section, rather
                // than ending silently.
                if (CollectionUtils.isEmpty(data)){
                    listener.onCosmeticsLoaded(null);
                    return;
                }
                SectionData<SearchCosmeticVO> section = new SectionData<>();
                section.setSubtitle("添加本页妆品到化妆台");
                section.setItems(data);
                section.setTitle("您买过以下商品，点击添加到化妆台");
                listener.onCosmeticsLoaded(section);

            }
        });
    }

    public void loadHotWords() {
        Call<RetrofitResult<List<String>>> call = ApiClient.getSearchService().getHotTags();
        addCall(call);

        call.enqueue(new ApiCallback<List<String>>() {
            @Override
            public void onResult(List<String> data, RetrofitException exception) {
                if (exception != null || listener == null) {
                    return;
                }
                // There is no empty check here, unlike loadCosmetics: a null or empty list is
                // passed on inside the section.
                SectionData<String> section = new SectionData<>();
                section.setTitle("大家都在看");
                section.setItems(data);
                listener.onHotWordsLoaded(section);
            }
        });
    }

    public void loadHotBrands() {
        HotBrandsListParam param = new HotBrandsListParam();
        // Asks the service for its top 12 hot brands.
        param.setTop(12);

        Call<RetrofitResult<List<HotBrandsVO>>> call = ApiClient.getCategoryApi().getHotBrands(param);
        addCall(call);

        call.enqueue(new ApiCallback<List<HotBrandsVO>>() {
            @Override
            public void onResult(List<HotBrandsVO> data, RetrofitException exception) {

                // An empty result ends here without any callback.
                if (exception != null || listener == null || CollectionUtils.isEmpty(data)) {
                    return;
                }

                // Only the first group is used, and its brand list becomes the section items; any
                // further groups are ignored.
                com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsVO horizontalBrand = data.get(0);
                if (horizontalBrand != null) {
                    SectionData<com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsItemVO> section = new SectionData<>();
                    section.setItems(horizontalBrand.getBrands());
                    section.setTitle("热门品牌");
                    listener.onHotBrandsLoaded(section);
                }
            }
        });
    }

    /**
     * Each method receives its own section type; only onCosmeticsLoaded is ever given null.
     */
    public interface RecommendCallback {
        void onCosmeticsLoaded(Section<SearchCosmeticVO> section);

        void onHotWordsLoaded(Section<String> section);

        void onHotBrandsLoaded(Section<com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsItemVO> section);
    }
}
