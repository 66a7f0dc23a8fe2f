/*
 * Shows a six-column color-level bar with a name label under each column and one tip label placed
 * over the chosen column in that level's color. setLevelName fills the labels. setSelected, by
 * name or by position, hides the chosen column's label, copies its text into the tip, then places
 * and tints the tip. Placement needs columnWidth from onSizeChanged, so a selection made before
 * the first layout waits in pendingPosition and is applied there. onClick maps the six level
 * layouts to positions 0..5.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

import app.graphics.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.nortadex.R;

public class SkinColorLevelBar extends FrameLayout implements View.OnClickListener {
    // 选中档位小于该值时，提示文字使用深色
    private static final int DARK_LEVEL_THRESHOLD = 2;

    private View barView;
    private LinearLayout level1Layout;
    private LinearLayout level2Layout;
    private LinearLayout level3Layout;
    private LinearLayout level4Layout;
    private LinearLayout level5Layout;
    private LinearLayout level6Layout;
    private List<TextView> levelNameViews;
    private TextView tipView;
    private int contentLeft;
    private int columnWidth;
    private int barHeight;
    // 选中的色阶名称
    private String selectedName;
    private Drawable tipBackground;
    private int tipBaseColor;
    private int heavyColor;

    private final int[] levelColors;
    /**
     * -1 means no placement is waiting; any value from 0 up is a position chosen before the width
     * was known.
     */
    private int pendingPosition = -1;

    public SkinColorLevelBar(Context context) {
        this(context, null);
    }

    public SkinColorLevelBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinColorLevelBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        levelColors = new int[]{
                getResources().getColor(R.color.color_skin_level_1),
                getResources().getColor(R.color.color_skin_level_2),
                getResources().getColor(R.color.color_skin_level_3),
                getResources().getColor(R.color.color_skin_level_4),
                getResources().getColor(R.color.color_skin_level_5),
                getResources().getColor(R.color.color_skin_level_6)};
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.lanvavo_report_colorbar_mergelayout, this);
        barView = findViewById(R.id.ll_bar);
        level1Layout = findViewById(R.id.ll_skin_color_1);
        level2Layout = findViewById(R.id.ll_skin_color_2);
        level3Layout = findViewById(R.id.ll_skin_color_3);
        level4Layout = findViewById(R.id.ll_skin_color_4);
        level5Layout = findViewById(R.id.ll_skin_color_5);
        level6Layout = findViewById(R.id.ll_skin_color_6);
        TextView levelName1 = findViewById(R.id.tv_nor_name_1);
        TextView levelName2 = findViewById(R.id.tv_nor_name_2);
        TextView levelName3 = findViewById(R.id.tv_nor_name_3);
        TextView levelName4 = findViewById(R.id.tv_nor_name_4);
        TextView levelName5 = findViewById(R.id.tv_nor_name_5);
        TextView levelName6 = findViewById(R.id.tv_nor_name_6);
        tipView = findViewById(R.id.tv_tip);
        levelNameViews = new ArrayList<TextView>();
        levelNameViews.add(levelName1);
        levelNameViews.add(levelName2);
        levelNameViews.add(levelName3);
        levelNameViews.add(levelName4);
        levelNameViews.add(levelName5);
        levelNameViews.add(levelName6);
        barHeight = ScreenUtils.dipToPx(50);
        heavyColor = getResources().getColor(R.color.color_skin_level_heave);
        tipBackground = getResources().getDrawable(R.drawable.lanvavo_report_skincolor_tip);
        // setTipBg replaces pixels of this color, the second level's, with the chosen level's
        // color.
        tipBaseColor = levelColors[1];
        adjustBarMargin();
        int paddingHorizontal = ScreenUtils.dipToPx(15);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    private void adjustBarMargin() {
        // 色阶条在barHeight高度内垂直居中
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barView.getLayoutParams();
        int borderWidth = ScreenUtils.dipToPx(15);
        // barHeight is 50dp and the bar thickness 15dp; at 2 pixels per dp the top margin is (100
        // - 30) / 2 = 35px, and an odd difference is truncated.
        int margin = (barHeight - borderWidth) / 2;
        params.topMargin = margin;
        barView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentLeft = getPaddingLeft();
        int contentRight = w - getPaddingRight();
        // The width between the paddings is split into six equal columns, e.g. 390px gives 65px;
        // any integer remainder is dropped.
        columnWidth = (contentRight - contentLeft) / 6;
        // 有pending位置需要进行一次tip文字定位
        if (pendingPosition >= 0) {
            setSelectedTextViewPosition(pendingPosition);
        }
    }

    /**
     * 设置对应色阶的名称
     */
    public void setLevelName(String name, int index) {
        // index must be 0..5, the list holding levels 1 to 6 in order; any other value throws from
        // the list.
        TextView textView = levelNameViews.get(index);
        textView.setText(name);
    }

    public void setSelected(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The name is stored even when no label matches. In that case no label or tip changes.
        selectedName = name;
        for (int i = 0; i < levelNameViews.size(); i++) {
            // Matching uses each label's current text, so setLevelName must run first. With
            // duplicate names the lowest position wins because of the break.
            if (name.equals(levelNameViews.get(i).getText().toString())) {
                setSelected(i);
                break;
            }
        }
    }

    public void setSelected(int position) {
        // A position outside 0..5 matches no label, so every label becomes visible and the tip
        // keeps its last place.
        for (int i = 0; i < levelNameViews.size(); i++) {
            if (position == i) {
                levelNameViews.get(i).setVisibility(GONE);
                selectedName = levelNameViews.get(i).getText().toString();
                setSelectedTextViewPosition(position);
            } else {
                levelNameViews.get(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 标记当前选中点的Layout位置
     */
    private void setSelectedTextViewPosition(int position) {
        // columnWidth尚未计算出来，做一个pending标记，等onSizeChanged做渲染
        if (columnWidth == 0) {
            pendingPosition = position;
            return;
        }
        pendingPosition = -1;
        FrameLayout.LayoutParams params = (LayoutParams) tipView.getLayoutParams();
        // Centres a barHeight-wide span in the column: with 65px columns and a 50px barHeight the
        // offset is 7px, and position 2 gives 65 * 2 + 7 = 137px.
        int secondTextMargin = (columnWidth - barHeight) / 2;
        params.leftMargin = columnWidth * position + secondTextMargin;
        tipView.setLayoutParams(params);
        tipView.setText(selectedName);
        if (position < DARK_LEVEL_THRESHOLD) {
            tipView.setTextColor(heavyColor);
        } else {
            tipView.setTextColor(Color.WHITE);
        }
        setTipBg(position);
    }

    private void setTipBg(int position) {
        // Guards the levelColors index, so an out-of-range position keeps the old background.
        if (position < 0 || position > levelColors.length - 1) {
            return;
        }
        Drawable drawable = DrawableUtils.replacePixelColor(tipBackground, tipBaseColor, levelColors[position]);
        tipView.setBackground(drawable);
    }

    @Override
    public void onClick(View v) {
        int position;
        if (v == level1Layout) {
            position = 0;
        } else if (v == level2Layout) {
            position = 1;
        } else if (v == level3Layout) {
            position = 2;
        } else if (v == level4Layout) {
            position = 3;
        } else if (v == level5Layout) {
            position = 4;
        } else if (v == level6Layout) {
            position = 5;
        } else {
            // Any other view falls back to the first position.
            position = 0;
        }
        setSelected(position);
    }
}
