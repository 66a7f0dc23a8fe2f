package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

/**
 * A question of the Q&A square: its text, author, counts and like as an answer carries them
 * (TorroTiaQASquareItemCommentVO), and whether it is an elite question (orderType 1).
 */
public class TorroTiaQAQuestionVO extends TorroTiaQASquareItemCommentVO {
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
