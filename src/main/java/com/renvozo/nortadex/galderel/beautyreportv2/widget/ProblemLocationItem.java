/*
 * Provides a horizontal, centered item holding an icon and a label, with setters for each.
 * ProblemLocationLayout creates one of these for every face area it shows.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

public class ProblemLocationItem extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;

    public ProblemLocationItem(Context context) {
        this(context, null);
    }

    public ProblemLocationItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemLocationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Orientation and gravity are set on this LinearLayout itself, because attachToRoot is true
     * and the inflated content is attached directly to it.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        View mainView = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_problem_location_item, this, true);
        iconView = mainView.findViewById(R.id.ivIcon);
        nameView = mainView.findViewById(R.id.tvName);
    }

    public void setName(CharSequence name){
        nameView.setText(name);
    }

    /**
     * iconId is a drawable resource id and is passed straight to setImageResource.
     */
    public void setIconResId(int iconId){
        iconView.setImageResource(iconId);
    }
}
