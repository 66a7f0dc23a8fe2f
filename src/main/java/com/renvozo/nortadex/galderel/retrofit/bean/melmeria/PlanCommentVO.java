package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class PlanCommentVO implements IHttpVO {
    private String offset;
    private List<Object> list;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
