/*
 * Step view holder with a play/pause button and a progress bar. It wires the inherited previous
 * and next buttons, toggles its playing flag and icon on each click, and forwards each toggle to a
 * PlayControlListener. Progress updates drive the bar and reset the button state once they reach
 * 100. setListener must be called before the play button is first clicked, because the click
 * handler calls the listener directly.
 */
package app.melmeria.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import resources.AppResources;

import com.renvozo.nortadex.galderel.melmeria.playplan.BaseStepFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepViewHolder;

/**
 * 封装方案步骤的播放控制
 */

public class PlayControlHolder extends StepViewHolder {

    public interface PlayControlListener {
        void onPlay();
        void onPause();
    }

    private PlayControlListener listener;

    private ImageView playButton;

    private ProgressBar progressBar;


    /**
     * Set to true by onBind and to false by onUnbind; the click handler reads it to choose its
     * branch.
     */
    private boolean playing;

    public PlayControlHolder(View itemView, BaseStepFragment stepFragment) {
        super(itemView, stepFragment);
    }

    public void setListener(PlayControlListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initItemView(View itemView) {
        ImageView prevButton = (ImageView) itemView.findViewById(AppResources.IdRes.ivPlayPlanPrev);
        ImageView nextButton = (ImageView) itemView.findViewById(AppResources.IdRes.ivPlayPlanNext);
        setPrevButton(prevButton);
        setNextButton(nextButton);

        playButton = (ImageView) itemView.findViewById(AppResources.IdRes.ivPlayPlanControl);
        progressBar = (ProgressBar) itemView.findViewById(AppResources.IdRes.pbPlayPlanProgress);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the inherited navigator is null.
                if (navigator == null) return;
                if (v == playButton) {
                    // The flag and icon are switched through onUnbind or onBind before the
                    // listener is told.
                    if (playing) {
                        onUnbind();
                        listener.onPlay();
                    } else {
                        onBind();
                        listener.onPause();
                    }
                }
            }
        };

        playButton.setOnClickListener(clickListener);

    }

    @Override
    public void onBind() {
        playing = true;
        playButton.setImageResource(AppResources.DrawableRes.lanvavo_plan_step_video_play);
    }

    @Override
    public void onUnbind() {
        playing = false;
        playButton.setImageResource(AppResources.DrawableRes.lanvavo_plan_step_video_pause);
    }

    @Override
    public void onPositionChanged(int progress) {
        progressBar.setProgress(progress);
        // Any progress of 100 or more calls onBind, which sets playing to true and shows the play
        // drawable.
        if (progress >= 100) {
            // 播放完毕 设置button状态/暂停状态
            onBind();
        }
    }
}
