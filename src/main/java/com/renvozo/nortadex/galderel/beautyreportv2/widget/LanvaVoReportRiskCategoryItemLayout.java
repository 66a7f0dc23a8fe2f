/*
 * Shows one risk level tile. bind maps a level code to a label and formats a count as "N项", with
 * the number in the medium typeface. The selection methods switch the text colors, background and
 * flag icon for that level. bind must run before any selection call, since the style methods
 * switch on the level it stores.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.graphics.ColorUtils;
import app.typeface.AppTypefaces;

import java.util.Locale;

import com.renvozo.nortadex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class LanvaVoReportRiskCategoryItemLayout extends RelativeLayout {

    /**
     * Both colors are resolved once, when the class loads, and are shared by every instance: white
     * for selected text, the 333333 color for unselected text.
     */
    private static final int selectedColor = ColorUtils.getColor(R.color.white);
    private static final int unselectedColor = ColorUtils.getColor(R.color.color_333333_100);

    private TextView nameView;
    private ImageView flagView;
    private TextView descView;
    /**
     * Level code as passed to bind. Only "2", "1" and "0" choose a flag image when a style is
     * applied; other codes leave the flag as it was.
     */
    private String level;


    public LanvaVoReportRiskCategoryItemLayout(Context context) {
        this(context, null);
    }

    public LanvaVoReportRiskCategoryItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanvaVoReportRiskCategoryItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_risk_category_layout, this, true);
        nameView = layout.findViewById(R.id.tvName);
        flagView = layout.findViewById(R.id.ivFlag);
        descView = layout.findViewById(R.id.tvDesc);
    }

    /**
     * "2" gives 高风险 (high risk) and "1" gives 潜在风险 (potential risk). Any other value, null
     * included, falls back to 安全项 (safe item).
     */
    public void bind(String level, int number) {
        this.level = level;
        String levelText = "安全项";
        if("2".equals(level)){
            levelText = "高风险";
        }
        else if("1".equals(level)){
            levelText = "潜在风险";
        }
        nameView.setText(levelText);
        setNumber(number);
    }

    private void setNumber(int number) {
        // Locale.CHINA is passed explicitly so the digit formatting does not depend on the device
        // locale.
        String text = String.format(Locale.CHINA, "%d项", number);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        Typeface typeface = AppTypefaces.loadMediumTypeface(getContext());
        CalligraphyTypefaceSpan boldSpan = new CalligraphyTypefaceSpan(typeface);
        // Every digit gets the medium typeface. For 12 the text is "12项" and "12" is styled, the
        // trailing "项" is not.
        stringBuilder.setSpan(boldSpan, 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        descView.setText(stringBuilder);
    }

    /**
     * Selects the tile only when the argument equals the level given to bind; null or a different
     * code deselects it. Calling this on every tile with one code therefore leaves only the tiles
     * of that level selected.
     */
    public void selectByLevel(String level){
        if(level != null && level.equals(this.level)){
            setSelected(true);
        }
        else {
            setSelected(false);
        }
    }


    @Override
    public void setSelected(boolean selected) {
        // super.setSelected runs first so the view's own selected state is updated before the
        // explicit colors and images are applied.
        super.setSelected(selected);
        if(selected)
            applySelectedStyle();
        else
            applyUnselectedStyle();
    }

    /**
     * Selected tiles get white text and a background that depends on the level. Levels "2" and "1"
     * share the same flag image and differ only in background.
     */
    private void applySelectedStyle() {
        nameView.setTextColor(selectedColor);
        descView.setTextColor(selectedColor);
        switch (level) {
            case "2":
                setBackgroundResource(R.drawable.beauty_report_stick_high_selected);
                flagView.setImageResource(R.drawable.lanvavo_report_risk_select);
                break;
            case "1":
                setBackgroundResource(R.drawable.beauty_report_stick_normal_selected);
                flagView.setImageResource(R.drawable.lanvavo_report_risk_select);
                break;
            case "0":
                setBackgroundResource(R.drawable.beauty_report_stick_low_selected);
                flagView.setImageResource(R.drawable.lanvavo_report_risk_low_select);
                break;
        }
    }

    /**
     * Unselected tiles all share one background and the unselected text color; only the flag image
     * still depends on the level.
     */
    private void applyUnselectedStyle() {
        setBackgroundResource(R.drawable.beauty_report_stick_un_selected);
        nameView.setTextColor(unselectedColor);
        descView.setTextColor(unselectedColor);
        switch (level) {
            case "2":
                flagView.setImageResource(R.drawable.lanvavo_report_risk_high_unselect);
                break;
            case "1":
                flagView.setImageResource(R.drawable.lanvavo_report_risk_normal_unselect);
                break;
            case "0":
                flagView.setImageResource(R.drawable.lanvavo_report_risk_low_unselect);
                break;
        }
    }


}
