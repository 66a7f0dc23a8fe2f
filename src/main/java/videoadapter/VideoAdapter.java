/*
 * Binds one folder's videos to grid cells, where each cell shows a picture loaded from the video's
 * file path and its length as minutes and zero-padded seconds. Each holder is passed through the
 * base adapter's clickable wrapper when it is created, and it looks up its two views once.
 */
package videoadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.common.utils.UrlUtil;

import imageconfig.ImageOptions;

import java.util.List;
import java.util.Locale;

import recycler.BaseItemAdapter;

/**
 * The video grid of one folder: each video's picture and its length (m:ss).
 */
public class VideoAdapter extends BaseItemAdapter<VideoAdapter.VideoHolder> {

    /**
     * The caller's list is kept as given, so it must stay in step with the notifications the
     * adapter receives.
     */
    private final List<MediaModel> videos;

    public VideoAdapter(List<MediaModel> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return clickable(new VideoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_video_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        MediaModel video = videos.get(position);
        // Dividing by 1000 with integer division drops the remainder, so 125999 becomes 125
        // seconds, which shows as 2:05.
        long seconds = video.getEditTime() / 1000;
        // Minutes are not capped at 60, so 3725 seconds shows as 62:05. Locale.US keeps the digits
        // ASCII whatever the device locale is.
        holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        // The video's own file path is handed to the image loader with the file scheme, and the
        // loader produces the picture from it.
        ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, video.getPath()),
                holder.image, ImageOptions.getDisplayOptions());
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView duration;

        VideoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_video_item);
            duration = (TextView) itemView.findViewById(R.id.tv_video_item_duration);
        }
    }
}
