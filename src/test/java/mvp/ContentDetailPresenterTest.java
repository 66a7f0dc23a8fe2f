package mvp;

import static com.renvozo.nortadex.mine.MineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.CommentReply;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A post's actions against the backend stand-in: like and collect toggle on and off and are kept,
 * the post shows them on the next load, and a comment sent is listed under the post. (The stand-in
 * is shared by all tests: likes and collections are left as seeded.)
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailPresenterTest {

    @Test
    public void likeCollectAndCommentAreKept() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        final Post post = new Post();
        ContentDetailPresenter presenter = new ContentDetailPresenter(post);
        Store store = BackendServer.store();

        presenter.like(103, true);
        await(() -> post.liked != null);
        assertTrue(post.liked);
        assertTrue(store.related("likes", 1, 103));
        presenter.collect(103, true);
        await(() -> post.collected != null);
        assertTrue(store.related("collections", 1, 103));
        presenter.loadProduct(103, false);
        await(() -> post.product != null);
        assertTrue(post.product.isLiked());
        assertTrue(post.product.isCollected());

        post.liked = null;
        presenter.like(103, false);
        await(() -> post.liked != null);
        assertFalse(post.liked);
        assertFalse(store.related("likes", 1, 103));
        post.collected = null;
        presenter.collect(103, false);
        await(() -> post.collected != null);
        assertFalse(store.related("collections", 1, 103));

        CommentReply reply = new CommentReply();
        reply.setProductId(103);
        reply.setContent("Lovely routine");
        presenter.publishComment(reply);
        await(() -> post.published);
        presenter.loadComments(103, 1, 20, 1);
        await(() -> post.comments != null);
        assertEquals("Lovely routine", post.comments.get(post.comments.size() - 1).getContent());
    }

    /** The post screen as the presenter sees it. */
    static class Post implements ContentDetailPresenter.ContentDetailView {
        ProductVO product;
        Boolean liked;
        Boolean collected;
        boolean published;
        List<CommentInfo> comments;

        public void onProductLoaded(ProductVO pv, boolean refresh) {
            product = pv;
        }

        public void onProductLoadFailed(RetrofitException e, boolean refresh) {
        }

        public void onCommentsLoaded(List<CommentInfo> data, boolean hasMore, int dataSource) {
            comments = data;
        }

        public void onCommentsLoadFailed(int dataSource, String errorMessage) {
        }

        public void onPublishCommentSuccess() {
            published = true;
        }

        public void onPublishCommentFailed(String errorMsg) {
        }

        public void onLikeResult(boolean isLiked) {
            liked = isLiked;
        }

        public void onLikeFailed(String errorMessage) {
        }

        public void onCollectResult(boolean isCollected) {
            collected = isCollected;
        }

        public void onCollectFailed(String errstr) {
        }

        public void onFollowSuccess() {
        }

        public void onFollowFailed(String err) {
        }

        public void onDeleteProductSuccess() {
        }

        public void onDeleteProductFailed(RetrofitException error) {
        }

        public void onDeleteCommentSuccess() {
        }

        public void onDeleteCommentFailed(RetrofitException error) {
        }

        public void onItemsLoaded(List<ItemBrief> briefs) {
        }

        public void onItemsLoadFailed(String message) {
        }

        public void onItemLoaded(List<ItemBrief> data) {
        }
    }
}
