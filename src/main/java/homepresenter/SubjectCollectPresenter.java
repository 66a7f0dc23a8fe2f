/*
 * Wraps two home-service calls for one subject and reports to a SubjectCollectView. loadSubject
 * turns the string id into a long and fetches the subject; setCollect sends a collect or cancel
 * body built from the same kind of id. Load errors are passed on quietly and still followed by
 * onSubjectLoaded. Collect errors go to showError2, and success reports the state that was asked
 * for.
 */
package homepresenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.CommonCollectBody;
import com.renvozo.nortadex.home.bean.SubjectVO;

import app.request.RequestManager;

/**
 * Loads a subject (community/single/subject) and collects or lets go of it (community/user/collect,
 * type subject).
 */
public class SubjectCollectPresenter extends RequestManager {

    private final SubjectCollectView view;

    public SubjectCollectPresenter(SubjectCollectView view) {
        this.view = view;
    }

    public void loadSubject(String subjectId) {
        long id;
        try {
            id = Long.parseLong(subjectId);
        } catch (NumberFormatException e) {
            view.onSubjectLoaded(null);
            return;
        }
        enqueue(ApiClient.getHomeService().getSubject(id), new ResponseCallback<SubjectVO>() {
            @Override
            public void onResult(SubjectVO data, RetrofitException e) {
                // onSubjectLoaded runs on error too, after onSilentError, so the view hears that
                // the load has ended either way.
                if (e != null) {
                    view.onSilentError(e);
                }
                view.onSubjectLoaded(data);
            }
        });
    }

    public void setCollect(final boolean collect, String subjectId) {
        // Unlike in loadSubject, a non-numeric id is not caught here: Long.parseLong throws before
        // any request is made.
        CommonCollectBody body = CommonCollectBody.newSubjectColelct(Long.parseLong(subjectId));
        if (collect) {
            enqueue(ApiClient.getHomeService().addCollect(body), new ResponseCallback<Long>() {
                @Override
                public void onResult(Long data, RetrofitException e) {
                    onCollectResult(true, e);
                }
            });
        } else {
            enqueue(ApiClient.getHomeService().cancelCollect(body), new ResponseCallback<Boolean>() {
                @Override
                public void onResult(Boolean data, RetrofitException e) {
                    onCollectResult(false, e);
                }
            });
        }
    }

    /**
     * The state shown is the one requested, not one read from the reply, whose body is ignored.
     */
    private void onCollectResult(boolean collect, RetrofitException e) {
        if (e != null) {
            view.showError2(e);
        } else {
            view.onCollectState(collect);
        }
    }

    public interface SubjectCollectView {
        void onSubjectLoaded(SubjectVO vo);

        void onCollectState(boolean isCollect);

        void showError2(RetrofitException exception);

        void onSilentError(RetrofitException exception);
    }
}
