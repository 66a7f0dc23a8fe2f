/*
 * Request parameter listing the protocol links the user agreed to, either built empty and filled
 * by setUrls or built with the list directly.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpParam;
import java.util.List;

/**
 * 用户同意的协议链接
 */
public class ProtocolParam implements IHttpParam {
    /**
     * Both the constructor and the setter keep the given list reference, not a copy.
     */
    private List<String> urls;

    public ProtocolParam() {
    }

    public ProtocolParam(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
