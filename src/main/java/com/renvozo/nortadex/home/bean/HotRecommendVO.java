/*
 * Serializable, displayable entry that carries either a product or a subject. The type field
 * decides which of productVO and subjectVO a reader should use, with isProductType and
 * isSubjectType testing it against the two constants.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

import java.io.Serializable;

public class HotRecommendVO implements DisplayableItem, Serializable {

    public static final int TYPE_RPODUCT = 0;
    public static final int TYPE_SUBJECT = 1;


    private long id;


    /**
     * 专题
     */
    private SubjectVO subjectVO;

    /**
     * Starts at -1, which matches neither TYPE_RPODUCT (0) nor TYPE_SUBJECT (1), so both type
     * checks return false until setType is called.
     */
    private int type = -1;



    private ProductVO productVO;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SubjectVO getSubjectVO() {
        return subjectVO;
    }

    public void setSubjectVO(SubjectVO subjectVO) {
        this.subjectVO = subjectVO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ProductVO getProductVO() {
        return productVO;
    }

    public void setProductVO(ProductVO productVO) {
        this.productVO = productVO;
    }

    public boolean isProductType() {
        return (type == TYPE_RPODUCT);
    }

    public boolean isSubjectType() {
        return (type == TYPE_SUBJECT);
    }

}
