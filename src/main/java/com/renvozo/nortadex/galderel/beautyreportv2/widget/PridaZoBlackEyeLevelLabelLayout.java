/*
 * Shows, for each eye side, an icon, a level label and a dash line for each of the pigment, shadow
 * and blood sub-problems. setProblem first hides every piece. It then walks the problem's
 * sub-problems and routes each area level to one of three showXLevel helpers, chosen by the
 * sub-problem code. A bind only switches views on, so the result is the union of all entries
 * received. A null problem or an empty sub-problem list hides the whole layout.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.beautyreportv2.ReportConstants;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.widget.viewgroup.DashLineView;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.nortadex.R;

/**
 * desc:展现 色素、阴影、血管的程度
 */
public class PridaZoBlackEyeLevelLabelLayout extends LinearLayout {
    private static final int LEVEL_THRESHOLD_HIGH = 66;
    private static final int LEVEL_THRESHOLD_LOW = 33;

    /**
     * Each category has an icon, a level label and a dash line per side. All of them are looked up
     * once in initViews.
     */
    private ImageView pigmentLeftIcon;
    private ImageView pigmentRightIcon;

    private ImageView shadowLeftIcon;
    private ImageView shadowRightIcon;

    private ImageView bloodLeftIcon;
    private ImageView bloodRightIcon;

    private TextView bloodLeftLevel;
    private TextView bloodRightLevel;

    private DashLineView bloodLeftLine;
    private DashLineView bloodRightLine;
    private TextView shadowLeftLevel;
    private TextView shadowRightLevel;

    private DashLineView shadowLeftLine;
    private DashLineView shadowRightLine;

    private TextView pigmentLeftLevel;
    private TextView pigmentRightLevel;

    private DashLineView pigmentLeftLine;
    private DashLineView pigmentRightLine;

    public PridaZoBlackEyeLevelLabelLayout(Context context) {
        this(context, null);
    }

    public PridaZoBlackEyeLevelLabelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PridaZoBlackEyeLevelLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, subView is this layout, so each lookup searches the inflated
        // children.
        View subView = LayoutInflater.from(context).inflate(R.layout.beauty_report_black_eye_sub_layout, this, true);
        pigmentLeftIcon = (ImageView)subView.findViewById(R.id.ivPigmentLeft);
        pigmentRightIcon = (ImageView)subView.findViewById(R.id.ivPigmentRight);

        shadowRightIcon = (ImageView)subView.findViewById(R.id.ivShadowRight);
        shadowLeftIcon = (ImageView)subView.findViewById(R.id.ivShadowLeft);

        bloodRightIcon = (ImageView)subView.findViewById(R.id.ivBloodRight);
        bloodLeftIcon = (ImageView)subView.findViewById(R.id.ivBloodLeft);

        pigmentLeftLevel = (TextView)subView.findViewById(R.id.tvLeftPigmentLevel);
        pigmentLeftLine = (DashLineView)subView.findViewById(R.id.lineLeftPigment);

        pigmentRightLevel = (TextView)subView.findViewById(R.id.tvRightPigmentLevel);
        pigmentRightLine = (DashLineView)subView.findViewById(R.id.lineRightPigment);

        bloodLeftLevel = (TextView)subView.findViewById(R.id.tvLeftBloodLevel);
        bloodLeftLine = (DashLineView)subView.findViewById(R.id.lineLeftBlood);

        bloodRightLevel = (TextView)subView.findViewById(R.id.tvRightBloodLevel);
        bloodRightLine = (DashLineView)subView.findViewById(R.id.lineRightBlood);

        shadowLeftLevel = (TextView)subView.findViewById(R.id.tvLeftShadowLevel);
        shadowLeftLine = (DashLineView)subView.findViewById(R.id.lineLeftShadow);

        shadowRightLevel = (TextView)subView.findViewById(R.id.tvRightShadowLevel);
        shadowRightLine = (DashLineView)subView.findViewById(R.id.lineRightShadow);

        setOrientation(VERTICAL);
        // Starting with every piece hidden means nothing shows until setProblem has run.
        hideAllViews();
    }

    /**
     * Called before each bind so that pieces from a previous problem do not stay visible. Level
     * texts are cleared as well.
     */
    private void hideAllViews() {
        pigmentRightIcon.setVisibility(GONE);
        pigmentLeftIcon.setVisibility(GONE);
        shadowRightIcon.setVisibility(GONE);
        shadowLeftIcon.setVisibility(GONE);
        bloodRightIcon.setVisibility(GONE);
        bloodLeftIcon.setVisibility(GONE);

        pigmentLeftLevel.setVisibility(GONE);
        pigmentLeftLevel.setText("");
        pigmentLeftLine.setVisibility(GONE);
        pigmentRightLevel.setVisibility(GONE);
        pigmentRightLevel.setText("");
        pigmentRightLine.setVisibility(GONE);

        bloodLeftLevel.setVisibility(GONE);
        bloodLeftLevel.setText("");
        bloodLeftLine.setVisibility(GONE);
        bloodRightLevel.setVisibility(GONE);
        bloodRightLevel.setText("");
        bloodRightLine.setVisibility(GONE);

        shadowLeftLevel.setVisibility(GONE);
        shadowLeftLevel.setText("");
        shadowLeftLine.setVisibility(GONE);
        shadowRightLevel.setVisibility(GONE);
        shadowRightLevel.setText("");
        shadowRightLine.setVisibility(GONE);
    }

    /**
     * Example: one sub-problem with the shadow code and a single right entry whose level name is
     * A. That shows only the right shadow icon, label A and the line; every other piece stays
     * hidden.
     */
    public void setProblem(LanvaVoReportProblemVO problem) {
        // A null problem or an empty sub-problem list hides the whole layout. A later valid bind
        // makes it visible again.
        if (problem == null) {
            // Returning before hideAllViews hides only the layout itself and leaves its children
            // as they were.
            setVisibility(GONE);
            return;
        }

        hideAllViews();
        // The layout is made visible before the sub-problem check, which can hide it again when
        // the list is empty.
        setVisibility(VISIBLE);

        List<LanvaVoReportProblemVO> subProblems = problem.getSubProblems();
        if (CollectionUtils.isEmpty(subProblems)) {
            //这里预防异常数据
            setVisibility(GONE);
            return;
        }
        // 刷新显示
        for (int i = 0; i < subProblems.size(); i++) {
            LanvaVoReportProblemVO subProblem = subProblems.get(i);

            String code = subProblem.getCode();
            List<LanvaVoReportProblemVO.AreaLevel> areaLevels = subProblem.getAreaLevels();
            // A sub-problem without a code cannot be routed, so it is skipped. Codes outside the
            // three switch cases also show nothing.
            if (code == null) {
                continue;
            }

            // The placeholders carry no level name, so both sides show their icon and an empty
            // label while the lines stay hidden.
            if (areaLevels == null) {
                //预防异常数据
                areaLevels = new ArrayList<>();
                final LanvaVoReportProblemVO.AreaLevel left = new LanvaVoReportProblemVO.AreaLevel();
                left.setArea(ReportConstants.AREA_LEFT);
                final LanvaVoReportProblemVO.AreaLevel right = new LanvaVoReportProblemVO.AreaLevel();
                right.setArea(ReportConstants.AREA_RIGHT);
                areaLevels.add(left);
                areaLevels.add(right);
            }

            // Null entries are skipped. Duplicates are not merged, so two entries for the same
            // side leave the last non-empty name in the label.
            for (int k = 0; k < areaLevels.size(); k++) {
                LanvaVoReportProblemVO.AreaLevel areaLevel = areaLevels.get(k);
                if (areaLevel == null) {
                    continue;
                }
                // Only the exact string "left" picks the left side. "right", null and any other
                // area value all go to the right side.
                boolean isLeft = "left".equals(areaLevel.getArea());
                String levelName = areaLevel.getCurrentLevelName();
                // A switch on a null String throws NullPointerException; the null check on code
                // above prevents that.
                switch (code) {
                    case "hyq001": // 血管
                        showBloodLevel(levelName, isLeft);
                        break;
                    case "hyq002": // 阴影
                        showShadowLevel(levelName, isLeft);
                        break;
                    case "hyq003": // 色素
                        showPigmentLevel(levelName, isLeft);
                        break;
                }
            }
        }
    }

    /**
     * The icon and label become visible for the side whatever the name. The dash line and text are
     * set only for a non-empty name. Since hideAllViews already cleared the text, an empty name
     * leaves a blank label.
     */
    private void showPigmentLevel(String levelName, boolean isLeft){
        if(isLeft){
            //show 左边
            pigmentLeftIcon.setVisibility(VISIBLE);
            pigmentLeftLevel.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(levelName)) {
                //返回的leftLevelName可能会为空
                pigmentLeftLine.setVisibility(VISIBLE);
                pigmentLeftLevel.setText(levelName);
            }
        }else {
            //show 右边
            pigmentRightIcon.setVisibility(VISIBLE);
            pigmentRightLevel.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(levelName)) {
                //返回的RightLevelName可能会为空
                pigmentRightLine.setVisibility(VISIBLE);
                pigmentRightLevel.setText(levelName);
            }
        }
    }

    /**
     * Same rule as showPigmentLevel, applied to the shadow views.
     */
    private void showShadowLevel(String levelName, boolean isLeft){
        if(isLeft){
            //show 左边
            shadowLeftIcon.setVisibility(VISIBLE);
            shadowLeftLevel.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(levelName)) {
                //返回的leftLevelName可能会为空
                shadowLeftLine.setVisibility(VISIBLE);
                shadowLeftLevel.setText(levelName);
            }
        }else {
            //show 右边
            shadowRightIcon.setVisibility(VISIBLE);
            shadowRightLevel.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(levelName)) {
                //返回的RightLevelName可能会为空
                shadowRightLine.setVisibility(VISIBLE);
                shadowRightLevel.setText(levelName);
            }
        }
    }

    /**
     * Same rule as showPigmentLevel, applied to the blood views.
     */
    private void showBloodLevel(String levelName, boolean isLeft){
        if(isLeft){
            //show 左边
            bloodLeftIcon.setVisibility(VISIBLE);
            bloodLeftLevel.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(levelName)) {
                //返回的leftLevelName可能会为空
                bloodLeftLine.setVisibility(VISIBLE);
                bloodLeftLevel.setText(levelName);
            }
        }else {
            //show 右边
            bloodRightIcon.setVisibility(VISIBLE);
            bloodRightLevel.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(levelName)) {
                //返回的RightLevelName可能会为空
                bloodRightLine.setVisibility(VISIBLE);
                bloodRightLevel.setText(levelName);
            }
        }
    }

}
