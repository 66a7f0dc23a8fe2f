package com.renvozo.nortadex.core.bean.app;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PromotionVO implements IHttpVO {
    private boolean subjectType;
    private SubjectVO subjectVO;
    private long id;
    private int type;
    private boolean productType;
    private ProductVO productVO;

    public boolean isSubjectType() {
        return subjectType;
    }

    public void setSubjectType(boolean subjectType) {
        this.subjectType = subjectType;
    }

    public SubjectVO getSubjectVO() {
        return subjectVO;
    }

    public void setSubjectVO(SubjectVO subjectVO) {
        this.subjectVO = subjectVO;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isProductType() {
        return productType;
    }

    public void setProductType(boolean productType) {
        this.productType = productType;
    }

    public ProductVO getProductVO() {
        return productVO;
    }

    public void setProductVO(ProductVO productVO) {
        this.productVO = productVO;
    }
}
