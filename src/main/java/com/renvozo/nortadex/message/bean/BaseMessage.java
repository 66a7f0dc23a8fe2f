/*
 * Holds one message record plus the integer codes the message screens share: categories 0 to 5,
 * subtypes in a 100 range for notices and a 200 range for trade and logistics events, read states,
 * violation kinds and user kinds. status also serves as the read state reported through
 * ReadableMessage, where 0 means unread and 1 means read.
 */
package com.renvozo.nortadex.message.bean;

import java.io.Serializable;

public class BaseMessage implements ReadableMessage, Serializable {
    public static final int MESSAGE_TYPE_DEFAULT = 0; // 默认推送消息类型
    public static final int MESSAGE_TYPE_SYSTEM = 1;
    public static final int MESSAGE_TYPE_TRADE_LOGISTICS = 2;
    public static final int MESSAGE_TYPE_LIKES = 3;
    public static final int MESSAGE_TYPE_ATTENTION = 4;
    public static final int MESSAGE_TYPE_COMMENT = 5;

    public static final int SUB_DEFAULT_MESSAGE = 0; // 默认消息类型

    public static final int SUB_KOL_INVITE = 101;    // KOL 邀请
    public static final int SUB_ILLEGAL_NOTIFY = 102;    // 违规通知
    public static final int SUB_SUBSIDY_NOTIFY = 103;    // 补贴到账通知

    /**
     * Subtypes 201 to 206 belong to category 2. The trade message screen acts on 201, 203 and 204
     * to 206, and only marks 202 as read.
     */
    public static final int SUB_TRADE_TYPE_DELIVER_GOODS = 201; // 发货
    public static final int SUB_TRADE_TYPE_SEND = 202;          // 派送
    public static final int SUB_TRADE_TYPE_SIGN = 203;          // 签收
    public static final int SUB_TRADE_TYPE_APPLY_REFUND_SUCCESS = 204; // 申请退货成功
    public static final int SUB_TRADE_TYPE_REFUND_FAIL = 205; // 退货失败
    public static final int SUB_TRADE_TYPE_REFUND_SUCCESS = 206; // 退货成功

    /**
     * status is compared against these two codes, and a list marks a message read by setting
     * status to 1.
     */
    public static final int MESSAGE_STATUS_UNREAD = 0;
    public static final int MESSAGE_STATUS_READ = 1;

    /**
     * Values for illegalType, telling whether a violation concerns a work (0) or a user (1).
     */
    public static final int ILLEGAL_TYPE_WORKS = 0;   // 作品
    public static final int ILLEGAL_TYPE_USER = 1;    // 用户

    public static final int USER_TYPE_COMMON = 0;
    public static final int USER_TYPE_BRAND = 1;
    public static final int USER_TYPE_KOL = 2;

    private int type;
    private long bizTime;
    private int status;
    private long userId;
    private int subType;
    private int illegalType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBizTime() {
        return bizTime;
    }

    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(int illegalType) {
        this.illegalType = illegalType;
    }

    @Override
    public int getReadStatus() {
        return this.status;
    }
}
