/*
 * One page of Q&A square comments with an int offset, where other page types here use long;
 * setList keeps the caller's list rather than a copy.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TorroTiaQASquareCommentDetailVO implements IHttpVO {
    private List<TorroTiaQASquareItemCommentVO> list;
    private int offset;

    public List<TorroTiaQASquareItemCommentVO> getList() {
        return list;
    }

    public void setList(List<TorroTiaQASquareItemCommentVO> list) {
        this.list = list;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
