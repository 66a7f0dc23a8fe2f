/*
 * Backs a grid of up to five feedback images followed by an add cell. The image list starts with
 * one sentinel string standing for the add cell, and new images are inserted before it, so adapter
 * positions match list positions and the last entry is the add cell. Taps on pictures, delete
 * buttons and the add cell all reach this adapter's onClick. onClick reads the position stored as
 * a view tag and forwards it to the OnImageActionListener.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String ADD_TAG = "add";

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADD = 2;
    OnImageActionListener listener;
    List<String> images = new ArrayList<>();

    /**
     * Because the list starts with only the sentinel, an empty adapter still shows one add cell.
     */
    public FeedbackImageAdapter() {
        images.add(ADD_TAG);
    }

    public interface OnImageActionListener {
        void onAddClicked();

        void onImageClicked(int position);

        void onImageDeleted(int position);
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    protected int getMaxCount() {
        return 5;
    }

    public List<String> getImages() {
        // Returns a view of the list without its last entry, the sentinel. The view is backed by
        // the list.
        return images.subList(0, images.size() - 1);
    }

    public String getImage(int position) {
        return images.get(position);
    }

    public void removeImage(int position) {
        // Only removes the entry and makes no notify call, so the caller must refresh the adapter.
        images.remove(position);
    }

    public void addImage(String image) {
        // size() - 1 is the image count without the sentinel. With four images, a fifth is
        // inserted just before the sentinel; with five, the new image is ignored.
        if (!TextUtils.isEmpty(image) && images.size() - 1 < getMaxCount()) {
            images.add(images.size() - 1, image);
            notifyDataSetChanged();
        }
    }

    public void replaceImage(String oldImage, String newImage) {
        if (TextUtils.isEmpty(oldImage) || TextUtils.isEmpty(newImage)) {
            return;
        }

        // Only the first entry equal to oldImage is replaced, and the adapter refreshes only when
        // a match is found.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(oldImage)) {
                images.set(i, newImage);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last is an image, and the last is the add cell. With three
        // images, positions 0 to 2 are images and position 3 is the add cell.
        return position < (images.size() - 1) ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder holder;

        // Image cells listen for taps on the picture and the delete button, while the add cell
        // listens on its whole item view. Unknown view types fall through to the add cell.
        switch (viewType) {
            case TYPE_IMAGE:
                holder = ImageViewHolder.create(parent);
                holder.ivSelectedImage.setOnClickListener(this);
                holder.ivSelectedImageDel.setOnClickListener(this);
                break;
            case TYPE_ADD:
            default:
                holder = AddViewHolder.createAddHolder(parent);
                holder.itemView.setOnClickListener(this);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_IMAGE) {
            String image = images.get(position);
            ((ImageViewHolder) holder).bindImage(position, image);

        } else if (itemViewType == TYPE_ADD) {
            AddViewHolder addHolder = ((AddViewHolder) holder);
            // The add cell's position equals the image count, so it hides once five images are
            // present, at position 5. It shows when fewer remain.
            if (position >= getMaxCount()) {
                addHolder.itemView.setVisibility(View.GONE);
            } else {
                addHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. The two image ids read the position tag set in bindImage, and
        // any other id is treated as the add cell.
        switch (view.getId()) {
            case R.id.iv_selected_image:
                if (listener != null) {
                    Integer tag = (Integer) view.getTag(view.getId());
                    listener.onImageClicked(tag);
                }
                break;
            case R.id.iv_selected_image_del:
                if (listener != null) {
                    Integer tag = (Integer) view.getTag(view.getId());
                    listener.onImageDeleted(tag);
                }
                break;
            default:
                if (listener != null) {
                    listener.onAddClicked();
                }
                break;
        }
    }

    static class AddViewHolder extends ImageViewHolder {
        FrameLayout addLayout;

        public AddViewHolder(View view) {
            super(view);
            ivSelectedImage.setVisibility(View.GONE);
            ivSelectedImageDel.setVisibility(View.GONE);
            // The add cell reuses the image cell layout, hiding the picture and delete button and
            // showing its add frame instead.
            addLayout = (FrameLayout) view.findViewById(R.id.fl_common_image_add);
            addLayout.setVisibility(View.VISIBLE);
        }

        static AddViewHolder createAddHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_image_item, parent, false);
            return new AddViewHolder(view);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_selected_image)
        ImageView ivSelectedImage; // 图片
        @BindView(R.id.iv_selected_image_del)
        ImageView ivSelectedImageDel; // 删除按钮

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        static ImageViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_image_item, parent, false);
            return new ImageViewHolder(view);
        }

        void bindImage(int position, String image) {
            ImageLoader.getInstance().displayImage(image, ivSelectedImage);
            // Positions are stored as tags keyed by each view's own id, which onClick reads back
            // with the same key. They hold the position from the most recent bind.
            ivSelectedImage.setTag(ivSelectedImage.getId(), position);
            ivSelectedImageDel.setTag(ivSelectedImageDel.getId(), position);
        }
    }
}
