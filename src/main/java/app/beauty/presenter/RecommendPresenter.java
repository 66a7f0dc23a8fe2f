/*
 * Loads recommendation items page by page, using a PageCursor for page size and position. It hands
 * each outcome to RecommendView together with the cursor that PageListCallback passes to
 * onPageResult.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.PageListCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;
import retrofit2.Call;

public class RecommendPresenter extends RequestManager {
    RecommendView view;

    public RecommendPresenter(RecommendView view){
        this.view = view;
    }

    public void loadRecommendPage(final PageCursor cursor) {
        // cursor must be non-null; its page size and position are read when the request is built.
        Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> reply = RetrofitServices.getPrimaryService().getStewardItems(cursor.getPageSize(), cursor.getCursor());
        addCall(reply);
        reply.enqueue(new PageListCallback<BeautyRecommendItemVO>(cursor) {

            @Override
            public void onPageResult(PageListVO<BeautyRecommendItemVO> pageVO, RetrofitException exception, PageCursor cursor) {
                // The cursor parameter of onPageResult shadows the method's cursor, so the one
                // forwarded is the callback's; an error or a null page both go to
                // onMenuItemSelected.
                if (exception != null || pageVO == null) {
                    view.onMenuItemSelected(cursor);
                } else {
                    view.showRecommendPage(pageVO, cursor);
                }
            }
        });
    }

    public interface RecommendView {
        void showRecommendPage(PageListVO<BeautyRecommendItemVO> recommends, PageCursor cursor);
        void onMenuItemSelected(PageCursor cursor);
    }
}
