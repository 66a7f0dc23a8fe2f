/*
 * A top bar with left and right text buttons, a title and an optional subtitle, set up from the
 * TopBarView styled attributes and changeable by the setters. Taps anywhere on the bar feed a
 * double-tap detector that calls the DoubleClickListener. Most setters that show content also make
 * the target view visible, and null text or icon arguments leave the current value in place.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

public final class TopBarView extends RelativeLayout {
    private long lastClickTime = 0;
    private TextView leftLabel;
    private TextView rightLabel;
    private TextView titleView;
    private TextView subTitleView;
    private View rootView;
    /**
     * Null disables double-tap detection; lastClickTime is only updated while it is set.
     */
    private DoubleClickListener doubleClickListener;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int indexLeftIcon = -1, indexRightIcon = -1;
        String btTextLeft = null, btTextRight = null, msTop = null, msBottom = null;
        boolean haveLeft = true, haveRight = true;

        // 初始化view
        rootView = inflate(context, R.layout.common_widget_top_bar, this);
        if(rootView == null)
            return;

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(doubleClickListener != null){
                    long currentTime = System.currentTimeMillis();
                    // Two taps within 500 ms count as a double tap; for example, taps at 1000 and
                    // 1300 ms differ by 300 ms and fire it.
                    if(currentTime - lastClickTime <= 500){
                        doubleClickListener.onDoubleClick();
                        // Resetting to 0 means a third quick tap is measured from 0, not from the
                        // second tap, so taps are counted in separate pairs.
                        currentTime = 0;
                    }
                    lastClickTime = currentTime;
                }
            }
        });
        leftLabel = (TextView) rootView.findViewById(R.id.top_bar_left_label);
        rightLabel = (TextView) rootView.findViewById(R.id.top_bar_right_label);
        titleView = (TextView) rootView.findViewById(R.id.top_bar_title);
        subTitleView = (TextView)rootView.findViewById(R.id.top_bar_subtitle);

        if (null != attrs) {
            // Attribute indexes: 0 left icon, 1 left text, 2 title, 3 subtitle, 4 right text, 5
            // right icon, 6 show left, 7 show right.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
            indexLeftIcon = a.getResourceId(0, indexLeftIcon);
            indexRightIcon = a.getResourceId(5, indexRightIcon);
            btTextLeft = a.getString(1);
            btTextRight = a.getString(4);
            msTop = a.getString(2);
            msBottom = a.getString(3);
            haveLeft = a.getBoolean(6, haveLeft);
            haveRight = a.getBoolean(7, haveRight);
            a.recycle();

            // 隐藏左右两端可点击区域
            if(haveLeft){
                // Icons default to -1, so a positive resource id here means the attribute was
                // given.
                if(indexLeftIcon > -1){
                    leftLabel.setCompoundDrawablesWithIntrinsicBounds(indexLeftIcon, 0, 0, 0);
                }
            }else{
                leftLabel.setVisibility(GONE);
            }

            if(haveRight){
                if(indexRightIcon > -1){
                    rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, indexRightIcon, 0);
                }
            }else{
                rightLabel.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(btTextLeft)) {
                leftLabel.setText(btTextLeft);
            }

            if (!TextUtils.isEmpty(btTextRight)) {
                rightLabel.setText(btTextRight);
            }

            // Without attrs, neither call runs, so the title and subtitle keep whatever the layout
            // defines.
            setTitle(msTop);
            setSubTitle(msBottom);
        }
    }

    /**
     * 隐藏左边的区域
     */
    public final void hideLeft() {
        leftLabel.setVisibility(GONE);
    }

    public final void showLeft() {
        leftLabel.setVisibility(VISIBLE);
    }

    /**
     * 隐藏右边按钮区域
     */
    public final void hideRight() {
        rightLabel.setVisibility(GONE);
    }

    public final void showRight() {
        rightLabel.setVisibility(VISIBLE);
    }

    /**
     * 设置左按钮和图标
     */
    public final void setLeftContent(String text, Integer iconId) {
        if (text != null) {
            leftLabel.setText(text);
        }

        if (iconId != null) {
            // The icon is placed to the left of the text, replacing any other compound drawables
            // on the label.
            leftLabel.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
        // The label is shown even if both arguments are null.
        leftLabel.setVisibility(VISIBLE);
    }

    /**
     * 设置左按钮的文字
     */
    public final void setLeftText(String leftText) {
        if (leftText != null) {
            leftLabel.setText(leftText);
        }
        // The label is shown even if the text is null, which keeps the current text.
        leftLabel.setVisibility(VISIBLE);
    }

    /**
     * 设置右按钮和图标
     */
    public final void setRightContent(String text, Integer iconId) {
        if (text != null) {
            rightLabel.setText(text);
        }

        if (iconId != null) {
            // The icon is placed to the right of the text.
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        }
        rightLabel.setVisibility(VISIBLE);
    }

    /**
     * 设置右按钮和图标
     */
    public final void setRightContentWithStyle(String text, Integer iconId, DrawableStyle style) {
        if (null == style) {
            // A null style means the icon goes to the right of the text, matching setRightContent.
            style = DrawableStyle.RIGHT_OF_TEXT;
        }
        if (iconId != null) {
            switch (style) {
                case LEFT_OF_TEXT:
                    rightLabel.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    break;

                case RIGHT_OF_TEXT:
                    rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
                    break;
            }
        }

        if (text != null) {
            rightLabel.setText(text);
        }
        rightLabel.setVisibility(VISIBLE);
    }

    /**
     * 设置标题
     */
    public final void setTitle(String title) {
        // A null title is ignored and keeps the current text.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置左按钮的点击事件
     */
    public final void setOnLeftClickListener(OnClickListener listener) {
        leftLabel.setOnClickListener(listener);
    }

    /**
     * 设置右按钮的点击事件
     */
    public final void setOnRightClickListener(OnClickListener listener) {
        rightLabel.setOnClickListener(listener);
    }

    public final void setOnCenterClickListener(android.view.View.OnClickListener onClickListener) {
        titleView.setOnClickListener(onClickListener);
    }

    public void setBgDrawable(int id) {
        if (rootView != null) {
            // Looks up the background view by id on each call; the bar keeps no reference to it.
            rootView.findViewById(R.id.rLayout_bg).setBackgroundResource(id);
        }
    }

    /**
     * @return - 获取左侧按钮上的文字
     */
    public String getLeftText() {
        return leftLabel.getText().toString();
    }

    /**
     * @return - 获取右侧按钮上的文字
     */
    public String getRightText() {
        return rightLabel.getText().toString();
    }

    public TextView getLeftView() {
        return leftLabel;
    }

    public TextView getRightView() {
        return rightLabel;
    }

    public TextView getCenterTitleView() {
        return titleView;
    }

    public void setSubTitle(String content) {
        // Null or empty text hides the subtitle entirely, and the next non-empty text shows it
        // again.
        if(!TextUtils.isEmpty(content)) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(content);
        }else{
            subTitleView.setVisibility(GONE);
        }
    }

    public String getSubTitle() {
        // Returns an empty string rather than null when no subtitle view exists.
        return subTitleView!=null?subTitleView.getText().toString():"";
    }

    protected enum DrawableStyle {LEFT_OF_TEXT, RIGHT_OF_TEXT }
    public interface DoubleClickListener {
        void onDoubleClick();
    }
    public void setOnDoubleClickListener(DoubleClickListener onDoubleClickListener){
        this.doubleClickListener = onDoubleClickListener;
    }
}
