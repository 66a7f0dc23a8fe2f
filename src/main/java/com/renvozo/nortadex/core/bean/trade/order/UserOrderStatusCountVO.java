/*
 * Holds the counts behind the my-orders page buttons: a list of per-status order counts, plus two
 * review counts kept as plain ints. It only stores values set by the caller.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 用于我的订单页面个四个按钮的数量显示
 */
public class UserOrderStatusCountVO implements IHttpVO {

    // 按照不同订单状态查询的数量
    private List<UserOrderStatusVO> order;

    // 根据商品消费记录查询的数量
    private int waitComment;

    /**
     * As a primitive int it reads 0 when never set, and the same holds for waitComment.
     */
    private int commented;

    public List<UserOrderStatusVO> getOrder() {
        return order;
    }

    public void setOrder(List<UserOrderStatusVO> order) {
        this.order = order;
    }

    public int getWaitComment() {
        return waitComment;
    }

    public void setWaitComment(int waitComment) {
        this.waitComment = waitComment;
    }

    public int getCommented() {
        return commented;
    }

    public void setCommented(int commented) {
        this.commented = commented;
    }

}
