package adapter;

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

import recycler.BaseItemAdapter;

/**
 * The picture picker's grid: the camera cell at position 0, then the album's pictures (item p is
 * media p - 1) with their check marks. A "notifySelected" payload only redraws the check mark.
 */
public class MediaAdapter extends BaseItemAdapter<MediaAdapter.MediaHolder> {

    /** Grid scroll (px) over which the floating camera button fades in. */
    public static final int SCROLL_ALPHA_DISTANCE = 300;

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_MEDIA = 1;

    private final List<MediaModel> mediaList;

    public MediaAdapter(List<MediaModel> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        return mediaList.size() + 1;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return clickable(new MediaHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_media_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position, List<Object> payloads) {
        if (position > 0 && payloads.contains("notifySelected")) {
            holder.bindCheck(mediaList.get(position - 1));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        if (position == 0) {
            holder.image.setImageResource(R.drawable.publish_album_camera_ic);
            holder.check.setVisibility(View.GONE);
            return;
        }
        MediaModel model = mediaList.get(position - 1);
        holder.check.setVisibility(View.VISIBLE);
        holder.bindCheck(model);
        ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, model.getPath()),
                holder.image, ImageOptions.getDisplayOptions());
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_media_item);
            check = (TextView) itemView.findViewById(R.id.tv_media_item_check);
        }

        void bindCheck(MediaModel model) {
            check.setSelected(model.isChecked());
        }
    }
}
