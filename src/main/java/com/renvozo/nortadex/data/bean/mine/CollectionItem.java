/*
 * A serializable data holder for one collected product entry: it keeps the product's ids, title,
 * names, price, like count, cover picture and creator details, and only stores and returns them
 * through matching getters and setters, with no checks, defaults or conversions.
 */
package com.renvozo.nortadex.data.bean.mine;

import java.io.Serializable;

/**
 * Every field is non-transient, so all sixteen go into the default Java serialized form; the class
 * adds no custom serialization of its own.
 */
public class CollectionItem implements Serializable {
    private long creatorUserId;
    /**
     * gmtModified and gmtCreate are raw long values; nothing here converts them to dates or checks
     * their order.
     */
    private long gmtModified;
    private String itemNameEN;
    private long productId;
    private int productLikes;
    private long gmtCreate;
    private long userId;
    /**
     * Read through isPraise rather than a get-prefixed getter, and false until set.
     */
    private boolean praise;
    private String productTitle;
    /**
     * itemNameZN and itemNameEN are separate fields with no fallback between them; a caller that
     * wants one when the other is null must choose for itself.
     */
    private String itemNameZN;
    /**
     * An int passed through unchanged, so any unit or scaling is decided by whoever sets it.
     */
    private int itemPrice;
    private String coverPic;
    private String creatorUserPic;
    /**
     * An int while productId, userId and creatorUserId are longs, so values beyond int range
     * cannot be held here.
     */
    private int id;
    private String creatorUserNick;
    private int productType;

    public long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }


    public String getItemNameEN() {
        return itemNameEN;
    }

    public void setItemNameEN(String itemNameEN) {
        this.itemNameEN = itemNameEN;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getProductLikes() {
        return productLikes;
    }

    public void setProductLikes(int productLikes) {
        this.productLikes = productLikes;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }


    public String getItemNameZN() {
        return itemNameZN;
    }

    public void setItemNameZN(String itemNameZN) {
        this.itemNameZN = itemNameZN;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }


    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getCreatorUserPic() {
        return creatorUserPic;
    }

    public void setCreatorUserPic(String creatorUserPic) {
        this.creatorUserPic = creatorUserPic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatorUserNick() {
        return creatorUserNick;
    }

    public void setCreatorUserNick(String creatorUserNick) {
        this.creatorUserNick = creatorUserNick;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
