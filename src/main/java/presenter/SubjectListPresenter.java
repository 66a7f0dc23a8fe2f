/*
 * Reports subject pages and a subject's items to SubjectListView. loadSubjects and
 * loadMoreSubjects send the same home-service request but report differently: a first-load failure
 * passes the exception, a later-page failure only its message. The caller's pageSize is used both
 * in the request and for the has-more flag.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;

import java.util.List;

import app.request.RequestManager;

/**
 * Pages through the subjects and fetches the items of the one the user opens. A page as long as
 * the page size means there may be more.
 */
public class SubjectListPresenter extends RequestManager {

    private final SubjectListView view;

    public SubjectListPresenter(SubjectListView view) {
        this.view = view;
    }

    /**
     * pageSize is final so the callback can measure the returned page against the same size that
     * was asked for.
     */
    public void loadSubjects(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getSubjects(page, pageSize), new ResponseCallback<List<SubjectListItem>>() {
            @Override
            public void onResult(List<SubjectListItem> data, RetrofitException e) {
                if (e != null) {
                    view.onLoadError(e);
                } else {
                    view.onSubjectsLoaded(data, RetrofitPageUtil.hasEnoughItems(data, pageSize));
                }
            }
        });
    }

    public void loadMoreSubjects(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getSubjects(page, pageSize), new ResponseCallback<List<SubjectListItem>>() {
            @Override
            public void onResult(List<SubjectListItem> data, RetrofitException e) {
                if (e != null) {
                    view.onLoadMoreError(e.getMessage());
                } else {
                    view.onMoreSubjectsLoaded(data, RetrofitPageUtil.hasEnoughItems(data, pageSize));
                }
            }
        });
    }

    /**
     * subjectId is not sent to the server. It is carried into the callback so the view can tell
     * which subject the items belong to when several loads overlap.
     */
    public void loadSubjectItems(final long subjectId, List<Long> itemIds) {
        enqueue(ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemIds)), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> data, RetrofitException e) {
                // There is no error branch, so the view hears nothing when the items fail to load.
                if (e == null) {
                    view.onItemsLoaded(data, subjectId);
                }
            }
        });
    }

    public interface SubjectListView {
        void onSubjectsLoaded(List<SubjectListItem> subjects, boolean hasMore);

        void onLoadError(RetrofitException e);

        void onMoreSubjectsLoaded(List<SubjectListItem> subjects, boolean hasMore);

        void onLoadMoreError(String msg);

        void onItemsLoaded(List<ItemBrief> items, long subjectId);
    }
}
