/*
 * Builds the request body for a favourite: type holds the category code and typeId the id of the
 * favourited thing, and each of the three factory methods fixes one code. Only type can be changed
 * afterwards, through setType.
 */
package com.renvozo.nortadex.data.http.param;

import java.io.Serializable;

public class CommonCollectBody implements Serializable {

    /**
     * 收藏类别：1. 商品; 2.单品, 3. 专题
     */
    Byte type;

    /**
     * 根据类别确定cid
     */
    long typeId;

    /**
     * The int constants fit in a byte, so Java narrows and boxes them into the Byte field when
     * they are assigned.
     */
    public static final int TYPE_PRODUCT = 1;//商品
    public static final int TYPE_ITEM = 2;//单品
    public static final int TYPE_SUBJECT = 3;//专题

    /**
     * The boxed cid is unboxed into the primitive typeId, so a null cid throws
     * NullPointerException. newSubjectColelct takes a primitive and cannot receive null.
     */
    public static CommonCollectBody newItemColelct(Long cid) {
        CommonCollectBody result = new CommonCollectBody();
        result.type = TYPE_ITEM;
        result.typeId = cid;
        return result;
    }

    public static CommonCollectBody newProductColelct(Long cid) {
        CommonCollectBody result = new CommonCollectBody();
        result.type = TYPE_PRODUCT;
        result.typeId = cid;
        return result;
    }

    public static CommonCollectBody newSubjectColelct(long cid) {
        CommonCollectBody result = new CommonCollectBody();
        result.type = TYPE_SUBJECT;
        result.typeId = cid;
        return result;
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
