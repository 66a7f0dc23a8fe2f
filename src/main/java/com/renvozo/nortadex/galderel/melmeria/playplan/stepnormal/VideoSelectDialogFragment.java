/*
 * Dialog that lists a step's videos. Picking one saves its id in preferences under a per-step key,
 * tells the external listener, and dismisses the dialog. Static helpers report whether a choice is
 * still needed and read the saved id. The back button and dialog cancel both open the end-plan
 * prompt, which finishes the activity on confirm. show() sets stepVO on the new instance before
 * adding it, so it must be the entry point.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import app.decor.BaseDividerDecoration;
import app.device.ScreenUtils;
import app.drawable.TextDrawableHelper;
import app.util.PreferenceUtils;

import common.CollectionUtils;

import com.renvozo.nortadex.R;

import java.util.Collection;

/**
 * 选择视频播放的对话框
 */
public class VideoSelectDialogFragment extends BaseDialogFragment {
    private static final String TAG = VideoSelectDialogFragment.class.getSimpleName();
    /**
     * Prefix of the per-step preference key; buildPrefKey appends the step id.
     */
    private static final String SELECTED_VIDEO_KEY = "lanvavo.plan.pref.selectvideo.id";

    private RecyclerView videoGrid;

    private ImageView backButton;

    private TextView titleText;

    private PlanStepVO stepVO;

    private VideoSelectAdapter.OnVideoSelectListener selectListener;

    private BackClickListener backListener;

    private VideoSelectAdapter adapter;

    /**
     * True only for a non-null step with more than one valid video and no saved id above 0. For
     * example, 3 valid videos with nothing saved reads -1, which is ≤ 0, so the result is true.
     */
    public static boolean needsVideoSelection(PlanStepVO stepVO) {
        return stepVO != null
                && CollectionUtils.size((Collection) stepVO.getValidStepVideoList()) > 1
                && getSavedVideoId(stepVO) <= 0;
    }

    /**
     * For example, step id 42 gives "lanvavo.plan.pref.selectvideo.id.42". stepVO must be
     * non-null.
     */
    private static String buildPrefKey(PlanStepVO stepVO) {
        return String.format("%s.%d", SELECTED_VIDEO_KEY, stepVO.getId());
    }

    /**
     * Returns -1 when nothing is stored for the step. stepVO must be non-null because the key is
     * built from its id.
     */
    public static long getSavedVideoId(PlanStepVO stepVO) {
        return PreferenceUtils.getLong(buildPrefKey(stepVO), -1L);
    }

    /**
     * Saves nothing when either argument is null, so needsVideoSelection keeps returning true.
     */
    public static void saveSelectedVideo(PlanStepVO stepVO, PlanStepVO.StepVideoInfoVO videoInfo) {
        if (stepVO == null || videoInfo == null) {
            return;
        }
        PreferenceUtils.putLong(buildPrefKey(stepVO), videoInfo.getVideoId());
    }

    /**
     * Returns the instance so the caller can attach a select listener right after adding it; the
     * listener is only read once a video is tapped.
     */
    public static VideoSelectDialogFragment show(FragmentManager fragmentManager,
                                                 PlanStepVO stepVO) {
        VideoSelectDialogFragment selectDialog = new VideoSelectDialogFragment();
        selectDialog.stepVO = stepVO;
        FragmentUtil.addFragmentWithTag(fragmentManager, selectDialog, TAG);
        return selectDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lanvavo_plan_step_video_select_fragment, container,
                false);
        // initViews creates the adapter, so it must run before loadVideos hands the step to it.
        initViews(view);
        loadVideos();
        return view;
    }

    private void initViews(View view) {
        videoGrid = (RecyclerView) view.findViewById(R.id.rvPlanStepVideoGrid);
        backButton = (ImageView) view.findViewById(R.id.ivPlanStepVideoBack);
        titleText = (TextView) view.findViewById(R.id.tvPlanStepVideoTitle);
        Context context = view.getContext();

        setupBackButton(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        videoGrid.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing of 20 dp in a transparent colour between rows, with no divider before the first
        // row or after the last.
        final BaseDividerDecoration decoration = new BaseDividerDecoration(ScreenUtils.dipToPx(
                context, 20));
        decoration.setHeaderDividerEnabled(false);
        decoration.setFooterDividerEnabled(false);
        decoration.setDividerColor(ContextCompat.getColor(context,
                R.color.transparent));
        videoGrid.addItemDecoration(decoration);
        adapter = new VideoSelectAdapter();
        // The choice is saved before the listener runs, then the dialog dismisses itself.
        adapter.setOnVideoSelectListener(new VideoSelectAdapter.OnVideoSelectListener() {
            @Override
            public void onVideoSelected(PlanStepVO stepVO, PlanStepVO.StepVideoInfoVO video) {
                saveSelectedVideo(stepVO, video);
                if (selectListener != null) {
                    selectListener.onVideoSelected(stepVO, video);
                }
                dismiss();
            }
        });
        videoGrid.setAdapter(adapter);

        TextDrawableHelper.setDrawables(titleText, R.color.white, 4, 10);
        backListener = new BackClickListener();
        // Cancelling the dialog leads to the same end-plan prompt as the back button.
        setCancelListener(backListener);
    }

    private void loadVideos() {
        adapter.setPlanStep(stepVO);
    }

    private void exitActivity() {
        // Does nothing if the fragment is no longer attached to an activity.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        EndPlanDialogHelper.showEndPlanDialog(stepVO, activity, new EndPlanDialogHelper.EndPlanCallback() {
            @Override
            public void onEndConfirmed(DialogInterface dialog) {
                activity.finish();
            }

            // Choosing to continue does nothing, so this dialog stays open.
            @Override
            public void onContinueConfirmed(DialogInterface dialog) {
            }
        });
    }

    public void setOnVideoSelectListener(VideoSelectAdapter.OnVideoSelectListener listener) {
        this.selectListener = listener;
    }

    private void setupBackButton(ImageView backButton) {
    }

    private class BackClickListener implements CancelListener {
        @Override
        public void onCancel() {
            exitActivity();
        }
    }
}
