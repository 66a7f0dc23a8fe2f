package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TorroTiaQASquareQuestionResultVO implements IHttpVO {
    private List<TorroTiaQASquareBriefItemVO> list;
    private String offset;

    public List<TorroTiaQASquareBriefItemVO> getList() {
        return list;
    }

    public void setList(List<TorroTiaQASquareBriefItemVO> list) {
        this.list = list;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
