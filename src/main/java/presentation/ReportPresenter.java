/*
 * Sends one report and tells the ReportCallback whether it went through.
 */
package presentation;

import com.renvozo.nortadex.core.bean.product.ReportParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;

/**
 * Sends the report screen's report of a post, a user or a comment.
 */
public class ReportPresenter extends RequestManager {

    private final ReportCallback callback;

    public ReportPresenter(ReportCallback callback) {
        this.callback = callback;
    }

    public void submitReport(int type, Long contentId, String reason) {
        // type, contentId and reason go unchanged into one ReportParam; contentId is a boxed Long
        // and is passed on as it is, null included.
        enqueue(ApiClient.getCommunityApi2().reportContent(new ReportParam(type, contentId, reason)), new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
                if (error != null) {
                    // The whole RetrofitException is handed on, not only its message, so the
                    // screen chooses what to show.
                    callback.onReportError(error);
                } else {
                    callback.onReportSuccess();
                }
            }
        });
    }

    public interface ReportCallback {
        void onReportSuccess();

        void onReportError(RetrofitException e);
    }
}
