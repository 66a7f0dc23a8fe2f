/*
 * Backs a grid of the pictures picked for a post. The cell count is the list's size, plus one add
 * cell while that size is under SelectImgsActivity.MAX_SELECT_COUNT. The add cell sends the user
 * back to picking, a picture cell reports its original path for editing, and a picture's delete
 * mark reports its model and redraws. The adapter does not change the list itself: removals and
 * new lists come from the listener's owner, and setImgs and refreshImgs only swap the reference
 * without redrawing.
 */
package imggrid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivity;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;

import imageconfig.ImageOptions;

import java.util.List;

/**
 * The pictures of an image post on its publish screen: each edited picture (tap: edit it again,
 * its delete mark: remove it) and, below the picker's limit, a last cell that goes back to pick
 * more.
 */
public class ImgGridAdapter extends BaseAdapter {

    public interface ImgGridListener {
        void onPathReady(String path);

        void onBackToSelect();

        void onImgRemoved(ImgFilterEditModel removed);
    }

    private final Context context;
    private List<ImgFilterEditModel> imgs;
    /**
     * Must be set before the grid can be tapped, since each click handler calls it without a null
     * check.
     */
    private ImgGridListener listener;

    public ImgGridAdapter(Context context, List<ImgFilterEditModel> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    public void setListener(ImgGridListener listener) {
        this.listener = listener;
    }

    public void setImgs(List<ImgFilterEditModel> imgs) {
        this.imgs = imgs;
    }

    public void refreshImgs(List<ImgFilterEditModel> imgs) {
        this.imgs = imgs;
    }

    /**
     * With n pictures and n below the limit, getCount is n + 1 and position n is the add cell; at
     * the limit there is no add cell.
     */
    private boolean hasAddCell() {
        return imgs.size() < SelectImgsActivity.MAX_SELECT_COUNT;
    }

    @Override
    public int getCount() {
        return imgs.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no model, hence null.
        return position < imgs.size() ? imgs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.publish_img_grid_item, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_img_grid_item);
        View delete = view.findViewById(R.id.iv_img_grid_item_del);
        // Recycled views keep their old listeners and delete-mark visibility, so both kinds of
        // cell set them again on every bind.
        if (position >= imgs.size()) {
            image.setImageResource(R.drawable.publish_img_add_ic);
            delete.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBackToSelect();
                }
            });
            return view;
        }
        final ImgFilterEditModel model = imgs.get(position);
        ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, shownPath(model)), image,
                ImageOptions.getDisplayOptions());
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImgRemoved(model);
                // Redraws after the listener has had the chance to remove the model from the list
                // this adapter holds.
                notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing starts from the original path, not from the filtered or compressed file
                // shown in the cell.
                listener.onPathReady(model.getPath());
            }
        });
        return view;
    }

    /** The filtered picture if there is one, else the compressed one, else the original. */
    private static String shownPath(ImgFilterEditModel model) {
        // E.g. a model with a compressed path and no filtered path shows the compressed file.
        if (!TextUtils.isEmpty(model.getImgFilteredCachePath())) {
            return model.getImgFilteredCachePath();
        }
        return TextUtils.isEmpty(model.getCompressPath()) ? model.getPath() : model.getCompressPath();
    }
}
