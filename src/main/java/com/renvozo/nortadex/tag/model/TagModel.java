/*
 * Extends the tag value object with editor state: removal, re-edit and reuse flags, display names
 * and laid-out sizes. Static helpers convert between lists: patchTagModels turns TagVOs into
 * models marked for re-edit repositioning, and patchTagParams flattens models into TagParam
 * objects, both giving null instead of an empty list. patchItemTagModel builds a single item tag
 * with a fixed 0 to 2000 time range. Equality treats two models as one tag by a nonzero tagId,
 * otherwise by matching location and time range.
 */
package com.renvozo.nortadex.tag.model;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.product.tag.TagParam;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;

import common.CollectionUtils;

import json.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  包含控制显示的标签信息
 */
public class TagModel extends TagVO {

    /**
     * Derived from the position string by getDirection.
     */
    public enum Direction {
        Left, Right
    }

    /**
     * 被移出状态
     */
    private boolean isRemovedState;
    /**
     * When set, LabelsLayout.addTag and addTagToList remove this tag instead of adding it.
     */
    public void setRemovedState(boolean removedState){
        isRemovedState = removedState;
    }

    public boolean isRemovedState() {
        return isRemovedState;
    }

    /**
     * 单品卡片或者化妆品卡片
     */
    private boolean isItemOrCosmetic;

    public boolean isItemOrCosmetic(){
        return isItemOrCosmetic;
    }

    public void setItemOrCosmetic(boolean itemOrCosmetic){
        this.isItemOrCosmetic = itemOrCosmetic;
    }

    /** 品牌显示名 */
    private String displayBrandName;

    public String getDisplayBrandName() {
        return displayBrandName;
    }

    public void setDisplayBrandName(String displayBrandName) {
        this.displayBrandName = displayBrandName;
    }

    /** 标签显示名 */
    private String displayTagName;

    public void setDisplayTagName(String displayTagName) {
        this.displayTagName = displayTagName;
    }

    /**
     * Never returns null; an unset display name reads as an empty string.
     */
    public String getDisplayTagName() {
        return displayTagName == null ? "" : displayTagName;
    }

    /**
     * A tag counts as visible here only when its start time is zero or negative; any later start
     * reports false, whatever the end time.
     */
    public boolean isVisible(){
        return getStartTime() <= 0;
    }
    /**
     * 标签是否需要复用时重新调整位置的标志位
     */
    private transient boolean isNeedAdjustPosition;
    /**
     * Set before reuse so LabelsLayout.addTagView clamps the tag inside the layout once;
     * addTagView clears it after use.
     */
    public boolean isNeedAdjustPosition() {
		return isNeedAdjustPosition;
	}

	public void setNeedAdjustPosition(boolean isNeedAdjustPosition) {
		this.isNeedAdjustPosition = isNeedAdjustPosition;
	}

    /**
     * A value of 1 makes LabelsLayout.addTagView run its re-edit bounds layout and then reset this
     * to 0; patchTagModels sets 1 on every converted tag.
     */
    private int adjustPosByReReEdit;
    public int getAdjustPosByReReEdit() {
        return adjustPosByReReEdit;
    }

    public void setAdjustPosByReReEdit(int adjustPosByReReEdit) {
        this.adjustPosByReReEdit = adjustPosByReReEdit;
    }

    //以下变量为再再编辑时底部搭配预览与顶部标签同步时用
    private int bottomPreviewMarginLeftPosition;

    /**
     * Written by LabelsLayout.applyBottomPreviewMargin for tags matching the selected tag's id.
     */
    public int getBottomPreviewMarginLeftPosition() {
        return bottomPreviewMarginLeftPosition;
    }

    public void setBottomPreviewMarginLeftPosition(int bottomPreviewMarginLeftPosition) {
        this.bottomPreviewMarginLeftPosition = bottomPreviewMarginLeftPosition;
    }

    public int getTagWidth() {
        return tagWidth;
    }

    public void setTagWidth(int tagWidth) {
        this.tagWidth = tagWidth;
    }

    public int getTagHeight() {
        return tagHeight;
    }

    public void setTagHeight(int tagHeight) {
        this.tagHeight = tagHeight;
    }

    public int getTagAnchorWidth() {
        return tagAnchorWidth;
    }

    public void setTagAnchorWidth(int tagAnchorWidth) {
        this.tagAnchorWidth = tagAnchorWidth;
    }

    /**
     * Public so LabelsLayout.addTagView can assign tagHeight and tagAnchorWidth directly;
     * patchTagParams copies all three into TagParam.
     */
    public int tagWidth;
    public int tagHeight;
    public int tagAnchorWidth;

    /**
     * A null or empty position gives Left; any other value gives Left only if it equals "left"
     * ignoring case, so "LEFT" is Left but "center" is Right.
     */
    public Direction getDirection() {
        if (!TextUtils.isEmpty(getPosition())) {
            if (getPosition().toLowerCase().equals("left")) {
                return Direction.Left;
            } else {
                return Direction.Right;
            }
        } else {
            return Direction.Left;
        }
    }

	/**
	 * LabelsLayout uses this to centre an unplaced tag at 0,0 and to skip its laid-out callback.
	 */
	public boolean isEvaluationItem() {
		return isItemOrCosmetic();
	}

    /**
     * 适配单品标签
     */
    public static TagModel patchItemTagModel(int type, long itemId, String itemName, long brandId, String brandName) {
        TagModel tagModel = new TagModel();
        // Type 1 maps to isItem 0 and type 2 to isItem 6; any other type leaves isItem untouched.
        // Position, location and tagId stay unset.
        if (1 == type) {
            tagModel.setIsItem(0);
        } else if (2 == type) {
            tagModel.setIsItem(6);
        }
        tagModel.setItemId(itemId);
        tagModel.setItemName(itemName);
        tagModel.setBrandId(brandId);
        tagModel.setBrandName(brandName);
        // Every tag built here spans 0 to 2000, so isVisible reports it as visible.
        tagModel.setStartTime(0);
        tagModel.setEndTime(2000);

        return tagModel;
    }

    /**
     * tagModels must be non-null; an empty input yields null rather than an empty list.
     */
    public static List<TagParam> patchTagParams(List<TagModel> tagModels) {
        List<TagParam> tagParams = new ArrayList<>();
        TagParam tagParam;
        for (TagModel model : tagModels) {
            tagParam = new TagParam();
            tagParam.setItemId(model.getItemId());
            tagParam.setItemName(model.getItemName());
            tagParam.setBrandId(model.getBrandId());
            tagParam.setBrandName(model.getBrandName());
            tagParam.setTagName(model.getTagName());
            tagParam.setStartTime(model.getStartTime());
            tagParam.setEndTime(model.getEndTime());
            // isItem is sent in string form, e.g. 6 becomes "6".
            tagParam.setIsItem(String.valueOf(model.getIsItem()));
            tagParam.setLocationX(model.getLocationX());
            tagParam.setLocationY(model.getLocationY());
            tagParam.setPosition(model.getPosition());
            tagParam.setTagWidth(model.getTagWidth());
            tagParam.setTagHeight(model.getTagHeight());
            tagParam.setTagAnchorWidth(model.getTagAnchorWidth());
            tagParam.setFrontCategoryName(model.getFrontCategoryName());
            tagParam.setFrontCategoryId(model.getFrontCategoryId());
            tagParams.add(tagParam);
        }

        return CollectionUtils.isEmpty(tagParams)?null:tagParams;
    }

    /**
     * Null or empty input returns null. tagId is not copied, so converted models compare by
     * location and time in equals.
     */
    public static List<TagModel> patchTagModels(List<TagVO> vos) {
        if (CollectionUtils.isEmpty(vos)) {
            return null;
        }
        List<TagModel> tagModels = new ArrayList<>();
        TagModel model;
        for (TagVO vo : vos) {
            model = new TagModel();
            model.setItemId(vo.getItemId());
            model.setItemName(vo.getItemName());
            model.setBrandId(vo.getBrandId());
            model.setBrandName(vo.getBrandName());
            model.setTagName(vo.getTagName());
            model.setStartTime(vo.getStartTime());
            model.setEndTime(vo.getEndTime());
            model.setIsItem(vo.getIsItem());
            model.setLocationX(vo.getLocationX());
            model.setLocationY(vo.getLocationY());
            model.setPosition(vo.getPosition());
            model.setFrontCategoryId(vo.getFrontCategoryId());
            model.setFrontCategoryName(vo.getFrontCategoryName());

            //再再编辑需要调整标签位置进行复用标志
            model.setAdjustPosByReReEdit(1);
            tagModels.add(model);
        }

        return CollectionUtils.isEmpty(tagModels)?null:tagModels;
    }
    /**
     * 两个对象相等标准：
     * 1. 存在tagId，即为同一标签
     * 2. 不存在tagId，位置、时间相同
     */
    @Override
    public boolean equals(Object o) {
        // o must be a TagModel. Tags with tagIds 5 and 5 are equal wherever they sit; otherwise,
        // including ids 5 and 7, models are equal when x, y, start and end all match, e.g. both at
        // (10, 20) spanning 0 to 2000.
        TagModel model = (TagModel) o;
        if (getTagId() != 0 && model.getTagId() == getTagId()) {
            return true;
        }

        // 确认其他属性相同时认为相等
        return model.getLocationX() == getLocationX() && model.getLocationY() == getLocationY()
                && model.getStartTime() == getStartTime() && model.getEndTime() == getEndTime();
    }


    @Override
    public int hashCode() {

        return super.hashCode();
    }

    public void updateTag(TagModel model) {
        // LabelsLayout.updateExistingTag calls this, then restores the tag's old position.
        super.updateTag(model);
    }

    @Override
    public String toString() {
        return GsonUtils.toJsonPlain(this);
    }
}
