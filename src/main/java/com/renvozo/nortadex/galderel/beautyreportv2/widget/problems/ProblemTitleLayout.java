/*
 * Title bar for one report problem, inflated into this RelativeLayout with a title text, an
 * optional flag badge and a help icon. Callers set the title, the flag text and the flag color
 * separately. setTipUrl stores the URL the help icon will use and shows or hides that icon, which
 * starts hidden. Tapping the icon opens a tip dialog at the icon's window position with the stored
 * URL.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.beautyreportv2.BlackEyeTipDialog;

import app.device.ScreenUtils;

import app.graphics.DrawableUtils;

import com.renvozo.nortadex.R;

/**
 * 问题标题layout
 */
public class ProblemTitleLayout extends RelativeLayout {

    /**
     * flag背景的尺寸参数
     */
    private static final int flagTextSize = ScreenUtils.dipToPx(10.5f);

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * flag标志
     */
    private TextView flagText;

    /**
     * how图标
     */
    public ImageView howIcon;

    /**
     * Last tip dialog opened from the help icon, kept so that a tap while it is still showing does
     * not open a second one.
     */
    private BlackEyeTipDialog tipPopup;

    private String tipUrl;
    
    private String problemCode;

    public ProblemTitleLayout(Context context) {
        this(context, null);
    }

    public ProblemTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * The result depends on the order of the checks: any code containing "fs" ends as "fs";
     * otherwise "fl" beats "fz", so "abfzfl" gives "fl"; a code with none of the three is stored
     * unchanged; null keeps the previous value.
     */
    public void setCode(String code) {
        if (code == null) {
            return;
        }
        if (code.contains("fz")) {
            problemCode = "fz";
        }
        if (code.contains("fl")) {
            problemCode = "fl";
        }
        if (code.contains("fs")) {
            problemCode = "fs";
        } else if (!code.contains("fz") && !code.contains("fl")) {
            problemCode = code;
        }
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.beauty_report_problem_title_layout, this, true);
        titleText = root.findViewById(R.id.tvTitle);
        flagText = root.findViewById(R.id.tvFlag);
        howIcon = root.findViewById(R.id.ivHow);

        howIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRepeatClick(v)) {
                    return;
                }

                // A tip is already on screen, so it is left as it is instead of being stacked.
                if (tipPopup != null && tipPopup.isShowing()) {
                    return;
                }

                // Window coordinates of the icon, x then y, anchor the dialog next to it.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                tipPopup = BlackEyeTipDialog.showTip(v.getContext(), location[0], location[1], tipUrl);
            }
        });

        // Hidden until setTipUrl receives a non-empty URL.
        howIcon.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setFlag(String flag) {

        // Null and "" both hide the badge; any other text shows it.
        if (TextUtils.isEmpty(flag)) {
            flagText.setVisibility(GONE);
        } else {
            flagText.setVisibility(VISIBLE);
            flagText.setText(flag);
        }
    }

    /**
     * 设置flag背景颜色
     */
    public void setFlagColor(int color) {
        // flagTextSize is 10.5 dp converted to pixels once, when the class loads, and is passed as
        // the size parameter of the round-rect background.
        DrawableUtils.setRoundRectBackground(flagText, color, flagTextSize);
    }


    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
        if (TextUtils.isEmpty(tipUrl)) {
            howIcon.setVisibility(GONE);
        } else {
            howIcon.setVisibility(VISIBLE);
        }

    }
}
