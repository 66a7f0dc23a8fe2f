package draft;

import com.renvozo.nortadex.common.app.NortadexApplication;

import editor.DraftEvents;
import editor.EditDraftManager;
import draftdata.ProductBeanUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Housekeeping of the drafts: dropping a saved draft that was replaced or published, forgetting
 * the draft being edited, and the folder that the publish screens keep their work files in.
 */
public class DraftCache {

    /**
     * The saved draft of that id and type (1 image, 2 video, 3 goods) is dropped: it was saved
     * again under a new id, or published.
     */
    public static void updateStatus(long draftId, int type) {
        EditDraftManager.getInstance().deleteDraft(draftId);
    }

    /** Forgets the draft being edited. */
    public static void clear() {
        EditDraftManager.getInstance().clearEditDraft();
        ProductBeanUtils.clearFinalVideoBean();
    }

    /** Tells the draft list that the saved drafts changed. */
    public static void notifyChanged() {
        EventBus.getDefault().post(new DraftEvents.DraftChangedEvent());
    }

    /** The folder of the publish screens' work files (cover frames, filtered pictures). */
    public static String getCacheDir() {
        File dir = new File(NortadexApplication.getInstance().getCacheDir(), "publish");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The video filter's own cache folder (in the work folder), emptied before the edited video is saved. */
    public static String getFilterCacheDir() {
        return getCacheDir() + File.separator + "videofilter";
    }

    /** A new file path for a video cover. */
    public static String newCoverPath() {
        return getCacheDir() + File.separator + "cover_" + System.currentTimeMillis() + ".jpg";
    }
}
