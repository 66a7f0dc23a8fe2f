/*
 * Extends TagVO with state used while editing tags for publishing: display names for the item,
 * brand and tag, a removed flag, the measured tag size, a flag for nudging the stored x/y, and a
 * preview margin. Direction comes from the inherited position string and visibility from the start
 * time. Equality uses the tag id, or else location and times. toString serializes the bean to JSON
 * through DraftSerializer.
 */
package com.renvozo.nortadex.publish.tag.bean;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.product.tag.TagVO;

import draftstore.DraftSerializer;

/**
 * 在publish模块中与发布相关的标签
 */
public class TagBean extends TagVO {

    // 显示用的商品名称、品牌名称、标签名称
    private String displayItemName;
    private String displayBrandName;
    private String displayTagName;

    //方向
    public static enum Direction {
        Left, Right
    }

    private boolean isRemovedState = false; //是否是移除状态
    public int tagWidth; //标签宽度
    public int tagHeight; //标签高度
    public int tagAnchorWidh; //标签锚点宽度

    /**
     * Marked transient, so Java serialization leaves it out and a deserialized copy reads false.
     */
    private transient boolean isNeedAdjustPosition; // 原始的x,y位置是否需要微调

    //底边的预览圆的左边距位置
    private int bottomPreviewMarginLeftPosition;

    public void setRemovedState(boolean removedState) {
        isRemovedState = removedState;
    }

    public boolean isRemovedState() {
        return isRemovedState;
    }

    public String getDisplayItemName() {
        return displayItemName;
    }

    public void setDisplayItemName(String displayItemName) {
        this.displayItemName = displayItemName;
    }

    public String getDisplayBrandName() {
        return displayBrandName;
    }

    public void setDisplayBrandName(String displayBrandName) {
        this.displayBrandName = displayBrandName;
    }

    public void setDisplayTagName(String displayTagName) {
        this.displayTagName = displayTagName;
    }

    public String getDisplayTagName() {
        // Returns an empty string instead of null, so callers can use the result directly as text.
        return displayTagName == null ? "" : displayTagName;
    }

    /**
     * 根据开始时间判断当前标签是否可见
     * 开始时间不大于0，则说明可见
     *
     * @return boolean
     */
    public boolean isVisible() {
        return getStartTime() <= 0;
    }

    public boolean isNeedAdjustPosition() {
        return isNeedAdjustPosition;
    }

    public void setNeedAdjustPosition(boolean needAdjustPosition) {
        isNeedAdjustPosition = needAdjustPosition;
    }

    public int getBottomPreviewMarginLeftPosition() {
        return bottomPreviewMarginLeftPosition;
    }

    public void setBottomPreviewMarginLeftPosition(int bottomPreviewMarginLeftPosition) {
        this.bottomPreviewMarginLeftPosition = bottomPreviewMarginLeftPosition;
    }

    /**
     * 获取方向
     *
     * @return TagBean.Direction
     */
    public Direction getDirection() {
        // Only a case-insensitive "left" gives Left: "LEFT" gives Left, but "center" gives Right.
        // A null or empty position falls back to Left.
        if (!TextUtils.isEmpty(getPosition())) {
            return getPosition().toLowerCase().equals("left") ? Direction.Left : Direction.Right;
        } else {
            return Direction.Left;
        }
    }

    @Override
    public boolean equals(Object o) {
        TagBean tag = (TagBean) o;
        // Equal when this tag has a non-zero id that matches the other's. Failing that, equal when
        // x, y, start and end time all match, so two id-0 tags at the same spot and times compare
        // equal.
        return (getTagId() != 0 && (tag.getTagId() == getTagId()))
                || (tag.getLocationX() == getLocationX()
                && tag.getLocationY() == getLocationY()
                && tag.getStartTime() == getStartTime()
                && tag.getEndTime() == getEndTime());
    }

    public void updateTag(TagBean tag) {
        super.updateTag(tag);
    }

    @Override
    public String toString() {
        return DraftSerializer.toJson(this);
    }
}
