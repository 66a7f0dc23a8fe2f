/*
 * Shows the video choices of one plan step as a row of items and keeps exactly one of them marked
 * selected. The selection is stored as a flag on the video objects themselves, not in the adapter.
 * setVideos marks the first video when none is flagged. A tap on another item moves the flag to
 * that item, rebinds every row and reports the new position to the registered listener. Because
 * the flags live on the caller's objects, a list passed in again later still shows the last
 * choice.
 */
package melmeria.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.StringUtils;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import common.CollectionUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public class InstrumentAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list object, but its elements are the caller's objects. Selection
     * flags set here are therefore seen by anyone else holding those videos.
     */
    private List<PlanStepVO.StepVideoInfoVO> videos = new ArrayList<>();
    /**
     * Set during binding from the item whose flag is selected. The click handler checks the item's
     * own flag to ignore taps on the current item.
     */
    private int selectedIndex;

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createInstrumentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((InstrumentViewHolder) holder, position);
    }

    public void setVideos(List<PlanStepVO.StepVideoInfoVO> stepVideos) {
        // Clearing first means a null or empty argument leaves the adapter with zero items.
        this.videos.clear();
        if (!CollectionUtils.isEmpty(stepVideos)) {
            boolean selected = false;

            for (PlanStepVO.StepVideoInfoVO video : stepVideos) {
                if (video.isSelected()) {
                    selected = true;

                    break;
                }
            }

            // Ensures at least one video is flagged. For example, three unflagged videos leave the
            // first one selected. If several are already flagged, all of them stay flagged.
            if (!selected) {
                stepVideos.get(0).setSelected(true);
            }

            this.videos.addAll(stepVideos);
        }

        this.notifyDataSetChanged();
    }

    public InstrumentViewHolder createInstrumentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.beauty_plan_instrument_item, parent, false);

        return new InstrumentViewHolder(itemView);
    }

    public void bindViewHolder(InstrumentViewHolder holder, int position) {
        holder.bind(videos.get(position), position);
    }

    public class InstrumentViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        /**
         * Written by bind and read by the click listener to know which video was tapped. It is not
         * updated when bind receives a null video.
         */
        int position;

        InstrumentViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(AppResources.IdRes.ivInstrument);
            titleView = itemView.findViewById(AppResources.IdRes.tvInstrumentTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the item that is already selected changes nothing and does not
                    // notify the listener.
                    if (videos.get(position).isSelected()) {
                        return;
                    }

                    // All flags are cleared before the tapped one is set, so exactly one video is
                    // selected after a click.
                    for (PlanStepVO.StepVideoInfoVO planVideo : videos) {
                        planVideo.setSelected(false);
                    }
                    videos.get(position).setSelected(true);

                    // A full rebind is needed because both the old and the new selected rows
                    // change background and text color.
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onInstrumentSelected(position);
                    }
                }
            });
        }

        public void bind(PlanStepVO.StepVideoInfoVO video, int position) {
            // A null video leaves the holder's previous image, text and position in place.
            if (video == null) {
                return;
            }

            this.position = position;
            // A blank cover URL clears the image, so a recycled row does not keep another video's
            // picture.
            if (!StringUtils.isBlank(video.getCoverPicUrl())) {
                ImageLoader.loadPlain(iconView, video.getCoverPicUrl());
            } else {
                iconView.setImageDrawable(null);
            }

            if (!StringUtils.isBlank(video.getName())) {
                titleView.setText(video.getName());
            } else {
                titleView.setText("");
            }

            // Both branches set the background and the text color, so recycled rows never keep the
            // previous row's selection look.
            if (video.isSelected()) {
                selectedIndex = position;
                itemView.setBackgroundResource(AppResources.DrawableRes.beauty_plan_instrument_select);
                titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), AppResources.Color2.color_FF4E87_100));
            } else {
                itemView.setBackgroundResource(AppResources.DrawableRes.beauty_plan_instrument_unselect);
                titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), AppResources.Color2.color_333333_100));
            }
        }
    }

    private OnInstrumentClickListener listener;

    public interface OnInstrumentClickListener {
        void onInstrumentSelected(int selected);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null stops the
     * notifications.
     */
    public void setListener(OnInstrumentClickListener listener) {
        this.listener = listener;
    }
}
