/*
 * A page of question briefs as the server returns it: a list of TorroTiaQASquareBriefItemVO rows
 * and a long offset beside them. Nothing initialises either field, so an unset list reads null and
 * an unset offset reads 0.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TorroTiaQASquareQuestionResultVO implements IHttpVO {
    private List<TorroTiaQASquareBriefItemVO> list;
    private long offset;

    public List<TorroTiaQASquareBriefItemVO> getList() {
        return list;
    }

    public void setList(List<TorroTiaQASquareBriefItemVO> list) {
        this.list = list;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
