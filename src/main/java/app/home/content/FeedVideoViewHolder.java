/*
 * Shows the first product's video from a feed entry in a list row. The constructor either builds
 * new player views or attaches the player snapshot registered under the given id. It then
 * registers the video view with the shared manager and inflates the play-end overlay with its like
 * and replay buttons. bind() sets up the like overlay and tag layout, and reloads the video only
 * when the product URL differs from the one already loaded.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.businessbase.widget.PlaceholderUtils;
import com.renvozo.nortadex.content.show.activity.PlayerRegistry;
import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.tag.widget.StaticTagLayout;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.nortadex.video.MpVideoBinding;
import com.renvozo.nortadex.video.VideoManager;

import app.feed.event.ReloadEvent;
import app.feed.model.ProductDetailModel;
import resources.AppResources;
import common.CollectionUtils;

import java.util.List;

public class FeedVideoViewHolder extends RecyclerView.ViewHolder {
    public NortaDexVideoPlayer videoPlayer;
    public TextView likeText;

    private StaticTagLayout tagLayout;
    private TextView replayText;

    public FeedVideoViewHolder(View itemView, int playerId) {
        super(itemView);

        videoPlayer = itemView.findViewById(AppResources.IdRes.video_player);
        tagLayout = itemView.findViewById(AppResources.IdRes.stl_home_content_tag_layout);

        // A registered binding means a player already exists for this id, so its snapshot is
        // attached in sharing mode; without one, fresh video views are created.
        MpVideoBinding binding = PlayerRegistry.getInstance().get(playerId);
        if (binding == null) {
            videoPlayer.createVideoViews();
        } else {
            videoPlayer.attachPlayerSnapshot(binding);
            videoPlayer.setSharingMode(true);
        }

        VideoManager.getInstance().registerVideoView(videoPlayer.getVideoView());
        videoPlayer.setControllerType(11);
        // Both end buttons live inside this inflated overlay, so it must exist before they are
        // looked up.
        View endView = videoPlayer.inflatePlayEndView(AppResources.LayoutRes.home_video_play_end);
        likeText = endView.findViewById(AppResources.IdRes.iv_play_end_like);
        replayText = endView.findViewById(AppResources.IdRes.iv_play_end_replay);
        videoPlayer.setFullAttachView(tagLayout);

        replayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startVideo();
            }
        });
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like button changes no label here; it only posts a reload event.
                ReloadEvent.post();
            }
        });
    }

    public void rebindVideo(int playerId) {
        MpVideoBinding binding = PlayerRegistry.getInstance().get(playerId);
        // Unlike the constructor, an unknown id is ignored and the current player stays attached.
        if (binding == null) return;

        // 重新绑定播放器
        videoPlayer.attachPlayerSnapshot(binding);
    }

    public void bind(final ProductDetailModel model) {
        if (model == null) return;

        List<FeedProductDetailVO> products = model.products;

        FeedProductDetailVO mainProduct = null; // 主商品
        if (products != null && !CollectionUtils.isEmpty(products)) {
            mainProduct = products.get(0);
        }

        // Only the first product drives the row; a null or empty list leaves the holder, and any
        // listeners from an earlier bind, unchanged.
        if (mainProduct == null) return;

        // The listener captures this model, so at play end the like button is hidden when hasMore
        // is true and shown otherwise.
        videoPlayer.setPlayEndListener(new NortaDexVideoPlayer.PlayEndListener() {
            @Override
            public void onPlayEnd(NortaDexVideoPlayer v) {
                if (model.hasMore) {
                    likeText.setVisibility(View.GONE);
                } else {
                    likeText.setVisibility(View.VISIBLE);
                }
            }
        });

        // hasMore also picks the label pair, using the same text and drawable pairs as
        // setLiked(true) and setLiked(false).
        if (model.hasMore) {
            likeText.setText(AppResources.StringRes.home_play_end_liked);
            TextViewUtils.setTopDrawable(likeText, AppResources.DrawableRes.play_end_liked);
        } else {
            likeText.setText(AppResources.StringRes.home_play_end_like);
            TextViewUtils.setTopDrawable(likeText, AppResources.DrawableRes.play_end_like);
        }

        // 如果目前的url已经和item的url一致，则不重新调用setVideoPath()方法
        String url = mainProduct.getUrl();
        // This early return also skips the size, cover, tags and progress listener below, which
        // keep what the earlier bind with this URL set.
        if (url != null && url.equals(videoPlayer.getCurrentVideoPath())) {
            return;
        }

        videoPlayer.setVideoSize(mainProduct.getWidth(), mainProduct.getHeight());
        videoPlayer.setDynamicHeightByVideo(1.2f);
        videoPlayer.setVideoPath(url);
        ImageLoader.loadImage(model.title, videoPlayer.getCoverView(), PlaceholderUtils.getPlaceholder(model.title));

        // set tag
        tagLayout.setSourceSize(mainProduct.getWidth(), mainProduct.getHeight());
        tagLayout.setMaxRatio(1.2f);
        tagLayout.setSupportClick(false);
        tagLayout.setProductTags(model.featured, mainProduct.getTags());
        // Each progress callback hands the playback position to the tag layout so tags match the
        // current point of the video.
        videoPlayer.setProgressListener(new NortaDexVideoPlayer.ProgressListener() {
            @Override
            public void onProgress(int percent, long position) {
                tagLayout.updateTagVisibility(position);
            }
        });
    }

    public void setLiked(boolean liked) {
        if (liked) {
            likeText.setText(AppResources.StringRes.home_play_end_liked);
            TextViewUtils.setTopDrawable(likeText, AppResources.DrawableRes.play_end_liked);
        } else {
            likeText.setText(AppResources.StringRes.home_play_end_like);
            TextViewUtils.setTopDrawable(likeText, AppResources.DrawableRes.play_end_like);
        }
    }
}
