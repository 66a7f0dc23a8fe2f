/*
 * Lists a plan step's valid videos as clickable cards, each with a cover image and a name, and
 * reports the tapped video together with its step to an optional listener. setPlanStep supplies
 * both the step and the list and refreshes every row. Each view holder keeps the step and video it
 * last bound, so a click can hand them back without looking anything up.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.R;

import java.util.List;

public class VideoSelectAdapter extends RecyclerView.Adapter {

    PlanStepVO planStep;
    private List<PlanStepVO.StepVideoInfoVO> videoList;
    private OnVideoSelectListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_plan_step_video_select_item_layout, parent, false);
        return new VideoSelectViewHolder(view);
    }

    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoSelectViewHolder cateHolder = (VideoSelectViewHolder) holder;
        // videoList is assigned only by setPlanStep; until then the list counts no rows, so no
        // row binds.
        cateHolder.bind(planStep, videoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setPlanStep or when the step yields none, counts zero rows.
        return videoList == null ? 0 : videoList.size();
    }

    public void setPlanStep(PlanStepVO planVO) {
        // A null step is ignored and the previously shown list stays.
        if (planVO == null) {
            return;
        }
        planStep = planVO;
        videoList = planStep.getValidStepVideoList();

        notifyDataSetChanged();
    }

    private class VideoSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private ImageView coverImage;
        private int position;
        private PlanStepVO.StepVideoInfoVO videoInfo;
        private PlanStepVO planStep;

        public VideoSelectViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvPlanStepVideoName);
            coverImage = (ImageView) itemView.findViewById(R.id.ivPlanStepVideoPic);
            // Each card gets a white background, with 27 dp converted to pixels for the current
            // screen as the round-rect size argument.
            DrawableUtils.setRoundRectBackground(itemView, Color.WHITE, ScreenUtils.dipToPx(itemView.getContext(), 27));
            // The holder handles its own clicks and reads the listener at click time, so a
            // listener set after binding still applies.
            itemView.setOnClickListener(this);
        }

        void bind(PlanStepVO planStep, PlanStepVO.StepVideoInfoVO videoInfo, int position) {
            // A null entry leaves the holder unchanged, so a recycled holder keeps showing and
            // reporting the video it bound before.
            if (videoInfo == null) {
                return;
            }
            this.planStep = planStep;
            this.videoInfo = videoInfo;
            this.position = position;
            ImageLoader.loadPlain(coverImage, videoInfo.getCoverPicUrl());
            TextViewUtils.setTextSafe(nameText, videoInfo.getName());
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Hands back the step and video from the last bind, not an entry looked up by
                // position.
                listener.onVideoSelected(planStep, videoInfo);
            }
        }
    }

    public interface OnVideoSelectListener {
        void onVideoSelected(PlanStepVO planStep, PlanStepVO.StepVideoInfoVO videoVO);
    }
}
