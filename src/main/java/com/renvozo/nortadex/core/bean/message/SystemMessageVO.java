/*
 * A system message that lazily parses its JSON content string into a cached Content object whose
 * keys can arrive under several names.
 */
package com.renvozo.nortadex.core.bean.message;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import json.GsonUtils;

import java.io.Serializable;

/**
 * 系统消息实体类
 */
public class SystemMessageVO extends BaseMessageVO {
    private transient Content contentObj;

    public Content getContentObj() {
        if (contentObj == null) {
            contentObj = GsonUtils.fromJsonClass(getContent(), Content.class);
        }
        return contentObj;
    }

    public static class Extra implements Serializable {
        public Long id;
    }

    public static class Content implements IHttpVO {
        /**
         * Gson fills desc from a JSON key named desc, content or reason, so differently shaped
         * messages share one field. If several of these keys appear, the last one read wins.
         */
        @SerializedName(alternate = {"content", "reason"}, value = "desc")
        public String desc;
        /**
         * Likewise, url is filled from either a url or a productPic key.
         */
        @SerializedName(alternate = "productPic", value = "url")
        public String url;
        public String uri;
        public String title;
        public int type;
        /**
         * A nested object whose only field is a boxed id, which stays null when absent.
         */
        public Extra extra;
    }
}
