package draft;

import com.renvozo.nortadex.publish.goods.bean.FinalGoodsBean;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.image.bean.SelectImgsBean;

import editor.EditDraftManager;

import org.json.JSONException;

import java.io.IOException;

/**
 * Saving goods and image drafts to the draft list, and reading the image draft being edited.
 */
public class GoodsDraftUtils {

    public static boolean save(GoodsProductBean draft) throws JSONException, IOException {
        return EditDraftManager.getInstance().store(draft);
    }

    public static boolean saveDraft(FinalImgsBean draft) throws JSONException, IOException {
        return EditDraftManager.getInstance().store(draft);
    }

    /** The image draft being edited, or null. */
    public static FinalImgsBean readDraft() throws IOException, JSONException {
        return EditDraftManager.getInstance().getEditDraft();
    }

    /** The text and place of the post being edited, for a goods post started now; null when none. */
    public static FinalGoodsBean loadFinalGoods() throws IOException, JSONException {
        FinalImgsBean draft = EditDraftManager.getInstance().getEditDraft();
        return draft == null ? null : FinalGoodsBean.patchFinalGoodsBean(draft.getGeoBean(), draft.getDescription());
    }

    /** The pictures picked for the image draft being edited, or null. */
    public static SelectImgsBean loadSelectBean() throws IOException, JSONException {
        return EditDraftManager.getInstance().getSelectedImages();
    }
}
