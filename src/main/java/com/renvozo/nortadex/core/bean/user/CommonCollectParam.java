/*
 * Request body for a collect action, made of a numeric type code and the id of the thing
 * collected. Static factories fill both fields for products, counter items, subjects and videos.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class CommonCollectParam implements IHttpParam {

    public static final int TYPE_PRODUCT = 1;// 商品收藏
    public static final int TYPE_ITEM = 2;// 专柜商品收藏
    public static final int TYPE_SUBJECT = 3;// 文章收藏
    public static final int TYPE_NEW_SUBJECT = 4;// 文章收藏 h5 产物
    public static final int TYPE_VIDEO = 6;

    long typeId;
    /**
     * A boxed Byte; the int constants fit in a byte, so assigning them compiles, and it stays null
     * until a factory or setType sets it.
     */
    Byte type;

    /**
     * Unboxes the Long argument into the long field, so passing null throws NullPointerException;
     * newProductCollect does the same.
     */
    public static CommonCollectParam newItemCollect(Long typeId) {
        CommonCollectParam commonCollectParam = new CommonCollectParam();
        commonCollectParam.type = TYPE_ITEM;

        commonCollectParam.typeId = typeId;
        return commonCollectParam;
    }

    public static CommonCollectParam newProductCollect(Long typeId) {
        CommonCollectParam commonCollectParam = new CommonCollectParam();
        commonCollectParam.type = TYPE_PRODUCT;

        commonCollectParam.typeId = typeId;
        return commonCollectParam;
    }

    public static CommonCollectParam newSubjectCollect(long typeId) {
        CommonCollectParam commonCollectParam = new CommonCollectParam();
        commonCollectParam.type = TYPE_SUBJECT;
        commonCollectParam.typeId = typeId;
        return commonCollectParam;
    }
    public static CommonCollectParam newVideoCollect(long typeId) {
        CommonCollectParam commonCollectParam = new CommonCollectParam();
        commonCollectParam.type = TYPE_VIDEO;
        commonCollectParam.typeId = typeId;
        return commonCollectParam;
    }

    public long getTypeId() {
        return typeId;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
