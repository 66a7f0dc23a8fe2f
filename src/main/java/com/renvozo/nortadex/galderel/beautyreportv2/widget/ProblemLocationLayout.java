/*
 * Shows a titled block of face areas. setData turns each AreaLevel's area code into a Chinese
 * label and an icon, then adds one ProblemLocationItem per code into a FlexboxLayout, which wraps
 * items onto new rows. Null entries and empty or unknown codes are skipped, and a null or empty
 * list hides the whole block. With mergeLeftRight on, a list holding both "left" and "right" is
 * first rewritten so that the two show as a single "both" entry.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import common.CollectionUtils;

import java.util.List;

import com.renvozo.nortadex.R;

public class ProblemLocationLayout extends LinearLayout {

    private TextView titleView;
    private FlexboxLayout container;

    /**
     * Set only by the two-argument constructor, after the delegated constructor has inflated the
     * views. It affects later setData calls only.
     */
    private boolean mergeLeftRight = false;

    public ProblemLocationLayout(Context context) {
        this(context, null);
    }

    public ProblemLocationLayout(Context context, boolean mergeLeftRight) {
        this(context, null);
        this.mergeLeftRight = mergeLeftRight;
    }

    public ProblemLocationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemLocationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        View root = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_problem_location_layout, this, true);
        titleView = root.findViewById(R.id.tvTitle);
        container = root.findViewById(R.id.flContainer);
    }

    public void setTitle(CharSequence title){
        titleView.setText(title);
    }

    /**
     * Each call hides or shows the block and rebuilds the container from scratch, so the latest
     * list fully replaces the items from the previous call.
     */
    public void setData(List<LanvaVoReportProblemVO.AreaLevel> areas){
        if(CollectionUtils.isEmpty(areas)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Merging edits the caller's list in place. The list must be mutable, and the caller sees
        // the changed contents afterwards.
        if(mergeLeftRight) {
            mergeLeftRightAreas(areas);
        }

        container.removeAllViews();
        for(int i=0; i < areas.size(); i++){
            LanvaVoReportProblemVO.AreaLevel area = areas.get(i);
            if(area == null)
                continue;
            LocationItemInfo item = toLocationItem(area);
            if(item == null)
                continue;
            ProblemLocationItem problemLocationItem = new ProblemLocationItem(getContext());
            problemLocationItem.setName(item.name);
            problemLocationItem.setIconResId(item.iconResId);
            // 9dp on each side gives 18dp between neighbors in a row.
            int margin = ScreenUtils.dpToPx(9.0F);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            container.addView(problemLocationItem, params);
        }
    }

    /**
     * Keeps the last entries whose area is "left" and "right". Only when both exist are they
     * removed and a new "both" entry appended at the end. For example, [head, left, nose, right]
     * becomes [head, nose, both], shown as 额头, 鼻子, 两颊. If only one side is present, the list is
     * left untouched.
     */
    private void mergeLeftRightAreas(final List<LanvaVoReportProblemVO.AreaLevel> areas) {
        LanvaVoReportProblemVO.AreaLevel left = null;
        LanvaVoReportProblemVO.AreaLevel right = null;
        for(int i=0; i < areas.size(); i++){
            LanvaVoReportProblemVO.AreaLevel area = areas.get(i);
            if(area == null)
                continue;
            if("left".equals(area.getArea())){
                left = area;
            }
            else if("right".equals(area.getArea())){
                right = area;
            }
        }

        if(left != null && right != null){
            areas.remove(left);
            areas.remove(right);
            // The new entry carries only the area code, which is the only field toLocationItem
            // reads.
            LanvaVoReportProblemVO.AreaLevel leftRight = new LanvaVoReportProblemVO.AreaLevel();
            leftRight.setArea("both");
            areas.add(leftRight);
        }
    }

    /**
     * Returns null for an empty code or for any code not listed in the switch, and setData skips
     * those entries. The mappings are: right 右脸 (right face), left 左脸 (left face), betweenbrow 眉心
     * (between the brows), nose 鼻子, chin 下巴, head 额头 (forehead) and both 两颊 (both cheeks).
     */
    private LocationItemInfo toLocationItem(LanvaVoReportProblemVO.AreaLevel area) {
        String type = area.getArea();
        if(TextUtils.isEmpty(type)){
            return null;
        }
        LocationItemInfo item = new LocationItemInfo();
        switch (type){
            case "right":
                item.name = "右脸";
                item.iconResId = R.drawable.beauty_report_area_right_face;
                break;
            case "left":
                item.name = "左脸";
                item.iconResId = R.drawable.beauty_report_area_left_face;
                break;
            case "betweenbrow":
                item.name = "眉心";
                item.iconResId = R.drawable.lanvavo_report_between_brow;
                break;
            case "nose":
                item.name = "鼻子";
                item.iconResId = R.drawable.beauty_report_area_nose;
                break;
            case "chin":
                item.name = "下巴";
                item.iconResId = R.drawable.beauty_report_area_chin;
                break;
            case "head":
                item.name = "额头";
                item.iconResId = R.drawable.beauty_report_area_head;
                break;
            case "both":
                item.name = "两颊";
                // "both" reuses the right-face icon.
                item.iconResId = R.drawable.beauty_report_area_right_face;
                break;
            default:
                item = null;
                break;

        }
        return item;

    }

    /**
     * Holds the name and icon for one area. Being nested, its private fields are readable from the
     * outer class.
     */
    private static class LocationItemInfo {
        private String name;
        private int iconResId;
    }



}
