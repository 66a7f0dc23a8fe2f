/*
 * Matches ProductDetailModel entries and shows them in a FeedVideoViewHolder inflated from the
 * video-cover layout. It keeps the most recently created holder so that getPlayer and setMuted can
 * reach it. Until a holder exists, getPlayer returns null and setMuted does nothing.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.video.NortaDexVideoPlayer;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.ProductDetailModel;
import app.home.content.FeedVideoViewHolder;
import resources.AppResources;

public class VideoDelegate implements AdapterDelegate<List<Object>> {
    private FeedVideoViewHolder holder;
    /**
     * Read only when a holder is created, so setVideoType must be called before onCreateViewHolder
     * to take effect. It defaults to 0.
     */
    private int videoType;

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.get(position) instanceof ProductDetailModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(AppResources.LayoutRes.content_video_cover, parent, false);
        // Replacing the stored holder here means getPlayer and setMuted act only on the newest
        // holder, even while older ones are still attached.
        holder = new FeedVideoViewHolder(view, videoType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((FeedVideoViewHolder) holder).bind((ProductDetailModel) items.get(position));
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public NortaDexVideoPlayer getPlayer() {
        if (holder == null) {
            return null;
        }

        return holder.videoPlayer;
    }

    public void setMuted(boolean muted) {
        if (holder != null) {
            holder.setLiked(muted);
        }
    }
}
