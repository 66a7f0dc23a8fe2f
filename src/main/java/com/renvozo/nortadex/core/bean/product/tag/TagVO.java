/*
 * Models one tag on a product picture: what it points to (item, brand, custom text or cosmetic),
 * where it sits, and its category, plan and time window. The int isItem field holds the tag type
 * and steers the type checks, the type name and equals. equals matches by id when there is a
 * positive id and by name otherwise, which is why hashCode returns one shared value. updateTag
 * copies another tag onto this one in place.
 */
package com.renvozo.nortadex.core.bean.product.tag;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TagVO implements IHttpVO {
	/**
	 * Values stored in isItem; a new tag starts at TAG_TYPE_UNKNOWN until setIsItem is called, and
	 * no constant uses the value 5.
	 */
	public static final int TAG_TYPE_UNKNOWN = -1;
	public static final int TAG_TYPE_ITEM = 0;
	public static final int TAG_TYPE_CUSTOM = 1;
	public static final int TAG_TYPE_BRAND = 2;
	public static final int TAG_TYPE_CUSTOM_ITEM = 3;  //自定义商品标签
    public static final int TAG_TYPE_CUSTOM_BRAND = 4;  //自定义品牌标签
	public static final int TAG_TYPE_COSMETIC = 6;
	/**
	 * tagId
	 */
	private long tagId;

	/**
	 * 商品id
	 */
	private long itemId;

	/**
	 * 0=商品，1=自定义,2为品牌标签, 3 为商品自定义标签, 4 为品牌自定义标签，6为彩妆
	 */
	private int isItem = -1;

	/**
	 * 商品名称
	 */
	private String itemName;

	/**
	 * 品牌id
	 */
	private long brandId;

	/**
	 * 品牌名称
	 */
	private String brandName;

	/**
	 * 标签名字
	 */
	private String tagName;

	/**
	 * locationX
	 */
	private int locationX;

	/**
	 * locationY
	 */
	private int locationY;

	/**
	 * frontCategoryId
	 */
	private long frontCategoryId = -1;

	/**
	 * frontCategoryName
	 */
	private String frontCategoryName;

	/**
	 * 标签位置
	 */
	private String position = "left";

	/**
	 * planId
	 */
	private long planId;

	/**
	 * planName
	 */
	private String planName;

	public long getPlanId() {
		return planId;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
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

	public int getLocationY() {
		return locationY;
	}

	public void setLocationY(int locationY) {
		this.locationY = locationY;
	}


	public long getFrontCategoryId() {
		return frontCategoryId;
	}

	public void setFrontCategoryId(long frontCategoryId) {
		this.frontCategoryId = frontCategoryId;
	}

	public void setTagId(long tagId) {
		this.tagId = tagId;
	}

	public long getTagId() {
		return tagId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public int getIsItem() {
		return isItem;
	}

	public void setIsItem(int isItem) {
		this.isItem = isItem;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public int getLocationX() {
		return locationX;
	}

	public void setLocationX(int locationX) {
		this.locationX = locationX;
	}

	/**
	 * 是否能开售
	 */
	public boolean canSale() {
        // True only for types 0 and 6; isItemType applies the same test, so a change to one should
        // be made to the other to keep them in step.
        return isItem == TAG_TYPE_ITEM || isItem == TAG_TYPE_COSMETIC;
	}

	public boolean isBrandType() {
		return isItem == TAG_TYPE_BRAND;
	}

    /**
     * 是否为官方商品标签
     */
    public boolean isItemType() {
        return isItem == TAG_TYPE_ITEM || isItem == TAG_TYPE_COSMETIC;
    }

	public String getFrontCategoryName() {
		return frontCategoryName;
	}

	public void setFrontCategoryName(String frontCategoryName) {
		this.frontCategoryName = frontCategoryName;
	}

	/**
	 * @return -1 为获取类型错误
	 */
	public int getTagType() {
		return isItem;
	}

	public String getTagTypeName() {
		// Only types 0, 1, 2 and 6 get a name; -1 and the custom item and brand types 3 and 4 all
		// return "unknown".
		switch (isItem) {
            case TAG_TYPE_ITEM:
		        return "item";
		    case TAG_TYPE_BRAND:
		        return "brand";
		    case TAG_TYPE_CUSTOM:
		        return "custom";
			case TAG_TYPE_COSMETIC:
				return "cosmetic";
		    default:
		        return "unknown";
		}
	}

    /**
     * 用另一个标签的字段覆盖当前标签的字段（planId、planName 除外）
     * @param tagVO 来源标签
     */
    public void updateTag(TagVO tagVO){
        // tagVO must be non-null. Because isItem is copied too, this tag then compares under the
        // source's type in equals.
        setTagId(tagVO.getTagId());
        setItemId(tagVO.getItemId());
        setItemName(tagVO.getItemName());
        setBrandId(tagVO.getBrandId());
        setBrandName(tagVO.getBrandName());
        setTagName(tagVO.getTagName());
        setIsItem(tagVO.getIsItem());
        setFrontCategoryName(tagVO.getFrontCategoryName());
        setFrontCategoryId(tagVO.getFrontCategoryId());
        setLocationX(tagVO.getLocationX());
        setLocationY(tagVO.getLocationY());
        setPosition(tagVO.getPosition());
        setStartTime(tagVO.getStartTime());
        setEndTime(tagVO.getEndTime());
    }

	@Override
	public boolean equals(Object o) {
		// Casts without a type check, so an argument that is not a TagVO throws
		// ClassCastException, and null throws NullPointerException once a branch reads it.
		TagVO vo = (TagVO) o;
		if (vo == this) {
			return true;
		}
		// The branch is chosen by this tag's type only, not by vo's, so an item tag with itemId 5
		// equals any TagVO with itemId 5, even a brand tag, while that brand tag compares by
		// brandId instead.
		switch (isItem) {
            case TAG_TYPE_COSMETIC:
            case TAG_TYPE_ITEM:
                // A positive id decides alone. With itemId 0, both names must be non-empty and
                // equal, so two tags with no id and no name are not equal.
                if (itemId > 0) {
                    return vo.getItemId() == itemId;
                }
                return !TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(vo.getItemName()) && itemName.equals(vo.getItemName());
		    case TAG_TYPE_CUSTOM:
                // A null tagName on either side gives false.
                return vo.getTagName() != null && tagName != null && vo.getTagName().equals(tagName);
		    case TAG_TYPE_BRAND:
		        // Same rule as items: a positive brandId decides, otherwise both brand names must
		        // be non-empty and equal.
		        if (brandId > 0) {
		            return vo.getBrandId() == brandId;
		        } else {
                    return !TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(vo.getBrandName()) && brandName.equals(vo.getBrandName());
                }
		    // Types -1, 3 and 4 fall back to identity, and the same-instance case has already
		    // returned, so such a tag equals only itself.
		    default: return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// equals can match on ids or names and across tag types, so a shared value keeps
		// equal tags on equal hash codes.
		return 0;
	}

    /**
     * 一些标签业务相关字段
     */

    /**
     * 标签开始时间
     */
    private long startTime;
    /**
     * 标签结束时间
     */
    private long endTime;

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
}
