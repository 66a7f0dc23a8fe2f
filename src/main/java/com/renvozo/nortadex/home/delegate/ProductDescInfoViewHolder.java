/*
 * Binds and handles the lower part of a product row: the description with its topics, like and
 * comment counts, a horizontal list of users who liked the product and a vertical list of hot
 * comments. A row holder builds it over the row's own view, gives it a fragment and a
 * related-items callback, then calls bind for each product. Taps on the description, the count
 * area or the comment count send tracking events and open the comment page. A tap on the like
 * count likes or unlikes through UserBriefBinder, and touching the likers list opens the likes
 * screen. ItemSelectedEvent messages for the bound product's id update its like flag, count and
 * likers list in place, and this object is on EventBus only when its host is a NortadexActivity.
 */
package com.renvozo.nortadex.home.delegate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import statistics.EventTracker;
import statistics.VisitEventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.activity.ActivityLifeCallback;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.ClickHelper;
import com.renvozo.nortadex.home.activity.ProductLikesActivity;
import com.renvozo.nortadex.home.adapter.FeedCommentInfoAdapter;
import com.renvozo.nortadex.home.adapter.FeedLoversAdapter;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductLikedUserVO;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

import event.ItemSelectedEvent;

import content.UserBriefBinder;

import related.RelatedItemsCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Attach-state callbacks only log; the activity callbacks register and unregister this object with
 * EventBus.
 */
public class ProductDescInfoViewHolder implements View.OnAttachStateChangeListener, View.OnClickListener, ActivityLifeCallback {
    static final String logTag = ProductDescInfoViewHolder.class.getSimpleName();
    /**
     * 瀑布流商品底部 商品点赞个数、评论个数、热门评论、相关商品
     */
    @BindView(R.id.tv_home_imgs_intelligence_love)
    TextView tvHomeImgsIntelligenceLove;
    @BindView(R.id.tv_home_imgs_intelligence_comment)
    TextView tvHomeImgsIntelligenceComment;
    @BindView(R.id.tv_home_intelligence_des)
    TextView tvHomeIntelligenceDes;
    @BindView(R.id.tv_home_intelligence_related)
    TextView tvHomeIntelligenceRelated;
    @BindView(R.id.rv_home_desc_love)
    RecyclerView rvHomeDescLove;
    @BindView(R.id.rv_home_desc_comment)
    RecyclerView rvHomeDescComment;
    @BindView(R.id.rl_home_related_goods)
    RecyclerView rlHomeRelatedGoods;
    @BindView(R.id.ll_home_desc_related_items)
    RelativeLayout llHomeDescRelatedItems;
    @BindView(R.id.rl_home_intelligence_love_comment)
    LinearLayout rlHomeIntelligenceLoveComment;
    /**
     * 根视图
     */
    View rootView;
    /**
     * Found with findViewById rather than bound, so a layout without this id leaves it null
     * instead of failing at construction.
     */
    View dividerView;


    /**
     * Passed to the like and unlike calls; null until setFragment runs.
     */
    AttentionFragment fragment;
    RelatedItemsCallback relatedLoader; // 相关商品的回调


    FeedLoversAdapter loversAdapter;
    FeedCommentInfoAdapter commentAdapter;


    /**
     * Null until bind; onClick, the likers touch handler and the event handler do nothing while it
     * is null.
     */
    ProductContentModel productModel; // 商品的model

    public ProductDescInfoViewHolder(View itemView) {
        rootView = itemView;
        rootView.addOnAttachStateChangeListener(this);
        // Must come before the list setup, which uses the bound recycler views.
        ButterKnife.bind(this, itemView);
        initLoversList();
        initCommentList();

        dividerView = rootView.findViewById(R.id.view_line_divider);
        tvHomeImgsIntelligenceLove.setOnClickListener(this);
        tvHomeImgsIntelligenceComment.setOnClickListener(this);
        rlHomeIntelligenceLoveComment.setOnClickListener(this);
        tvHomeIntelligenceDes.setOnClickListener(this);
        // No case of onClick below matches this id, so taps on it are ignored here;
        // PictureProductAdapterDelegate's row holder replaces this listener with its own
        // afterwards.
        tvHomeIntelligenceRelated.setOnClickListener(this);
        // Context is read before the check. EventBus registration happens only inside a
        // NortadexActivity, so elsewhere no like events reach this holder.
        context = itemView.getContext();
        if(context instanceof NortadexActivity){
            EventBus.getDefault().register(this);
            ((NortadexActivity)context).registerLifeCallabck(this);
        }
    }

    /**
     * Assigned in the constructor, where it decides whether this object joins EventBus and the
     * activity's life callbacks.
     */
    private Context context;
    private void initLoversList() {
        loversAdapter = new FeedLoversAdapter(rvHomeDescLove);
        LinearLayoutManager lm = new LinearLayoutManager(rootView.getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeDescLove.setLayoutManager(lm);
        rvHomeDescLove.setAdapter(loversAdapter);

        /*点赞列表点击事件*/
        rvHomeDescLove.setOnClickListener(this);
        // Each ACTION_UP with a bound product logs a click and opens the likes screen for its id.
        // Returning true reports every event as handled by this listener, including those that
        // arrive before the model is bound.
        rvHomeDescLove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (productModel != null) {
                        EventTracker.begin("home_click_likelist")
                                .put("productId", productModel.getProductVO().getId()).send();
                        ProductLikesActivity.start(v.getContext(), productModel.getProductVO().getId());
                    }
                }
                return true;
            }
        });
    }

    private void initCommentList() {
        LinearLayoutManager lm=new LinearLayoutManager(rootView.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvHomeDescComment.setLayoutManager(lm);

        commentAdapter = new FeedCommentInfoAdapter(rvHomeDescComment);
        // Comment actions from the hot-comment list also go through openComments, so a subclass
        // overriding it changes this path as well.
        commentAdapter.setListener(new FeedCommentInfoAdapter.CommentActionListener() {
            @Override
            public void onCommentAction(long productId, boolean openInput, Long commentId) {
                openComments(productId, openInput, commentId);
            }
        });

        rvHomeDescComment.setAdapter(commentAdapter);
    }

    public void setRelatedLoader(RelatedItemsCallback relatedLoader) {
        this.relatedLoader = relatedLoader;
    }

    public void setFragment(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    public static ProductDescInfoViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_intelligence_des_info_layout, parent, false);
        return new ProductDescInfoViewHolder(view);
    }

    private void bindLovers(ProductLikedUserVO userVO) {
        loversAdapter.bindLikedUsers(userVO);
    }

    private void bindComments(ProductVO productVO) {
        commentAdapter.bindComments(productVO.getId(), productVO.getHotProductCommentVO());
    }

    /**
     * The model's ProductVO must be non-null, because the count and list steps read it without a
     * check. The model is stored first so that click and event handlers act on this product.
     */
    public void bind(ProductContentModel productModel) {
        this.productModel = productModel;
        ProductVO productVO = productModel.getProductVO();
        bindDescription(tvHomeIntelligenceDes, 5, productVO, null); // 详情
        UserBriefBinder.bindLoveCount(tvHomeImgsIntelligenceLove, productVO);
        TextViewUtils.setCount(tvHomeImgsIntelligenceComment, productVO.getCommentNum());
        UserBriefBinder.bindLikeState(productVO, dividerView);
        bindLovers(productVO.getProductLikedUserVO());
        bindComments(productVO);
    }

    /**
     * 商品描述信息
     */
    public void bindDescription(TextView textView, int displayMaxLines, final ProductVO productVO, NortaDexVideoPlayer vp) {

        // A null product or a null or empty description hides the view and returns before its text
        // or click handler is changed.
        if (productVO == null || TextUtils.isEmpty(productVO.getDescription())) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
            String description = productVO.getDescription();
            if (description != null) {
                // Removes each plain space and newline, so "new red\nhat" becomes "newredhat";
                // tabs and other whitespace stay.
                description = description.replaceAll(" ", "");
                description = description.replace("\n", "");
            }
            // The cast requires TopicTextBuilder.build to return a SpannableStringBuilder for this
            // call, or it throws ClassCastException.
            textView.setText((SpannableStringBuilder) TopicTextBuilder.build(textView.getContext(), description, productVO.getTopicsList(), true));
            ClickHelper.setClickListener(textView, new ClickHelper.ClickCallback() {
                @Override
                public void onClick(View view) {
                    // A description tap opens the comments without the input editor.
                    ProductDescInfoViewHolder.this.openComments(productVO.getId(), false, null);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (productModel == null) {
            return;
        }
        switch (v.getId()) {
            // These two ids fall through to the same action: log the hot-comment click and the
            // detail visit, then open the comments without the editor.
            case R.id.tv_home_intelligence_des:
            case R.id.rl_home_intelligence_love_comment:
                EventTracker.begin("home_click_hotcomment")
                        .put("productId", productModel.getProductVO().getId()).send();
                VisitEventTracker.begin("home_visit_showdetail")
                        .put("detailType", productModel.getProductVO().getTypeName())
                        .put("productId", productModel.getProductVO().getId()).send();
                openComments(productModel.getProductVO().getId(), false, null);
                break;
            case R.id.tv_home_imgs_intelligence_love:
                // Taps that ClickUtils.isFastClick reports within its 1000 ms window are dropped;
                // otherwise the current liked flag picks unlike or like.
                if (!ClickUtils.isFastClick(1000L)) {
                    if (productModel.getProductVO().isLiked()) {
                        UserBriefBinder.unlikeProduct(fragment, (TextView) v, productModel);
                    } else {
                        UserBriefBinder.likeProduct(fragment, (TextView) v, productModel);
                    }
                }

                break;
            case R.id.tv_home_imgs_intelligence_comment:
                EventTracker.begin("home_click_hotcomment")
                        .put("productId", productModel.getProductVO().getId())
                        .send();
                VisitEventTracker.begin("home_visit_showdetail").put("productId", productModel.getProductVO().getId())
                        .put("detailType", productModel.getProductVO().getTypeName())
                        .send();
                // Unlike the description case, this opens the comments with the input editor.
                openComments(productModel.getProductVO().getId(), true, null);
                break;
            default:
                break;
        }
    }

    /**
     * Every path to the comment page in this class passes through here.
     */
    protected void openComments(long productId, boolean openEditor, Long parentCommentId) {
        UserBriefBinder.openCommentPage(rootView.getContext(), productId, openEditor, parentCommentId);
    }


    /**
     * EventBus delivers this on the main thread, so views can be updated directly. Events for
     * other product ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemSelectedEvent event) {
        Debug.d(logTag, "onEventMainThread+");
        if (productModel != null && productModel.getProductVO() != null && productModel.getProductVO().getId() == event.getProductId()) {
            ProductVO productVO = productModel.getProductVO();
            if (event.isLiked()) {
                loversAdapter.addCurrentUser();
            } else {
                loversAdapter.removeCurrentUser();
            }
            productVO.setLiked(event.isLiked());
            int likes = productVO.getLikes();
            // Adjusts the count by one from its current value: with 10 likes, a liked event gives
            // 11 and an unliked event gives 9.
            productVO.setLikes(likes + (event.isLiked() ? 1 : -1));
            // Count and like state are redrawn from the updated model.
            UserBriefBinder.bindLoveCount(tvHomeImgsIntelligenceLove, productVO);
            UserBriefBinder.bindLikeState(productVO, dividerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Debug.d(logTag, "onViewAttachedToWindow+");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Debug.d(logTag, "onViewDetachedFromWindow+");
    }

    /**
     * Joins EventBus when the activity reports creation; onActivityDestroy leaves it again.
     */
    @Override
    public void onActivityCreate() {
        Debug.d(logTag, "onActivityCreate+");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroy() {
        Debug.d(logTag, "onActivityDestory+");
        // After this, no ItemSelectedEvent reaches this object.
        EventBus.getDefault().unregister(this);
    }
}
