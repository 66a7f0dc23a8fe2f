/*
 * Stores three drafts of different bean types in the shared EditDraftManager singleton, then
 * drives DraftListPresenter through its DraftListView. Each load pushes the current list into
 * Page.showDrafts, and deleteDraft reports back through onDeleteSuccess. A second load then shows
 * what is left, so the test checks both the order of the list and the effect of deleting from it.
 */
package presenter;

import com.renvozo.nortadex.publish.bean.PublishCommonBean;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import editor.EditDraftManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The saved drafts come back with their own bean type, newest first; a deleted draft is gone
 * from the next load, and the deletion is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftListPresenterTest {

    /**
     * Holds only the last list pushed: shown is replaced on every showDrafts, so after the second
     * load it holds the list without the deleted draft. deleted counts onDeleteSuccess calls.
     */
    static class Page implements DraftListPresenter.DraftListView {
        List<PublishCommonBean> shown;
        int deleted;

        public void showDrafts(List<PublishCommonBean> beans) {
            shown = beans;
        }

        public void onDeleteSuccess() {
            deleted++;
        }
    }

    @Test
    public void listsNewestFirstAndDeletes() {
        ImgFilterEditModel image = new ImgFilterEditModel();
        image.setPath("/sdcard/a.jpg");
        List<ImgFilterEditModel> images = new ArrayList<>();
        images.add(image);
        EditDraftManager drafts = EditDraftManager.getInstance();
        // The dates set the order: the image draft is dated 1000 and the goods draft 3000. The
        // video draft gets no Date argument here, and the assertions below expect it after both
        // dated drafts.
        drafts.store(FinalImgsBean.patchFinalImgsBean(new Date(1000), 1000, images, "pictures", null));
        drafts.store(VideoProductBean.patchVideoProductBean("/sdcard/v.mp4", 0, false));
        GoodsProductBean goods = GoodsProductBean.patchGoodsProductDraftBean(new Date(3000), 3000, "an item", null, 7, "cover.jpg", "lipstick", 99);
        drafts.store(goods);

        Page page = new Page();
        DraftListPresenter presenter = new DraftListPresenter(page);
        presenter.load();
        assertEquals(3, page.shown.size());
        // Newest first: goods (3000) comes before the image draft (1000), which comes before the
        // video draft.
        assertTrue(page.shown.get(0) instanceof GoodsProductBean);
        assertEquals("lipstick", ((GoodsProductBean) page.shown.get(0)).getProductDesc());
        assertEquals("/sdcard/a.jpg", ((FinalImgsBean) page.shown.get(1)).getFilterImgs().get(0).getPath());
        assertTrue(page.shown.get(2) instanceof VideoProductBean);

        // Deletes the goods draft at index 0, so the reload must start with the image draft and
        // hold two entries.
        presenter.deleteDraft(page.shown.get(0));
        assertEquals(1, page.deleted);
        presenter.load();
        assertEquals(2, page.shown.size());
        assertTrue(page.shown.get(0) instanceof FinalImgsBean);
    }
}
