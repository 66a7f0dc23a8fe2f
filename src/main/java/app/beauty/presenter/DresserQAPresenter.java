/*
 * Fetches pages of questions from the primary Retrofit service and reports each outcome to the
 * DresserQAListener given at construction. loadQuestions asks for the first page with a cursor of
 * 0, and loadMoreQuestions passes the caller's lastId; both request 20 items. Each call goes
 * through the inherited addCall before it is enqueued. The callback then picks the success or
 * failure method on the listener, depending on whether an exception came back.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareQuestionResultVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

public class DresserQAPresenter extends RequestManager {

    private final DresserQAListener listener;

    public DresserQAPresenter(DresserQAListener listener) {
        this.listener = listener;
    }

    public void loadQuestions() {
        Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> call = RetrofitServices.getPrimaryService().getFeedQuestions(0L, 20);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaQASquareQuestionResultVO>() {
            @Override
            public void onResult(TorroTiaQASquareQuestionResultVO result, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadFailed(exception);
                } else {
                    // canLoadMore is true only for a non-null result with a non-empty list. A page
                    // of 20 questions gives true, while an empty list or a null body gives false.
                    // The result, which may be null, is still passed on to the listener.
                    listener.onQuestionsLoaded(result, result != null && !CollectionUtils.isEmpty(result.getList()));
                }
            }
        });
    }

    /**
     * lastId is forwarded unchanged as the paging cursor. The presenter keeps no paging state, so
     * the caller must track the cursor and pass it in.
     */
    public void loadMoreQuestions(long lastId) {
        Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> call = RetrofitServices.getPrimaryService().getFeedQuestions(lastId, 20);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaQASquareQuestionResultVO>() {
            @Override
            public void onResult(TorroTiaQASquareQuestionResultVO result, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadMoreFailed(exception);
                } else {
                    // The same rule applies as on the first page: a page with no items reports
                    // false and so ends further paging.
                    listener.onMoreQuestionsLoaded(result, result != null && !CollectionUtils.isEmpty(result.getList()));
                }
            }
        });
    }

    public interface DresserQAListener {

        void onQuestionsLoaded(TorroTiaQASquareQuestionResultVO questions, boolean canLoadMore);

        void onMoreQuestionsLoaded(TorroTiaQASquareQuestionResultVO questions, boolean canLoadMore);

        void onLoadFailed(RetrofitException exception);

        void onLoadMoreFailed(RetrofitException exception);
    }
}
