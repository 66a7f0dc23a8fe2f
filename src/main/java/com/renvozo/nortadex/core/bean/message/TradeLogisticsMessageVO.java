/*
 * A logistics message that parses its JSON content string into a cached Content object on first
 * access. Content exposes order, shipment and return details exactly as they arrive in the JSON.
 */
package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;

import json.GsonUtils;

/**
 * 物流消息
 */
public class TradeLogisticsMessageVO extends BaseMessageVO {

    private transient Content contentObj;

    public Content getContentObj() {
        if (contentObj == null) {
            // The result lives only in this transient field, so a deserialized copy of the message
            // starts with it null and parses again on its first call.
            contentObj = GsonUtils.fromJsonClass(getContent(), Content.class);
        }
        return contentObj;
    }

    public static class Content implements IHttpVO {

        public String bizId;
        public String title;
        public long logisticsOrderId;
        public String pic;
        public int buyNum;
        public String content;
        public String qq;
        public String returnAddress;
        public String expressCompany;
        public String expressNO;
    }
}
