/*
 * Pages through the recommended goods of a scheme category, sending requests via
 * RequestManager.enqueue. Call setParams() before load(), which starts at offset 0, or loadMore(),
 * which starts at the offset the last reply returned. Each reply goes to onGoodsLoaded or
 * onMoreGoodsLoaded, depending on which call sent it. Any error goes to onLoadFailed.
 */
package beauty.scheme.recommend;

import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;

import java.util.List;

import app.request.RequestManager;

/**
 * The goods a scheme recommends in one of its categories (/community/skin/steward/scheme/item), a
 * page at a time: load() the first page, loadMore() the next.
 */
public class GoodsRecommendLoader extends RequestManager {

    public interface GoodsRecommendCallback {
        void onGoodsLoaded(List<SchemeRecommendVO.GoodsDetailVO> list);

        void onLoadFailed(RetrofitException e);

        void onMoreGoodsLoaded(List<SchemeRecommendVO.GoodsDetailVO> list);
    }

    public static final int PAGE_SIZE = 20;

    private final GoodsRecommendCallback callback;
    /**
     * Sent as given; it stays null until setParams is called.
     */
    private Long schemeId;
    private long categoryId;
    private String code;
    /**
     * Starts at 0 and advances only on a non-null reply, so calling loadMore() before any reply
     * requests the first page again.
     */
    private long nextOffset;

    public GoodsRecommendLoader(GoodsRecommendCallback callback) {
        this.callback = callback;
    }

    public void setParams(Long schemeId, long categoryId, String code) {
        this.schemeId = schemeId;
        this.categoryId = categoryId;
        this.code = code;
    }

    public void load() {
        request(0, false);
    }

    public void loadMore() {
        request(nextOffset, true);
    }

    private void request(long offset, final boolean more) {
        enqueue(RetrofitServices.getPrimaryService().getSchemeItems(code, schemeId, categoryId, offset, PAGE_SIZE),
                new ApiCallback<SchemeRecommendVO>() {
                    @Override
                    public void onResult(SchemeRecommendVO page, RetrofitException error) {
                        if (error != null) {
                            callback.onLoadFailed(error);
                            return;
                        }
                        // A null page reaches the callback as a null list and leaves nextOffset
                        // unchanged.
                        List<SchemeRecommendVO.GoodsDetailVO> goods = page == null ? null : page.getList();
                        if (page != null) {
                            nextOffset = page.getOffset();
                        }
                        // The flag captured when the request was made, not any later state, picks
                        // the callback.
                        if (more) {
                            callback.onMoreGoodsLoaded(goods);
                        } else {
                            callback.onGoodsLoaded(goods);
                        }
                    }
                });
    }
}
