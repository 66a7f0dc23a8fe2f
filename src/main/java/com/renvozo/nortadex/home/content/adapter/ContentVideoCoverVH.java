/*
 * Plays a product's video in a feed cell, with tag labels on top and an end screen offering like
 * and replay. The constructor takes a player snapshot stored by VideoListManager for this
 * position, or creates new video views; loadVideo attaches a snapshot later. bind sets the like
 * text, then, when the first detail's URL differs from what the player holds, sets size, path,
 * cover and tags, and links playback progress to tag animation. A tag's primary action opens the
 * item detail screen, passing the author's user id when isKolUser is true.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.VideoListManager;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.publish.widget.LabelInfoView;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.nortadex.video.MpVideoBinding;

import image.ImageLoader;

public class ContentVideoCoverVH extends RecyclerView.ViewHolder implements StaticTagLayout.LabelsActionCallback {
    @BindView(R.id.video_player)
    NortaDexVideoPlayer player;
    @BindView(R.id.stl_home_content_tag_layout)
    StaticTagLayout mTagLayout;
    /**
     * Replay button of the end screen, found inside the inflated end layout rather than bound by
     * id.
     */
    TextView replayView;
    /**
     * bind and updateLikeState set its text and icon; the play-end listener sets its visibility.
     */
    public TextView likeView;

    /**
     * Stored by bind and read by onLabelPrimaryAction.
     */
    private ProductVO product;

    public ContentVideoCoverVH(View itemView, int position) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The player takes the views the feed left under this index (VideoListManager), so the
        // video goes on where it was; with none it creates its own (the layout creates none).
        MpVideoBinding snapshot = VideoListManager.getInstance().getState(position);
        if (snapshot == null) {
            player.createVideoViews();
        } else {
            player.attachPlayerSnapshot(snapshot);
            // Sharing mode is switched on only when a snapshot was attached.
            player.setSharingMode(true);
        }

        // The end view is inflated once per holder; replay restarts the current video with
        // startVideo.
        View view = player.inflatePlayEndView(R.layout.home_video_play_end);
        likeView = (TextView) view.findViewById(R.id.iv_play_end_like);
        replayView = (TextView) view.findViewById(R.id.iv_play_end_replay);
        replayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startVideo();
            }
        });
    }

    /**
     * Does nothing when VideoListManager holds no snapshot for the position.
     */
    public void loadVideo(int position) {
        MpVideoBinding snapshot = VideoListManager.getInstance().getState(position);
        if (snapshot != null) {
            player.attachPlayerSnapshot(snapshot);
        }
    }

    public void bind(final ProductVO product, long itemId) {
        this.product = product;
        ProductDetailVOs productDetail = null;
        // Only the first detail entry is used; a null product or an empty list leaves
        // productDetail null.
        if (product != null && !CollectionUtils.isEmpty(product.getProductDetailVOs())) {
            productDetail = product.getProductDetailVOs().get(0);
        }
        // Set on every bind, even when bind returns early below; a liked product hides the like
        // button when playback ends.
        player.setPlayEndListener(new NortaDexVideoPlayer.PlayEndListener() {
            @Override
            public void onPlayEnd(NortaDexVideoPlayer sender) {
                if (product != null && product.isLiked()) {
                    likeView.setVisibility(View.GONE);
                } else {
                    likeView.setVisibility(View.VISIBLE);
                }
            }
        });
        // A null product leaves the like text and icon as they were.
        if (product != null) {
            if (product.isLiked()) {
                likeView.setText(R.string.home_play_end_liked);
                com.renvozo.apputils.ui.TextViewUtils.setTopDrawable(likeView, R.drawable.play_end_liked);
            } else {
                likeView.setText(R.string.home_play_end_like);
                com.renvozo.apputils.ui.TextViewUtils.setTopDrawable(likeView, R.drawable.play_end_like);
            }
        }
        // Without a detail the player keeps its previous path, cover and tags.
        if (productDetail == null) {
            return;
        }
        String currentVideoPath = productDetail.getUrl();
        // The same URL returns early, so rebinding does not reload the video or set the tags and
        // progress listener again.
        if (currentVideoPath != null && currentVideoPath.equals(player.getCurrentVideoPath())) {
            return;
        }

        player.setVideoSize(productDetail.getWidth(), productDetail.getHeight());
        // The same 1.2 value is also passed to the tag layout's setMaxRatio below.
        player.setDynamicHeightByVideo(1.2f);
        player.setVideoPath(currentVideoPath);

        ImageLoader.display(product.getCoverPic(), player.getCoverView());

        mTagLayout.setLabelsActionCallback(this);

        mTagLayout.setRatio(productDetail.getWidth(), productDetail.getHeight());
        mTagLayout.setMaxRatio(1.2f);
        mTagLayout.setSupportClick(false);
        mTagLayout.setTagsForProduct(product, productDetail.getTagsList());

        player.setProgressListener(new NortaDexVideoPlayer.ProgressListener() {
            @Override
            public void onProgress(int percent, long currentTime) {
                // Tag animation follows the video's current playback time.
                mTagLayout.setAnimationTime(currentTime);
            }
        });
    }

    /**
     * Chooses the text and icon the same way as bind, without changing the view's visibility.
     */
    public void updateLikeState(boolean liked) {
        if (liked) {
            likeView.setText(R.string.home_play_end_liked);
            com.renvozo.apputils.ui.TextViewUtils.setTopDrawable(likeView, R.drawable.play_end_liked);
        } else {
            likeView.setText(R.string.home_play_end_like);
            com.renvozo.apputils.ui.TextViewUtils.setTopDrawable(likeView, R.drawable.play_end_like);
        }
    }

    @Override
    public void onLabelPrimaryAction(LabelInfoView sender) {
        // Stays null unless the author is present and isKolUser returns true.
        Long kolUserId = null;
        if (product.getUserBriefVO() != null && product.getUserBriefVO().isKolUser()) {
            kolUserId = product.getUserBriefVO().getUserId();
        }
        ItemDetailActivity.startWithKol(sender.getContext(), sender.getLabelInfo().getItemId(), kolUserId);
    }

    /**
     * The secondary action does nothing.
     */
    @Override
    public void onLabelSecondaryAction(LabelInfoView sender) {

    }
}
