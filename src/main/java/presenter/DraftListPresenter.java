/*
 * Works on drafts kept by the EditDraftManager singleton, synchronously and without network
 * requests; cancel only forwards to the inherited cancelAll.
 */
package presenter;

import com.renvozo.nortadex.publish.bean.PublishCommonBean;

import app.request.RequestManager;
import editor.EditDraftManager;

import java.util.List;

/**
 * Lists and deletes the drafts saved on the device (EditDraftManager).
 */
public class DraftListPresenter extends RequestManager {

    public interface DraftListView {
        void showDrafts(List<PublishCommonBean> beans);

        void onDeleteSuccess();
    }

    private final DraftListView view;

    public DraftListPresenter(DraftListView view) {
        this.view = view;
    }

    public void load() {
        view.showDrafts(EditDraftManager.getInstance().getDrafts());
    }

    /**
     * draft must not be null. When deleteDraft returns false the view hears nothing, and the list
     * is not reloaded here in either case.
     */
    public void deleteDraft(PublishCommonBean draft) {
        if (EditDraftManager.getInstance().deleteDraft(draft.getDraftId())) {
            view.onDeleteSuccess();
        }
    }

    public void cancel() {
        cancelAll();
    }
}
