/*
 * Row view showing a name and an optional icon. Every constructor inflates the same layout into
 * this RelativeLayout, and bindItem refreshes both parts.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

public class LanvaVoReportProblemDesItemLayout extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView;

    public LanvaVoReportProblemDesItemLayout(Context context) {
        this(context, null);
    }

    public LanvaVoReportProblemDesItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanvaVoReportProblemDesItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the returned view is this layout itself, so the lookups search
        // its newly added children.
        View layout = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_problem_decs_item_layout, this, true);
        nameView = (TextView) layout.findViewById(R.id.tVName);
        iconView = (ImageView) layout.findViewById(R.id.iVPic);
    }

    public void bindItem(String name, int iconResId) {
        nameView.setText(name);
        // Resource ids are positive, so zero or less means no icon. Clearing the drawable stops a
        // reused row from keeping an earlier icon.
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setImageDrawable(null);
        }
    }
}
