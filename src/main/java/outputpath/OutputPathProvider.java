package outputpath;

import android.text.TextUtils;

import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.publish.video.bean.FinalVideoBean;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;

import draftdata.ProductBeanUtils;

import editor.EditDraftManager;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;

/**
 * Saving video drafts, and the events of the video publish flow.
 */
public class OutputPathProvider {

    /** A video was sent from the publish screen. */
    public static class PublishExitEvent {
    }

    /** The video was saved as a draft: the publish and filter screens close, the list reloads. */
    public static class DraftSavedEvent {
    }

    /** The video draft was dropped: the publish and filter screens close. */
    public static class DraftAbandonedEvent {
    }

    /** The publish screen went back to the filter screen to edit the video. */
    public static class DraftEditEvent {
    }

    /** The video flow is done: the screens of it close. */
    public static class FinishEvent {
    }

    /** The video publish screen has opened. */
    public static class PublishPageInitEvent {
    }

    public static boolean saveDraft(VideoProductBean draft) {
        return EditDraftManager.getInstance().store(draft);
    }

    /**
     * Keeps the publish page's state (place, text, cover) for the video edit screen it goes back to, while the video
     * file is there; false when it is gone.
     */
    public static boolean isPublishable(GeoBean geoBean, String text, String coverPic, int coverTimeAt, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl) || !new File(videoUrl).exists()) {
            return false;
        }
        try {
            ProductBeanUtils.saveFinalVideoBean(FinalVideoBean.patchFinalVideoBean(geoBean, text, coverPic, coverTimeAt, videoUrl));
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }
}
