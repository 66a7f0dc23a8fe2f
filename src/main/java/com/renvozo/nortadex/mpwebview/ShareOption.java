package com.renvozo.nortadex.mpwebview;

import com.renvozo.businessbase.share.ShareInfo;

/**
 * What a page hands over to share on one channel (JSON): title, text, link and picture, and the
 * page it is shared from.
 */
class ShareOption {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String pageType;
    private String pageName;

    /** The share info for the channel (its number as ShareConfig names it). */
    ShareInfo transformToShareInfo(String channel) {
        ShareInfo info = new ShareInfo();
        info.setWeChatTitle(title);
        info.setWeChatDesc(text);
        info.setMomentText(title);
        info.setWeiboText(text == null ? url : text + url);
        info.setQQTitle(title);
        info.setQQSummary(text);
        info.setTargetUrl(url);
        info.setThumbUrl(imageUrl);
        return info;
    }

    String getPageType() {
        return pageType;
    }

    String getPageName() {
        return pageName;
    }
}
