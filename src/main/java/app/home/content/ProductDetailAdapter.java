/*
 * Lays out one product's detail page as a flat list of model objects. A DelegateAdapterManager
 * then picks a delegate for each model to create and bind its row. Callers set the product, items,
 * hot comment, comments and related data, then call rebuild; the setters alone refresh nothing.
 * rebuild recomputes the list and two positions, comment start and footer, which are exposed
 * through getters. Other methods pass play, mute and visibility state to the video and topic
 * delegates, and keep non-product rows full width in a staggered grid.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import delegate.DelegateAdapterManager;
import app.feed.delegate.CommentListDelegate;
import app.feed.delegate.CoverPicDelegate;
import app.feed.delegate.PlaceholderDelegate;
import app.feed.delegate.ProductDelegate;
import app.feed.delegate.ProductListDelegate;
import app.feed.delegate.RelatesListDelegate;
import app.feed.delegate.TopicDelegate;
import app.feed.delegate.UserCardDelegate;
import app.feed.delegate.VideoDelegate;
import app.feed.model.CommentListModel;
import app.feed.model.FeedContentModel;
import app.feed.model.ItemListModel;
import app.feed.model.ItemSectionModel;
import app.feed.model.ProductDetailModel;
import app.feed.model.ProductSectionModel;
import app.feed.model.PlaceholderModel;
import app.feed.model.UserCardModel;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.support.widget.BaseRecyclerHeaderFooterAdapter;
import com.renvozo.support.widget.RecyclerListView;
import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends BaseRecyclerHeaderFooterAdapter<RecyclerView.ViewHolder> {
    /**
     * Starting values for the positions. rebuild subtracts one for each optional section it leaves
     * out.
     */
    private static final int DEFAULT_BASE_POSITION = 4;
    private static final int DEFAULT_TAIL_POSITION = 6;

    // 商品详情
    private FeedProductVO product;
    // 商品列表
    private List<ItemBriefVO> items;
    // 评论列表
    private List<FeedCommentVO> comments;
    // 搭配推荐
    private List<ItemBriefVO> relatedItems;
    private List<FeedProductVO> relatedProducts;
    private FeedCommentVO hotComment;
    // 视频位置
    private int playPosition;
    // 视频/图片作者
    private UserCardModel userHeader;
    // 评论起始位置
    private int commentStartPosition;
    private int footerPosition;
    private CommentListModel commentCountModel;

    private boolean followed = false;

    /**
     * The flat list the delegates render. rebuild recreates it, and it is the only data source for
     * getCount and the view types.
     */
    private List<Object> adapterItems = new ArrayList<>();

    private RecyclerListView recyclerView;
    private DelegateAdapterManager<List<Object>> delegateManager;
    // 视频
    private final VideoDelegate videoDelegate;
    // 评论
    private final TopicDelegate commentDelegate;
    // 头部的
    private final CoverPicDelegate headerDelegate;

    /**
     * Delegates are registered in a fixed order and the manager matches each model to one of them.
     * The three kept in fields are the ones the adapter configures later.
     */
    public ProductDetailAdapter(RecyclerListView recyclerView) {
        super(recyclerView);
        delegateManager = new DelegateAdapterManager<>();
        this.recyclerView = recyclerView;
        // 用户详情
        delegateManager.addDelegate(new UserCardDelegate());
        // 头部图片
        headerDelegate = new CoverPicDelegate();
        delegateManager.addDelegate(headerDelegate);
        // 视频
        videoDelegate = new VideoDelegate();
        // Uses playPosition as it is during construction, its default 0. setPlayPosition only
        // updates the field.
        videoDelegate.setVideoType(playPosition);
        delegateManager.addDelegate(videoDelegate);
        commentDelegate = new TopicDelegate();
        delegateManager.addDelegate(commentDelegate);
        // 搭配推荐
        delegateManager.addDelegate(new RelatesListDelegate());
        // 商品列表
        delegateManager.addDelegate(new ProductListDelegate());
        // 占位
        delegateManager.addDelegate(new PlaceholderDelegate());
        // 瀑布流
        delegateManager.addDelegate(new ProductDelegate());
        // 评论
        delegateManager.addDelegate(new CommentListDelegate());
    }

    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }

    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateManager.onBindViewHolder(adapterItems, position, holder);
    }

    public int getCount() {
        return adapterItems.size();
    }

    public int getContentItemViewType(int position) {
        return delegateManager.getItemViewType(adapterItems, position);
    }

    public void setHeaderListener(FragmentResultDispatcher listener) {
        headerDelegate.setListener(listener);
    }

    /**
     * Needs a product; without one it returns and leaves the list and positions as they were.
     * Order: user card, optional details section chosen by type, content, optional items section,
     * comment list, then related items and related products unless plans exist.
     */
    public void rebuild() {
        if (product == null) {
            return;
        }
        adapterItems.clear();
        // Example: with details and items present and no plans, the positions stay 4 and 6. With
        // neither, they become 2 and 4, and empty related items lowers the footer once more to 3.
        commentStartPosition = DEFAULT_BASE_POSITION;
        footerPosition = DEFAULT_TAIL_POSITION;
        userHeader = new UserCardModel();
        userHeader.user = product.getUserBrief();
        userHeader.followed = followed && product.getUserBrief() != null;
        adapterItems.add(userHeader);
        if (!CollectionUtils.isEmpty(product.getDetails())) {
            // A type other than 1 or 2 adds no section but keeps the positions, since only empty
            // details decrement them.
            if (product.getType() == 1) {
                ProductSectionModel sectionModel = new ProductSectionModel();
                sectionModel.products = product.getDetails();
                sectionModel.title = product.getCoverPic();
                sectionModel.hasMore = product.isLiked();
                sectionModel.featured = product;
                adapterItems.add(sectionModel);
            } else if (product.getType() == 2) {
                ProductDetailModel detailModel = new ProductDetailModel();
                detailModel.products = product.getDetails();
                detailModel.title = product.getCoverPic();
                detailModel.hasMore = product.isLiked();
                detailModel.featured = product;
                adapterItems.add(detailModel);
            }
        } else {
            commentStartPosition--;
            footerPosition--;
        }
        FeedContentModel contentModel = new FeedContentModel();
        contentModel.title = product.getDescription();
        contentModel.content = product.getPubAddress();
        contentModel.topics = product.getTopics();
        contentModel.timestamp = product.getGmtCreate();
        contentModel.index = product.getLikes();
        contentModel.total = product.getCollectNum();
        contentModel.plans = product.getPlanInfos();
        adapterItems.add(contentModel);
        if (!CollectionUtils.isEmpty(items)) {
            ItemSectionModel itemSectionModel = new ItemSectionModel();
            itemSectionModel.items = items;
            itemSectionModel.user = product.getUserBrief();
            adapterItems.add(itemSectionModel);
        } else {
            commentStartPosition--;
            footerPosition--;
        }
        commentCountModel = new CommentListModel();
        commentCountModel.count = product.getCommentNum();
        commentCountModel.comments = comments;
        // hasMore only records whether a hot comment has been set.
        commentCountModel.hasMore = hotComment != null;
        adapterItems.add(commentCountModel);
        // When plan infos exist, the list ends at the comment list. getFooterPosition then reports
        // -1.
        if (!CollectionUtils.isEmpty(product.getPlanInfos())) { // 搭配不为空，后续不加
            notifyDataSetChanged();
            return;
        }
        if (!CollectionUtils.isEmpty(relatedItems)) {
            ItemListModel itemListModel = new ItemListModel();
            itemListModel.items = relatedItems;
            itemListModel.user = product.getUserBrief();
            adapterItems.add(itemListModel);
        } else {
            footerPosition--;
        }
        // Related products follow a single placeholder row, one row each, and are not counted in
        // footerPosition.
        if (!CollectionUtils.isEmpty(relatedProducts)) {
            PlaceholderModel headerModel = new PlaceholderModel();
            adapterItems.add(headerModel);
            adapterItems.addAll(relatedProducts);
        }
        notifyDataSetChanged();
    }

    public void setProduct(FeedProductVO product) {
        this.product = product;
    }

    public void setItems(List<ItemBriefVO> items) {
        this.items = items;
    }

    public void setRelatedItems(List<ItemBriefVO> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public void setRelatedProducts(List<FeedProductVO> products) {
        this.relatedProducts = products;
    }

    /**
     * Adds to the current list in place, or adopts the given list if there is none, then rebuilds
     * the whole page.
     */
    public void appendRelatedProducts(List<FeedProductVO> products) {
        if (relatedProducts != null) {
            relatedProducts.addAll(products);
        } else {
            relatedProducts = products;
        }
        rebuild();
    }

    /**
     * A null list becomes an empty one. The hot comment is put first only if the list already has
     * entries, so setHotComment must come before this call. The caller's list is modified.
     */
    public void setComments(List<FeedCommentVO> comments) {
        this.comments = comments;
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        if (this.comments.size() > 0 && hotComment != null) {
            this.comments.add(0, hotComment);
        }
    }

    public List<FeedCommentVO> getComments() {
        return comments;
    }

    public int getCommentStartPosition() {
        return commentStartPosition;
    }

    /**
     * Returns -1 when there is no product or it has plan infos, matching the early return in
     * rebuild.
     */
    public int getFooterPosition() {
        if (product != null && CollectionUtils.isEmpty(product.getPlanInfos())) {
            return footerPosition;
        }
        return -1;
    }

    public void enableStableIds(boolean enabled) {
        super.setHasStableIds(enabled);
    }

    private boolean hasLikedUsers() {
        return product.getProductLikedUserVO() != null &&
                product.getProductLikedUserVO().getTotal() > 0 &&
                !CollectionUtils.isEmpty(product.getProductLikedUserVO().getUserBriefVOList());
    }

    /**
     * Marks the product's user, the flag for the next rebuild and the current card as followed,
     * then redraws position 0, where rebuild always puts the user card. Expects rebuild to have
     * run so that the card exists.
     */
    public void markFollowed() {
        if (product != null) {
            product.getUserBrief().setFollowed(true);
            followed = true;
            userHeader.followed = true;
            notifyItemChanged(0);
        }
    }

    /**
     * Passes the same flag on to both delegates.
     */
    public void setMediaVisible(boolean visible) {
        if (videoDelegate != null) {
            videoDelegate.setMuted(visible);
        }
        if (commentDelegate != null) {
            commentDelegate.setVisible(visible);
        }
    }

    public void setCommentMuted(boolean muted) {
        if (commentDelegate != null) {
            commentDelegate.setActive(muted);
        }
    }

    public void setHotComment(FeedCommentVO hotComment) {
        this.hotComment = hotComment;
    }

    public NortaDexVideoPlayer getVideoPlayer() {
        if (videoDelegate == null) {
            return null;
        }
        return videoDelegate.getPlayer();
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    /**
     * Product cards stay single cells in the staggered grid, and every other row is set to span
     * all columns. Holders whose layout params are of another kind are left alone.
     */
    public void fixFullSpan(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ProductDelegate.ProductHolder) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public void onItemBound(ItemBriefVO item) {

    }
}
