/*
 * Renders list entries that hold a ProductVideoModel in a RecyclerView. The delegate claims those
 * positions, creates a ProductViewHolder wired to a shared fragment and related-items callback,
 * and binds each model into it. The holder plays the first detail's video with a tag overlay
 * driven by playback progress, fills publisher and description sub-holders, and shows a horizontal
 * strip of related goods. Related goods are requested through the callback on the first expand and
 * redrawn when the model notifies the holder as its load observer. Clicks open the content through
 * an EventBus event, toggle related goods, or like and unlike from the play-end view.
 */
package com.renvozo.nortadex.home.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import statistics.EventTracker;
import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.widget.MpGuideTextView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.adapter.RelatedGoodsAdapter;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.publish.widget.LabelInfoView;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import content.UserBriefBinder;
import content.ContentOpenEvent;
import image.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import related.RelatedItemsCallback;

import java.util.List;

public class VideoProductAdapterDelegate implements AdapterDelegate<List<DisplayableItem>> {
    /**
     * Handed to every holder this delegate creates. It is asked to load related goods for a model
     * that has none yet.
     */
    private RelatedItemsCallback relatedItemsCallback;
    private AttentionFragment attentionFragment;


    public VideoProductAdapterDelegate(AttentionFragment attentionFragment, RelatedItemsCallback relatedItemsCallback) {
        this.relatedItemsCallback = relatedItemsCallback;
        this.attentionFragment = attentionFragment;
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Only ProductVideoModel entries are claimed, and the cast in onBindViewHolder depends on
        // that.
        return items.get(position) instanceof ProductContentModel.ProductVideoModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The fragment and callback are set after construction. The setters pass them on to the
        // sub-holders built in the holder's constructor.
        ProductViewHolder holder = ProductViewHolder.create(parent);
        holder.setAttentionFragment(attentionFragment);
        holder.setRelatedItemsCallback(relatedItemsCallback);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // This cast relies on isForViewType having matched this position.
        ProductContentModel.ProductVideoModel model = (ProductContentModel.ProductVideoModel) items.get(position);
        ProductVO product = model.getProductVO();

        // A missing ProductVO still calls bindProduct(null), so a recycled holder drops its
        // previous model and ignores clicks.
        if (product == null) {
            ((ProductViewHolder) holder).bindProduct(null);
            return;
        }
        UserBriefVO userBriefVO = product.getUserBriefVO();
        List<ProductDetailVOs> details = product.getProductDetailVOs();
        // When there is no publisher or no detail entry, the holder's model is cleared so clicks
        // become no-ops. bindProduct applies the same guard on its own.
        if (userBriefVO == null || CollectionUtils.isEmpty(details)) {  // 商品不存在
            ((ProductViewHolder) holder).bindProduct(null);
            return;
        }


        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.bindProduct(model);
    }


    /**
     * Holds one video product row. It listens for clicks on the row, the related label and the
     * like button, and observes related-items loads for its bound model. It also receives label
     * actions from the tag layout and playback progress from the player.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener,
            ProductContentModel.RelatedItemsLoadObserver,
            StaticTagLayout.LabelsActionCallback,
            NortaDexVideoPlayer.ProgressListener {

        /**
         * Passed with the related-goods list to UserBriefBinder.bindRelatedGoods. It is found with
         * plain findViewById rather than bound.
         */
        View dividerLine;

        UserInfoViewHolder userInfoHolder;   // 商品发布者信息等
        ProductDescInfoViewHolder descInfoHolder;   // 商品描述信息

        @BindView(R.id.video_home_intelligence)
        NortaDexVideoPlayer videoHomeIntelligence; //视频播放
        @BindView(R.id.home_video_tag_layout)
        StaticTagLayout homeVideoTagLayout;    // 标签布局


        @BindView(R.id.rl_home_related_goods)
        RecyclerView rlHomeRelatedGoods; // 相关商品

        @BindView(R.id.tv_home_intelligence_related) MpGuideTextView tvHomeIntelligenceRelated;
        @BindView(R.id.iv_home_related_goods_arrow_ic) ImageView ivHomeRelatedGoodsArrowIc;

        Context context;
        RelatedItemsCallback relatedItemsCallback;
        RelatedGoodsAdapter relatedGoodsAdapter;

        AttentionFragment attentionFragment;

        /**
         * The model currently bound. After bindProduct(null) it is null, which makes onClick
         * return early and onRelatedItemsLoaded ignore every load.
         */
        ProductContentModel product;

        /**
         * Both buttons live in the play-end view inflated into the player. At play end, likeButton
         * is shown only when the product is not yet liked.
         */
        TextView likeButton;
        TextView replayButton;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // Binding runs first because the rest of the constructor and initVideoPlayer use the
            // bound fields.
            ButterKnife.bind(this, itemView);
            dividerLine = itemView.findViewById(R.id.view_line_divider_related_goods);

            userInfoHolder = new UserInfoViewHolder(itemView);

            context = itemView.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Related goods scroll horizontally in a single row.
            rlHomeRelatedGoods.setLayoutManager(linearLayoutManager);

            initVideoPlayer();

            // Created after initVideoPlayer because it is given the player instance. It must exist
            // before setRelatedItemsCallback or setAttentionFragment is called.
            descInfoHolder = new ProductIntelligenceDescViewHolder(itemView, videoHomeIntelligence);

            tvHomeIntelligenceRelated.setOnClickListener(this);
            // The whole row and the related label share this listener; onClick tells them apart by
            // view id.
            itemView.setOnClickListener(this);
        }


        private void initVideoPlayer() {
            videoHomeIntelligence = (NortaDexVideoPlayer) itemView.findViewById(R.id.video_home_intelligence);
            // The end view is inflated once per holder and reused for every product bound later.
            View playEndView = videoHomeIntelligence.inflatePlayEndView(R.layout.home_video_play_end);
            likeButton =  (TextView) playEndView.findViewById(R.id.iv_play_end_like);
            likeButton.setOnClickListener(this);
            replayButton = (TextView) playEndView.findViewById(R.id.iv_play_end_replay);
            replayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts the player's current video from position 0.
                    videoHomeIntelligence.playVideo(videoHomeIntelligence.getCurrentVideoPath(), 0);
                }
            });

            videoHomeIntelligence.setPlayEndListener(new NortaDexVideoPlayer.PlayEndListener() {
                @Override
                public void onPlayEnd(NortaDexVideoPlayer videoPlayer) {
                    // With no bound product, the like button keeps whatever visibility it had.
                    if (product != null && product.getProductVO() != null) {
                        if (product.getProductVO().isLiked()) {
                            likeButton.setVisibility(View.GONE);
                        } else {
                            likeButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Progress callbacks drive the tag animation in onProgress.
            videoHomeIntelligence.setProgressListener(this);
            videoHomeIntelligence.setDynamicHeightByVideo(1.2f);
            homeVideoTagLayout.setLabelsActionCallback(this);
            // Uses the same 1.2 factor as the player's dynamic height above.
            homeVideoTagLayout.setMaxRatio(1.2f);
            // Labels still reach onLabelPrimaryAction through the callback; this only turns off the
            // layout's own click handling.
            homeVideoTagLayout.setSupportClick(false);
        }

        /**
         * Inflated with attachToRoot false because the RecyclerView attaches the row itself.
         */
        static ProductViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_video_intelligence_item, parent, false);
            return new ProductViewHolder(itemView);
        }

        void setRelatedItemsCallback(RelatedItemsCallback relatedItemsCallback) {
            this.relatedItemsCallback = relatedItemsCallback;
            descInfoHolder.setRelatedLoader(relatedItemsCallback);
        }

        void bindProduct(ProductContentModel product) {
            // The model is stored before the checks. An incomplete non-null model still becomes
            // the current one for onClick and onRelatedItemsLoaded, while the views keep their
            // earlier content.
            this.product = product;
            if (product == null) return;
            ProductVO productVO = product.getProductVO();
            if (productVO == null) return;
            UserBriefVO userBriefVO = productVO.getUserBriefVO();
            List<ProductDetailVOs> details = productVO.getProductDetailVOs();
            if (userBriefVO == null || CollectionUtils.isEmpty(details)) {  // 商品不存在
                return;
            }

            descInfoHolder.bind(product);

            userInfoHolder.bindProduct(product);

            // The arrow and related goods are drawn from the model, so a rebind shows whatever the
            // model currently holds.
            UserBriefBinder.bindRelatedArrow(tvHomeIntelligenceRelated, ivHomeRelatedGoodsArrowIc, product);

            UserBriefBinder.bindRelatedGoods(rlHomeRelatedGoods,  dividerLine, product);

            // Registering here routes a later related-items load for this model back to
            // onRelatedItemsLoaded.
            product.setRelatedItemsLoadObserver(this);

            // Only the first detail entry feeds the video path, its size, the tags and the tag
            // ratio. The check above guarantees that details is non-empty.
            ProductDetailVOs detailVO = details.get(0);
            videoHomeIntelligence.setVideoPath(detailVO.getUrl());
            videoHomeIntelligence.setVideoSize(detailVO.getWidth(), detailVO.getHeight());
            // The cover comes from the ProductVO, not from the detail entry.
            ImageLoader.loadImage(videoHomeIntelligence.getCoverView(), productVO.getCoverPic());

            homeVideoTagLayout.setTagsForProduct(detailVO.getProductVO(), detailVO.getTagsList());
            homeVideoTagLayout.setRatio(detailVO.getWidth(), detailVO.getHeight());

        }

        void setAttentionFragment(AttentionFragment fragment) {
            attentionFragment = fragment;
            userInfoHolder.setAttentionFragment(fragment);
            descInfoHolder.setFragment(fragment);
        }

        @Override
        public void onRelatedItemsLoaded(ProductContentModel product, List<ItemBrief> relatedItems) {
            // The load is drawn only if the loader's model is still the one bound here, so a
            // recycled holder ignores loads for its previous model.
            if (product != null && product == this.product) {
                UserBriefBinder.bindRelatedGoods(rlHomeRelatedGoods,  dividerLine, product);
            }
        }


        @Override
        public void onClick(View v) {
            if (product == null) return;
            switch (v.getId()){
                case R.id.tv_home_intelligence_related:
                    UserBriefBinder.toggleRelatedArrow((TextView) v, ivHomeRelatedGoodsArrowIc, product);
                    // Items are requested only when a callback exists and none are cached on the
                    // model; otherwise the cached list is redrawn. For example, a first tap with
                    // getRelatedItems() null calls onProductSelected, and the result arrives
                    // through onRelatedItemsLoaded.
                    if (relatedItemsCallback != null && product.getRelatedItems() == null) {
                        relatedItemsCallback.onProductSelected(product);
                    } else {
                        UserBriefBinder.bindRelatedGoods(rlHomeRelatedGoods, dividerLine, product);
                    }
                    break;
                case R.id.home_video_intelligence_item:
                    // Reports the tap with type video and the product id. It then posts an event
                    // carrying the player view, which a subscriber uses to open the content.
                    EventTracker.event("home_click_product_type").addParam("type", "video").addParam("productId", product.getProductVO().getId()).report();
                    EventBus.getDefault().post(new ContentOpenEvent(videoHomeIntelligence, product.getProductVO().getId()));
                    break;
                case R.id.iv_play_end_like:
                    // Taps that isFastClick(1000) flags are dropped; otherwise the like state is
                    // flipped. Both likeButton and the description holder's like view are passed
                    // so the two stay in step.
                    if (!ClickUtils.isFastClick(1000)) {
                        if (product.getProductVO().isLiked()) {
                            UserBriefBinder.unlikeProduct(attentionFragment, likeButton, descInfoHolder.tvHomeImgsIntelligenceLove, product);
                        } else {
                            UserBriefBinder.likeProduct(attentionFragment, likeButton, descInfoHolder.tvHomeImgsIntelligenceLove, product);
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onProgress(int playingPosition, long currentPositon) {
            // The tag layout times its animation from the playback position.
            homeVideoTagLayout.setAnimationTime(currentPositon);
        }

        @Override
        public void onLabelSecondaryAction(LabelInfoView labelInfoView) {

        }

        @Override
        public void onLabelPrimaryAction(LabelInfoView labelInfoView) {
            // Opens the item detail screen for the tapped label's item id.
            ItemDetailActivity.start(labelInfoView.getContext(), labelInfoView.getLabelInfo().getItemId());
        }
    }



}
