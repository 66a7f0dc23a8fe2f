/*
 * Builds the data for one tag placed on a picture. It covers the tagged item and brand, each given
 * by an id and a name, plus the tag text, a start and end time, and an isItem String. It also
 * covers the position (x and y, a position String, and the tag's width, height and anchor width)
 * and a front category given by name and id. Every field has a getter and setter that store values
 * unchecked.
 */
package com.renvozo.nortadex.core.bean.product.tag;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class TagParam implements IHttpParam {
    /**
     * Id and name are set separately, so a caller must give both; nothing here looks one up from
     * the other.
     */
    private long itemId;
    private String itemName;
    private long brandId;
    private String brandName;
    private String tagName;
    /**
     * Both times are longs with no check that endTime is at or after startTime.
     */
    private long startTime;
    private long endTime;
    /**
     * A String rather than a boolean, so its value is whatever text the caller sets, and null by
     * default.
     */
    private String isItem;
    /**
     * The coordinates are plain ints with no bounds check against the picture's size.
     */
    private int locationX;
    private int locationY;
    private String position;
    /**
     * These three fields are public, so they can be written directly as well as through their
     * setters, with the same effect.
     */
    public int tagWidth;
    public int tagHeight;
    public int tagAnchorWidth;
    /**
     * Name and id are again set independently and are not tied together here.
     */
    private String frontCategoryName;
    private long frontCategoryId;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIsItem() {
        return isItem;
    }

    public void setIsItem(String isItem) {
        this.isItem = isItem;
    }

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getFrontCategoryName() {
        return frontCategoryName;
    }

    public void setFrontCategoryName(String frontCategoryName) {
        this.frontCategoryName = frontCategoryName;
    }

    public long getFrontCategoryId() {
        return frontCategoryId;
    }

    public void setFrontCategoryId(long frontCategoryId) {
        this.frontCategoryId = frontCategoryId;
    }
}
