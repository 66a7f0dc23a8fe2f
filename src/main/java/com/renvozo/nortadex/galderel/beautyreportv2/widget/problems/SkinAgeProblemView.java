/*
 * Skin age card. It shows the detected age and, when the actual age is known, the actual age;
 * otherwise it shows a help icon. createContentView inflates the layout once and caches its views
 * and the detected-age text's original colors. bindProblem writes the numbered title, the ages,
 * and an "N岁" flag on the title bar. The help icon starts an age-archive request. Success posts an
 * AgeArchiveEvent, failure shows a toast, and a null request result shows an offline toast.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportAgeVO;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import com.renvozo.nortadex.R;

import events.AgeArchiveEvent;

import archive.ArchiveContract;

import archive.AgeArchiveManager;

import com.renvozo.nortadex.common.utils.DensityUtils;

import app.graphics.ColorUtils;

/**
 * 皮肤年龄的问题view.
 */
public class SkinAgeProblemView extends BaseProblemView {

    /**
     * 实际年龄文字TextView
     */
    private TextView actualAgeText;

    /**
     * 检测年龄文字TextView
     */
    private TextView detectAgeText;

    /**
     * 检测年龄文字的默认颜色
     */
    private ColorStateList detectAgeDefaultColors;

    /**
     * 去查询问号提示View
     */
    private ImageView goQaIcon;

    public SkinAgeProblemView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected View createContentView() {
        // Built only once; later calls return the cached view.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.beauty_report_skin_age_sub_layout, this, false);
            actualAgeText = contentView.findViewById(R.id.tvActualAge);
            detectAgeText = contentView.findViewById(R.id.tvDetectAge);
            // Saved so that each bind can restore the normal color before deciding on the risk
            // color.
            detectAgeDefaultColors = detectAgeText.getTextColors();
            goQaIcon = contentView.findViewById(R.id.ivGoQA);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtils.dp2px(30f);
            params.topMargin = DensityUtils.dp2px(30f);
            contentView.setLayoutParams(params);

            goQaIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // requestArchive returning null means no request was started, which is treated
                    // as the feature being offline.
                    if (AgeArchiveManager.getInstance().requestArchive(v.getContext(), new ArchiveContract.ArchiveListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (!success) {
                                ToastUtils.showToastText("您可去“我的”页面继续完善测肤档案");
                            } else {
                                EventBus.getDefault().post(new AgeArchiveEvent());
                            }
                        }
                    }) == null) {
                        ToastUtils.showToastText("该功能已下线");
                    }
                }
            });

        }

        return contentView;
    }

    @Override
    protected void setEmptyHint(String s) {
        emptyHintView.setText("您的肤龄属于正常范围");
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO problem, int postition) {
        // The title is set even when there is no content view to fill.
        String title = String.format(Locale.CHINA, "%d. 肤龄", postition + 1);
        titleBarLayout.setTitle(title);

        // Before createContentView has run there are no age views, so only the flag is cleared.
        if (contentView == null) {
            titleBarLayout.setFlag(null);
            return;
        }

        if (problem instanceof LanvaVoReportAgeVO) {
            LanvaVoReportAgeVO age = (LanvaVoReportAgeVO) problem;
            detectAgeText.setText(String.format(Locale.CHINA, "%d", age.getAge()));
            // Reset on every bind, because an earlier bind may have left the high-risk color.
            detectAgeText.setTextColor(detectAgeDefaultColors);
            // An actual age of 0 counts as unknown, which swaps the actual-age text for the help
            // icon.
            if (age.getActualAge() == 0) {
                actualAgeText.setVisibility(View.GONE);
                goQaIcon.setVisibility(VISIBLE);
            } else {
                goQaIcon.setVisibility(GONE);
                actualAgeText.setVisibility(VISIBLE);
                // Detected 30 with actual 26 gives a gap of 4 and the high-risk color. Detected 29
                // keeps the default color.
                if (age.getAge() - age.getActualAge() >= 4) {
                    detectAgeText.setTextColor(ColorUtils.getColor(R.color.lanvavo_report_tab_risk_high));
                }

                actualAgeText.setClickable(false);
                actualAgeText.setText(String.format(Locale.CHINA, "%d", age.getActualAge()));
            }

            // Detected age 28 gives the flag "28岁".
            String flag = String.format(Locale.CHINA, "%d岁", age.getAge());
            titleBarLayout.setFlag(flag);

        } else {
            //清空数据
            titleBarLayout.setFlag(null);
            contentView.setVisibility(GONE);
        }

    }
}
