/*
 * Binds a list of media folders to recycler rows, where each row shows the folder's name, its
 * video count and a cover image loaded from a local file path. Each holder is passed through the
 * base adapter's clickable wrapper when it is created. The holder looks up its three views once,
 * so binding only sets two texts and starts one image load.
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
import com.renvozo.nortadex.common.utils.MediaProvider.BucketModel;
import com.renvozo.nortadex.common.utils.UrlUtil;

import imageconfig.ImageOptions;

import java.util.List;

import recycler.BaseItemAdapter;

/**
 * The video catalog's rows: a folder's newest video, its name and how many videos it holds.
 */
public class BucketAdapter extends BaseItemAdapter<BucketAdapter.BucketHolder> {

    /**
     * The constructor stores the caller's list as it is, so later changes to that list appear only
     * after the adapter is told to refresh.
     */
    private final List<BucketModel> buckets;

    public BucketAdapter(List<BucketModel> buckets) {
        this.buckets = buckets;
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public BucketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        return clickable(new BucketHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_video_bucket_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(BucketHolder holder, int position) {
        BucketModel bucket = buckets.get(position);
        holder.name.setText(bucket.getName());
        holder.count.setText(String.valueOf(bucket.getCount()));
        // The cover path is given the file scheme so the image loader reads it from local storage.
        ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, bucket.getCoverPath()),
                holder.cover, ImageOptions.getDisplayOptions());
    }

    static class BucketHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        BucketHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_video_bucket_cover);
            name = (TextView) itemView.findViewById(R.id.tv_video_bucket_name);
            count = (TextView) itemView.findViewById(R.id.tv_video_bucket_count);
        }
    }
}
