/*
 * Sends a question's text to the primary service through askQuestion and, on success, gives the
 * listener both the server result and the question as it was asked.
 */
package torrotia.presenter2;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskPrizeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskQuestionParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import retrofit2.Call;

public class AskPresenter extends RequestManager {
    public interface AskListener {
        void onAsked(TorroTiaAskPrizeVO s, String question);
    }
    private AskListener listener;

    public AskPresenter(AskListener listener) {
        this.listener = listener;
    }



    /**
     * 问问题
     *
     * @param question
     */
    public void askQuestion(final String question) {
        TorroTiaAskQuestionParam param = new TorroTiaAskQuestionParam();
        param.setContent(question);
        Call<RetrofitResult<TorroTiaAskPrizeVO>> call = RetrofitServices.getPrimaryService().askDresserQuestion(param);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaAskPrizeVO>() {
            @Override
            public void onResult(TorroTiaAskPrizeVO result, RetrofitException e) {
                // A null listener or any request error ends the callback silently; AskListener has
                // no failure method.
                if (listener == null){
                    return;
                }
                if (e != null){
                    return;
                }
                // result is passed on without a null check, so onAsked must handle a null result.
                listener.onAsked(result, question);
            }
        });
    }
}
