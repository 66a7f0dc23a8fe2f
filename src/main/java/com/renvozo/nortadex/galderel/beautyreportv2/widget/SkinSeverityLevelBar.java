/*
 * Shows a severity value as a progress bar together with three text labels, and highlights the one
 * label whose band holds the value. The constructors chain into initViews, which inflates the
 * layout and looks up the bar and the labels, so setLabels and setLevel work only after
 * construction. setLevel drives both the bar's progress and the label colours, while setLabels
 * changes only the text.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.graphics.ColorUtils;
import com.renvozo.nortadex.R;

import java.util.List;

/**
 * 皮肤问题严重度进度条
 */
public class SkinSeverityLevelBar extends LinearLayout{

    /**
     * These colours are shared by all instances and resolved once, when the class loads; the
     * highlight colour marks the label for the current band.
     */
    private static int highlightColor = ColorUtils.getColor(R.color.color_ff6094);
    private static int normalColor = ColorUtils.getColor(R.color.color_333333_100);

    /**
     * Band limits for setLevel: levels up to 33 highlight the first label, 34 to 66 the second,
     * and anything above 66 the last.
     */
    private static final int LEVEL_LOW_THRESHOLD = 33;
    private static final int LEVEL_HIGH_THRESHOLD = 66;

    private SkinSeverityBar severityBar;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView lastLabel;

    private String firstText;
    private String secondText;
    private String lastText;

    public SkinSeverityLevelBar(@NonNull Context context) {
        this(context,null);
    }

    public SkinSeverityLevelBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SkinSeverityLevelBar(@NonNull Context context, @Nullable AttributeSet attrs,
                                @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews(){
        // Inflating into this view attaches the layout's children, so the findViewById calls below
        // must come after it.
        View.inflate(getContext(), R.layout.lanvavo_report_problem_severity_level_bar, this);

        severityBar = (SkinSeverityBar) findViewById(R.id.skin_severity_bar);

        setOrientation(LinearLayout.VERTICAL);
        // Default texts come from resources and are kept in fields; setLabels overwrites them with
        // caller-supplied text.
        firstText = getResources().getString(R.string.lanvavo_report_problem_level_1);
        secondText = getResources().getString(R.string.lanvavo_report_problem_level_2);
        lastText = getResources().getString(R.string.lanvavo_report_problem_level_3);

        firstLabel = (TextView) findViewById(R.id.tv_first);
        secondLabel = (TextView) findViewById(R.id.tv_second);
        lastLabel = (TextView) findViewById(R.id.tv_last);



        severityBar.setOnCenterBarChangeCallback(new SkinSeverityBar.OnCenterBarChangeCallback() {
            @Override
            public void onCenterBarChanged(float x, float currentX) {

            }
        });
    }

    /**
     * 设置文字
     */
    public void setLabels(List<String> labels) {
          // A null list, or one with fewer than three entries, leaves every text unchanged;
          // entries beyond the third are ignored.
          if(labels != null && labels.size() >= 3){
              firstText = labels.get(0);
              secondText = labels.get(1);
              lastText = labels.get(2);

              firstLabel.setText(firstText);
              secondLabel.setText(secondText);
              lastLabel.setText(lastText);
          }
    }



    /**
     * 设置程度
     */
    public void setLevel(int level){
        // The level goes to the bar unchanged; nothing clamps it here.
        severityBar.setProgress(level);

        // All three labels are reset first, so only one stays highlighted after repeated calls.
        firstLabel.setTextColor(normalColor);
        secondLabel.setTextColor(normalColor);
        lastLabel.setTextColor(normalColor);

        // Example: level 50 fails the >66 test and passes >33, so the second label is highlighted;
        // level 33, and any negative level, falls through to the first.
        if(level > LEVEL_HIGH_THRESHOLD){
            lastLabel.setTextColor(highlightColor);
        }else if(level > LEVEL_LOW_THRESHOLD) {
            secondLabel.setTextColor(highlightColor);
        }else{
            firstLabel.setTextColor(highlightColor);
        }
    }
}
