/*
 * Shows one skin-test result as a level bar with up to three named bands under it and, when
 * animated, two dashed marker lines with labels for the current and previous readings.
 * setLevelData waits 250 ms, then gives the bar its progress values and level, places the markers
 * and sizes the bands from layoutWidth, which only onSizeChanged sets. When the bar reports
 * onFinished through listener, the current label and line fade in together. The previous label and
 * line fade in only after the current label's fade ends, so the previous reading always appears
 * second.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;
import com.renvozo.nortadex.widget.viewgroup.DashLineView;

import app.device.ScreenUtils;

import app.graphics.ColorUtils;

import app.thread.ThreadUtils;

import util.BucketSorter;

import report.ErrorReporter;

import resources.AppResources;

import java.util.List;

/**
 * 肤质检测包含不同的等级
 *
 */
public class InstrumentReportLevelLayout extends RelativeLayout{

    private InstrumentReportLevelBar levelBar;
    private TextView level1Text, level2Text, level3Text;
    private DashLineView dashLevel2,dashLevel3;
    /**
     * Width in pixels from the last onSizeChanged. It is zero until the first layout pass, and
     * every band width and label clamp below is measured against it.
     */
    private int layoutWidth;

    private TextView previousText,currentText;
    private DashLineView previousBaseLine,currentBaseLine;
    private View anchorLayout;
    /**
     * Space kept for one marker label, 44 dp in pixels. It decides whether a label fits on the
     * side of its line it would normally take.
     */
    private int labelWidth;

    public InstrumentReportLevelLayout(Context context) {
        this(context,null);
    }

    public InstrumentReportLevelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InstrumentReportLevelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews(){

        labelWidth = ScreenUtils.dipToPx(getContext(),44.0f);
        View rootLayout = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.lanvavo_instrument_report_level_layout,this);
        previousBaseLine = (DashLineView) rootLayout.findViewById(AppResources.IdRes.previousBaseLine);
        currentBaseLine = (DashLineView) rootLayout.findViewById(AppResources.IdRes.currentBaseLine);
        level3Text = (TextView) rootLayout.findViewById(AppResources.IdRes.tVLevel3);
        level2Text = (TextView) rootLayout.findViewById(AppResources.IdRes.tVLevel2);
        level1Text = (TextView) rootLayout.findViewById(AppResources.IdRes.tVLevel1);
        dashLevel2 = (DashLineView) rootLayout.findViewById(AppResources.IdRes.levelDash2);
        dashLevel3 = (DashLineView) rootLayout.findViewById(AppResources.IdRes.levelDash3);
        levelBar = (InstrumentReportLevelBar) rootLayout.findViewById(AppResources.IdRes.levelBar);
        previousText = (TextView) rootLayout.findViewById(AppResources.IdRes.tVPrevious);
        currentText = (TextView) rootLayout.findViewById(AppResources.IdRes.tVCurrent);
        anchorLayout = findViewById(AppResources.IdRes.rlAnchor);

        // listener is a field initializer, so it is already assigned here: instance initializers
        // run after super() returns and before the constructor body calls initViews.
        levelBar.setCallback(listener);
    }

    /**
     * 显示肤质检测等级数据
     */
    public void setLevelData(final InstrumentReportVO.DetectQuestionModelsBean bean,final boolean animate){

        // A null bean leaves the layout as it was, and nothing is scheduled.
        if (bean == null) return;

        // Everything below runs 250 ms later and reads layoutWidth and the bar's marker positions
        // at that moment. If onSizeChanged has not run by then, layoutWidth is zero and every band
        // width is zero.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int level = BucketSorter.getRiskLevel(bean.getRiskType());
                // This runs before layoutLabels, which reads getCurrentBaseLine and
                // getPreviousBaseLine from the bar.
                levelBar.setProgress(bean.getProgressVal(),bean.getLastProgressVal(),level,bean.getRiskType());
                // Without animation the whole marker area is hidden and no label positions are
                // computed. The bands are filled either way.
                if (!animate) {
                    anchorLayout.setVisibility(GONE);
                }else {
                    anchorLayout.setVisibility(VISIBLE);
                    layoutLabels(bean, level);
                }
                setDecsArea(bean);
            }
        },250L);

    }

    /**
     * 配置描述区域
     */
    private void setDecsArea(final InstrumentReportVO.DetectQuestionModelsBean bean){

        List<InstrumentReportVO.DetectQuestionModelsBean.LevelVO> levelVOS = bean.getAllSubTargets();
        if(levelVOS == null) return;

        // Only the first three entries are used, one per band TextView. A shorter list fills fewer
        // bands and leaves the others as they were, and a null entry is skipped but still uses up
        // its slot.
        for (int i = 0; i < 3; i++) {
            if(i > levelVOS.size()-1) break;

            InstrumentReportVO.DetectQuestionModelsBean.LevelVO levelVO = levelVOS.get(i);

            if(levelVO == null) continue;

            // hasBgColor marks whether a background color is applied. A color string Color.parseColor cannot
            // read is reported, and the text keeps its current background.
            int bgColor = -1;
            boolean hasBgColor = false;
            try {
                bgColor = Color.parseColor(levelVO.getColor());
                hasBgColor = true;
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

            // A textGravity of -1 aligns the name to the start, 1 to the end, and any other value
            // centres it. Vertical centring is added in every case.
            int gravity = Gravity.CENTER;//中间位置
            if (levelVO.getTextGravity() == -1) {
                gravity = Gravity.START;// 靠左
            } else if (levelVO.getTextGravity() == 1) {
                gravity = Gravity.END;// 靠右
            }

            if(i == 0) {

                LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) level1Text.getLayoutParams();
                level1Text.setGravity(gravity | Gravity.CENTER_VERTICAL);

                if(hasBgColor) {
                    level1Text.setBackgroundColor(bgColor);
                }

                // The ratio acts as a percentage of layoutWidth, and the product is truncated to
                // int before the integer division. With layoutWidth 1000 and ratio 30, the band is
                // 1000 * 30 / 100 = 300 px wide.
                params.width = (int) (layoutWidth * levelVO.getRatio()) / 100;
                level1Text.setLayoutParams(params);
                level1Text.setText(levelVO.getName());

            }else if(i == 1) {

                LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) level2Text.getLayoutParams();
                level2Text.setGravity(gravity | Gravity.CENTER_VERTICAL);

                if(hasBgColor){
                    level2Text.setBackgroundColor(bgColor);
                }

                // Only bands two and three have a dashed divider. The flag either shows it in the
                // fixed e4e4e4 colour or removes it from layout.
                if(levelVO.isShowDiv()){
                    dashLevel2.setDashColor(ColorUtils.getColor(AppResources.Color2.color_e4e4e4_100));
                    dashLevel2.setVisibility(VISIBLE);
                }else{
                    dashLevel2.setVisibility(GONE);
                }

                params.width = (int) (layoutWidth * levelVO.getRatio()) / 100;
                level2Text.setLayoutParams(params);
                level2Text.setText(levelVO.getName());

            }else {
                LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) level3Text.getLayoutParams();
                level3Text.setGravity(gravity | Gravity.CENTER_VERTICAL);

                if(hasBgColor){
                    level3Text.setBackgroundColor(bgColor);
                }

                params.width = (int) (layoutWidth * levelVO.getRatio()) / 100;
                level3Text.setLayoutParams(params);
                level3Text.setText(levelVO.getName());

                if(levelVO.isShowDiv()){
                    dashLevel3.setDashColor(ColorUtils.getColor(AppResources.Color2.color_e4e4e4_100));
                    dashLevel3.setVisibility(VISIBLE);
                }else{
                    dashLevel3.setVisibility(GONE);
                }
            }
        }

    }

    private void layoutLabels(InstrumentReportVO.DetectQuestionModelsBean bean,int level) {

        // The current marker line moves to the x position the bar reports. The previous line
        // always uses the fixed grey.
        int currentline = levelBar.getCurrentBaseLine();
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) currentBaseLine.getLayoutParams();
        lineParams.leftMargin = currentline;
        currentBaseLine.setDashColor(level);

        previousBaseLine.setDashColor(ColorUtils.getColor(AppResources.Color2.color_bebebe_100));

        currentText.setTextColor(level);
        RelativeLayout.LayoutParams currentTextParams = (RelativeLayout.LayoutParams) currentText.getLayoutParams();

        int previousline = levelBar.getPreviousBaseLine();
        RelativeLayout.LayoutParams previousLineParams = (RelativeLayout.LayoutParams) previousBaseLine.getLayoutParams();
        previousLineParams.leftMargin = previousline;
        RelativeLayout.LayoutParams previousTextParams = (RelativeLayout.LayoutParams) previousText.getLayoutParams();

        // The two labels are placed to point away from each other. When progress rose, the current
        // label sits right of its line and the previous label left of its own; otherwise the sides
        // swap. Each label flips to the other side if its usual side would run past layoutWidth or
        // below zero.
        if(bean.getProgressVal() > bean.getLastProgressVal()) {
            // Example with layoutWidth 1000 and labelWidth 132: a current line at 900 gives 900 +
            // 132 = 1032 > 1000, so the label starts at 768 and ends at the line. A line at 500
            // puts it at 500.
            if(currentline + labelWidth > layoutWidth) {
                currentTextParams.leftMargin = currentline - labelWidth;
            } else {
                currentTextParams.leftMargin = currentline;
            }

            if(previousline - labelWidth < 0) {
                previousTextParams.leftMargin = previousline;
            } else {
                previousTextParams.leftMargin = previousline - labelWidth;
            }
        } else {
            if(previousline + labelWidth > layoutWidth) {
                previousTextParams.leftMargin = previousline - labelWidth;
            } else {
                previousTextParams.leftMargin = previousline;
            }

            if(currentline - labelWidth < 0) {
                currentTextParams.leftMargin = currentline;
            } else {
                currentTextParams.leftMargin = currentline - labelWidth;
            }
        }

        // The new margins take effect only when the params are set back, which requests a new
        // layout. All four are applied after every margin is known.
        currentBaseLine.setLayoutParams(lineParams);
        previousBaseLine.setLayoutParams(previousLineParams);
        currentText.setLayoutParams(currentTextParams);
        previousText.setLayoutParams(previousTextParams);
    }

    /**
     * The bar calls this when it finishes. The current label and current line then start fading at
     * the same moment.
     */
    InstrumentReportLevelBar.Callback listener = new InstrumentReportLevelBar.Callback() {
        @Override
        public void onFinished() {
            animateCurrentText();
            animateCurrentLine();
        }
    };

    /**
     * Fades the current label from transparent to opaque over 800 ms and makes it visible as the
     * fade starts. Its end chains into the previous label and line, so those start about 800 ms
     * after the current ones.
     */
    private void animateCurrentText(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(currentText, "alpha", new float[]{0.0f,1.0f});
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The previous pair is started here rather than from listener, and that is what
                // keeps it second.
                if(previousText == null) return;

                animatePreviousText();
                animatePreviousLine();
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if(currentText == null) return;

                currentText.setVisibility(VISIBLE);
            }
        });

        animator.start();
    }

    private void animatePreviousText(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(previousText, "alpha", new float[]{0.0f,1.0f});
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if(previousText == null) return;

                previousText.setVisibility(VISIBLE);
            }
        });

        animator.start();
    }


    private void animateCurrentLine(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(currentBaseLine, "alpha", new float[]{0.0f,1.0f});
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if(currentBaseLine == null) return;

                currentBaseLine.setVisibility(VISIBLE);
            }
        });

        animator.start();
    }

    private void animatePreviousLine(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(previousBaseLine, "alpha", new float[]{0.0f,1.0f});
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if(previousBaseLine == null) return;

                previousBaseLine.setVisibility(VISIBLE);
            }
        });

        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only this sets layoutWidth, so a size change after setLevelData has run does not resize
        // the bands until setLevelData is called again.
        layoutWidth = w;
    }

}
