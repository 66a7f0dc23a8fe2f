package com.renvozo.nortadex.core.bean.product.subject;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SubjectVO implements IHttpVO {
    private String shareBean;
    private String url;
    private String subjectContentVO;
    private boolean collect;
    private String converTitle;

    public String getShareBean() {
        return shareBean;
    }

    public void setShareBean(String shareBean) {
        this.shareBean = shareBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubjectContentVO() {
        return subjectContentVO;
    }

    public void setSubjectContentVO(String subjectContentVO) {
        this.subjectContentVO = subjectContentVO;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getConverTitle() {
        return converTitle;
    }

    public void setConverTitle(String converTitle) {
        this.converTitle = converTitle;
    }
}
