package editor;

import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.image.bean.SelectImgsBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.util.FileUtils;
import json.GsonUtils;
import org.greenrobot.eventbus.EventBus;
import storage.KeyValueCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The drafts kept on the device. A saved draft is one JSON file, named by its draft id, in the
 * app's "drafts" folder; its type field (1 image, 2 video, 3 goods) says which bean it is. The
 * image draft being edited and the pictures picked for it are kept apart, as JSON under one
 * KeyValueCache table, until they are saved as a draft or dropped.
 */
public class EditDraftManager {

    /** A draft was saved: the draft list reloads and the publish screen closes. */
    public static class DraftSaveEvent {
    }

    /** The image draft being edited was dropped. */
    public static class DraftClearEvent {
    }

    /** The publish screen has read the image draft being edited. */
    public static class DraftInitEvent {
    }

    /** The picked pictures of the draft being edited were set again: the picker reloads them. */
    public static class DraftRestoreEvent {
    }

    /** The description or place of the image draft being edited changed. */
    public static class DraftMetaUpdateEvent {
    }

    /** The image draft being edited was saved back for another look. */
    public static class DraftMetaRefreshEvent {
    }

    /** A picture was edited again from the publish screen. */
    public static class DraftEditEvent {
    }

    /** The filters of the draft being edited changed. */
    public static class DraftRefreshEvent {
    }

    /** A picture was taken out of the image draft being edited. */
    public static class DraftImageRemovedEvent {
        private final ImgFilterEditModel model;

        public DraftImageRemovedEvent(ImgFilterEditModel model) {
            this.model = model;
        }

        public ImgFilterEditModel getModel() {
            return model;
        }
    }

    /** The camera took a picture for the image draft being edited. */
    public static class ImageCapturedEvent {
        private final ImgFilterEditModel model;

        public ImageCapturedEvent(ImgFilterEditModel model) {
            this.model = model;
        }

        public ImgFilterEditModel getModel() {
            return model;
        }
    }

    private static final String TABLE = "publish_edit_draft";
    private static final String KEY_EDIT_DRAFT = "edit_draft";
    private static final String KEY_SELECTED_IMAGES = "selected_images";

    private static EditDraftManager instance;

    private FinalImgsBean editDraft;
    private SelectImgsBean selected;

    public static synchronized EditDraftManager getInstance() {
        if (instance == null) {
            instance = new EditDraftManager();
        }
        return instance;
    }

    private File draftDir() {
        return new File(NortadexApplication.getInstance().getFilesDir(), "drafts");
    }

    /**
     * Writes the draft under its draft id, replacing a draft stored under the same id.
     */
    public boolean store(PublishCommonBean draft) {
        File dir = draftDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, draft.getDraftId() + ".json"));
            out.write(GsonUtils.toJson(draft).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The saved drafts, newest first. A file that can't be read or has an unknown type is left
     * out.
     */
    public List<PublishCommonBean> getDrafts() {
        List<PublishCommonBean> drafts = new ArrayList<>();
        File[] files = draftDir().listFiles();
        if (files == null) {
            return drafts;
        }
        for (File file : files) {
            PublishCommonBean draft = read(file);
            if (draft != null) {
                drafts.add(draft);
            }
        }
        if (!drafts.isEmpty()) {
            Collections.sort(drafts, drafts.get(0));
        }
        return drafts;
    }

    /**
     * True once no draft is stored under the id (also when there was none).
     */
    public boolean deleteDraft(long draftId) {
        File file = new File(draftDir(), draftId + ".json");
        return !file.exists() || file.delete();
    }

    private PublishCommonBean read(File file) {
        String json = FileUtils.readFileToString(file);
        if (json == null) {
            return null;
        }
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            int type = object.has("type") ? object.get("type").getAsInt() : 0;
            switch (type) {
                case PublishCommonBean.TYPE_IMAGE:
                    return GsonUtils.fromJsonClass(json, FinalImgsBean.class);
                case PublishCommonBean.TYPE_VIDEO:
                    return GsonUtils.fromJsonClass(json, VideoProductBean.class);
                case PublishCommonBean.TYPE_GOODS:
                    return GsonUtils.fromJsonClass(json, GoodsProductBean.class);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Makes an image draft (reopened from the list, or being edited) the one being edited.
     */
    public boolean saveDraft(Date draftDate, long draftId, List<ImgFilterEditModel> images, String description, GeoBean geoBean) {
        editDraft = FinalImgsBean.patchFinalImgsBean(draftDate, draftId, images, description, geoBean);
        return true;
    }

    /**
     * A new image draft (no draft id yet) becomes the one being edited.
     */
    public boolean saveFilterDraft(List<ImgFilterEditModel> images, String description, GeoBean geoBean) {
        editDraft = FinalImgsBean.patchFinalImgsBean(images, description, geoBean);
        return true;
    }

    /**
     * The image draft being edited, or null when there is none.
     */
    public FinalImgsBean getEditDraft() {
        if (editDraft == null) {
            String json = KeyValueCache.get(TABLE, KEY_EDIT_DRAFT, null);
            editDraft = json == null ? null : GsonUtils.fromJsonClass(json, FinalImgsBean.class);
        }
        return editDraft;
    }

    /**
     * Keeps the pictures picked for the image draft being edited.
     */
    public boolean saveSelectedImages(SelectImgsBean selected) {
        this.selected = selected;
        return true;
    }

    public SelectImgsBean getSelectedImages() {
        if (selected == null) {
            String json = KeyValueCache.get(TABLE, KEY_SELECTED_IMAGES, null);
            selected = json == null ? null : GsonUtils.fromJsonClass(json, SelectImgsBean.class);
        }
        return selected;
    }

    /**
     * Writes the draft being edited and its picked pictures to the device, so that they outlive
     * the process.
     */
    public void commit() {
        KeyValueCache.put(TABLE, KEY_EDIT_DRAFT, editDraft == null ? null : GsonUtils.toJson(editDraft));
        KeyValueCache.put(TABLE, KEY_SELECTED_IMAGES, selected == null ? null : GsonUtils.toJson(selected));
    }

    /**
     * Has the picture picker show the picked pictures again.
     */
    public void restoreEditDraft() {
        EventBus.getDefault().post(new DraftRestoreEvent());
    }

    /**
     * Takes a picture out of the draft being edited and tells the picker.
     */
    public void removeImg(ImgFilterEditModel removed) {
        if (editDraft != null && editDraft.getFilterImgs() != null) {
            editDraft.getFilterImgs().remove(removed);
        }
        EventBus.getDefault().post(new DraftImageRemovedEvent(removed));
    }

    /**
     * Adds a picture the camera took to the image draft being edited (a new draft when there is none),
     * then has the camera screen open the editor on it.
     */
    public void cacheFilterModel(ImgFilterEditModel model) {
        FinalImgsBean draft = getEditDraft();
        if (draft == null) {
            List<ImgFilterEditModel> images = new ArrayList<>();
            images.add(model);
            saveFilterDraft(images, "", null);
        } else {
            if (draft.getFilterImgs() == null) {
                draft.setFilterImgs(new ArrayList<ImgFilterEditModel>());
            }
            draft.getFilterImgs().add(model);
        }
        EventBus.getDefault().post(new DraftEditEvent());
    }

    /**
     * Forgets the image draft being edited and its picked pictures.
     */
    public void clearEditDraft() {
        editDraft = null;
        selected = null;
        commit();
    }
}
