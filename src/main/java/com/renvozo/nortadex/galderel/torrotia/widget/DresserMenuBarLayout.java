/*
 * Builds a horizontal bar of four equally wide rounded labels with fixed texts and status codes,
 * and keeps at most one label highlighted. initResources loads the colours, sizes and check icon,
 * then creates one DresserMenuLabelLayout per MenuItem with view ids 1 to 4. A tap flips the
 * item's selected flag and toggleSelection moves the highlight and selectedId. The listener then
 * gets the item whether it was just selected or deselected. clearSelection removes the highlight
 * and reports onSelectionCleared instead.
 */
package com.renvozo.nortadex.galderel.torrotia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.device.ScreenUtils;

import app.graphics.DrawableUtils;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import resources.AppResources;

/**
 * 菜单栏
 */

public class DresserMenuBarLayout extends LinearLayout {
    private static final int MENU_ITEM_COUNT = 4;

    /**
     * These are the status codes attached to the items in display order, stored as plain int
     * constants.
     */
    public @interface MenuStatus {
        int STATUS_IN_USE = 0;
        int STATUS_ABOUT_TO_EXPIRE = 1;
        int STATUS_EXPIRED = 2;
        int STATUS_SUITABLE_SKIN = 3;
    }

    public DresserMenuBarLayout(Context context) {
        this(context, null);
    }

    public DresserMenuBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DresserMenuBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initResources(context);
    }

    private int normalTextColor;
    private int selectedTextColor;
    private int normalBgColor;
    private int selectedBgColor;
    private int borderWidth;
    private int horizontalMargin;
    private int itemHeight;
    private Drawable selectedIcon;

    private void initResources(Context context) {
        normalTextColor = ContextCompat.getColor(context, AppResources.Color2.color_555555_100);
        selectedTextColor = ContextCompat.getColor(context, AppResources.Color2.white);
        normalBgColor = ContextCompat.getColor(context, AppResources.Color2.color_f4f4f4_100);
        selectedBgColor = ContextCompat.getColor(context, AppResources.Color2.color_ff74a1_100);

        borderWidth = ScreenUtils.dipToPx(context, 4);
        horizontalMargin = ScreenUtils.dipToPx(context, 10);
        itemHeight = ScreenUtils.dipToPx(context, 30);

        selectedIcon = ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_dresser_menu_selected_status_icon);
        // setCompoundDrawables draws a drawable within the bounds it already has, so the icon is
        // given its minimum size here before it is shown.
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());

        setBackgroundColor(ContextCompat.getColor(context, AppResources.Color2.white));

        // The items are added during construction, so the bar is fully populated before any
        // listener can be set.
        addMenuItems(createMenuItems());
    }

    private List<MenuItem> createMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>(MENU_ITEM_COUNT);

        final String[] menuTexts = new String[] {
                "使用中",
                "即将失效",
                "已失效",
                "合适肤质"
        };

        // This array runs parallel to menuTexts: index i pairs the i-th text with the i-th status.
        final int[] status = new int[]{
                MenuStatus.STATUS_IN_USE,
                MenuStatus.STATUS_ABOUT_TO_EXPIRE,
                MenuStatus.STATUS_EXPIRED,
                MenuStatus.STATUS_SUITABLE_SKIN
        };

        for (int i = 0; i < MENU_ITEM_COUNT; i++) {
            MenuItem item = new MenuItem();
            item.setStatus(status[i]);
            item.setText(menuTexts[i]);
            item.setSelected(false);

            menuItems.add(item);
        }

        return menuItems;
    }

    /**
     * Holds the view id of the highlighted label, or -1 when none is highlighted. Ids are index +
     * 1, so no label ever has -1.
     */
    private int selectedId = -1;
    private OnMenuSelectedListener menuSelectedListener;

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        menuSelectedListener = listener;
    }

    private void addMenuItems(List<MenuItem> items) {
        // An empty list hides the whole bar.
        if(CollectionUtils.isEmpty(items)) {
            setVisibility(GONE);
            return;
        }

        // The loop runs to MENU_ITEM_COUNT rather than the list size, so the list must hold at
        // least four entries. Null entries are skipped, but their index still decides the margins
        // and id of the later labels.
        for (int i = 0; i < MENU_ITEM_COUNT; i++) {
            MenuItem item = items.get(i);
            if(item == null) continue;

            addView(createMenuItemView(item, i));
        }
    }

    private DresserMenuLabelLayout createMenuItemView(MenuItem item, int index) {
        //item container layout
        final DresserMenuLabelLayout menuContainer = new DresserMenuLabelLayout(getContext());
        //parent layout params
        menuContainer.setLayoutParams(createItemLayoutParams(index));
        //label text
        menuContainer.setLabelText(item.getText());
        menuContainer.setLabelTextColor(normalTextColor);
        //item id
        menuContainer.setId(index + 1);
        menuContainer.setItem(item);

        menuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem item = menuContainer.getItem();
                // The flag is flipped before toggleSelection so the listener sees the new state.
                // It is true when this tap added the highlight and false when the tap removed it.
                item.setSelected(!item.selected);
                menuContainer.setItem(item);

                toggleSelection(menuContainer);

                if(menuSelectedListener != null) {
                    menuSelectedListener.onMenuItemSelected(item);
                }
            }
        });

        //bg color
        DrawableUtils.setRoundRectBackground(menuContainer, normalBgColor, borderWidth);

        return menuContainer;
    }

    private LinearLayout.LayoutParams createItemLayoutParams(int index) {
        // Zero width with equal weights makes the four labels share the bar's width evenly.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, itemHeight);
        itemParams.weight = 1.0f / 4;

        // Outer edges get the full margin and inner sides get half of it, so every gap equals one
        // margin. With 10 dp, the first item has 10 dp on the left and 5 dp on the right, and
        // neighbours sit 5 + 5 = 10 dp apart.
        if(index == 0) {
            itemParams.leftMargin = horizontalMargin;
            itemParams.rightMargin = horizontalMargin / 2;
        } else if(index == MENU_ITEM_COUNT - 1) {
            itemParams.leftMargin = horizontalMargin / 2;
            itemParams.rightMargin = horizontalMargin;
        } else {
            itemParams.leftMargin = horizontalMargin / 2;
            itemParams.rightMargin = horizontalMargin / 2;
        }

        itemParams.gravity = Gravity.CENTER_VERTICAL;

        return itemParams;
    }

    /**
     * Restores a label to its unselected look and clears its item's flag. For -1, or any id
     * without a label, the lookup fails the instanceof check and the method does nothing.
     */
    private void resetItemView(int containerId) {
        View view = findViewById(containerId);

        if(!(view instanceof DresserMenuLabelLayout)) return;

        DresserMenuLabelLayout container = (DresserMenuLabelLayout)view;
        container.setLabelTextColor(normalTextColor);
        container.setLabelDrawable(null);

        DrawableUtils.setRoundRectBackground(container, normalBgColor, borderWidth);
        MenuItem item = container.getItem();

        item.setSelected(false);
        container.setItem(item);
    }

    private void setSelectedView(DresserMenuLabelLayout container) {
        container.setLabelTextColor(selectedTextColor);
        container.setLabelDrawable(selectedIcon);

        DrawableUtils.setRoundRectBackground(container, selectedBgColor, borderWidth);
    }

    private void toggleSelection(DresserMenuLabelLayout container) {
        int containerId = container.getId();

        // Tapping the highlighted label again removes its highlight.
        if(selectedId == containerId) {
            resetItemView(containerId);

            selectedId = -1;
        } else {
            // A different label is highlighted first, then the previous one is reset. With
            // selectedId at -1 that reset does nothing.
            setSelectedView(container);
            resetItemView(selectedId);

            selectedId = containerId;
        }
    }

    //取消选择
    public void clearSelection() {
        // Resets the highlighted label, if any, and still notifies the listener when nothing was
        // selected.
        resetItemView(selectedId);
        selectedId = -1;

        if(menuSelectedListener != null) {
            menuSelectedListener.onSelectionCleared();
        }
    }

    /**
     * Holds one label's status code, text and selected flag. The bar and its label views share the
     * same instance.
     */
    public static class MenuItem {
        @MenuStatus int status;
        String text;
        boolean selected = false;

        public MenuItem() {
            selected = false;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(@MenuStatus int status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * onMenuItemSelected fires on every tap, including taps that deselect. Check isSelected to
     * tell the two cases apart.
     */
    public interface OnMenuSelectedListener {
        void onSelectionCleared();
        void onMenuItemSelected(MenuItem item);
    }
}
