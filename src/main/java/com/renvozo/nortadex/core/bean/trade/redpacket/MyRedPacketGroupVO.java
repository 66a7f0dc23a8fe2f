/*
 * Bundles a red packet summary, one page of MyRedPacketVO entries and a description into a single
 * response object. isRedpacketEmpty lets callers test for no entries without first null-checking
 * the pager.
 */
package com.renvozo.nortadex.core.bean.trade.redpacket;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.PageListVO;

public class MyRedPacketGroupVO implements IHttpVO {
    private MyRedPacketGroupSummaryVO myRedPacketSummaryVO;
    private PageListVO<MyRedPacketVO> pager;
    private String desc;

    public MyRedPacketGroupSummaryVO getMyRedPacketSummaryVO() {
        return myRedPacketSummaryVO;
    }

    public void setMyRedPacketSummaryVO(MyRedPacketGroupSummaryVO myRedPacketSummaryVO) {
        this.myRedPacketSummaryVO = myRedPacketSummaryVO;
    }

    public PageListVO<MyRedPacketVO> getPager() {
        return pager;
    }

    public void setPager(PageListVO<MyRedPacketVO> pager) {
        this.pager = pager;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Short-circuits on a null pager, so getPager().isEmpty() runs only when a pager exists;
     * otherwise the answer is whatever PageListVO.isEmpty reports.
     */
    public boolean isRedpacketEmpty() {
        return pager == null || getPager().isEmpty();
    }

}
