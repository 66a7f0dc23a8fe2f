/*
 * Wraps a report's type, target id and reason in a ReportBody, sends it through the home service,
 * and tells the ContentDetailView whether it went through.
 */
package report;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ReportBody;

import app.request.RequestManager;

/**
 * Sends the report screen's report of a post, a user or a comment.
 */
public class ContentDetailPresenter extends RequestManager {

    private final ContentDetailView view;

    public ContentDetailPresenter(ContentDetailView view) {
        this.view = view;
    }

    public void report(int type, Long id, String reason) {
        enqueue(ApiClient.getHomeService().reportContent(new ReportBody(type, id, reason)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    // A failure hands on the whole exception rather than only its message, so the
                    // view can read more than the text.
                    view.onReportError(e);
                } else {
                    view.onReportSuccess();
                }
            }
        });
    }

    public interface ContentDetailView {
        void onReportSuccess();

        void onReportError(RetrofitException e);
    }
}
