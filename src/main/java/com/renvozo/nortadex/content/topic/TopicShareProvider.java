/*
 * Builds share text and links for a topic across several channels. The target URL joins the entry
 * (or the WAP host when the entry is empty), getShareUrl and the topic id. The Weibo text embeds
 * that same URL.
 */
package com.renvozo.nortadex.content.topic;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.businessbase.share.ShareInfoGenerator;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.http.HostConfig;

public class TopicShareProvider implements ShareInfoGenerator<FeedTopicVO> {

    @Override
    public ShareInfo generateShareInfo(Context context, FeedTopicVO t, String entry) {
        ShareInfo shareInfo = new ShareInfo();
        if (TextUtils.isEmpty(entry)) {
            entry = HostConfig.getWapUrl();
        }
        // An entry E and topic id 42 give E/topic/42.
        StringBuilder wap = new StringBuilder(entry);
        wap.append(getShareUrl());
        wap.append(t.getId());
        shareInfo.setTargetUrl(wap.toString());
        // An empty cover URL falls back to a fixed thumbnail image.
        if (TextUtils.isEmpty(t.getCoverPicUrl())) {
            shareInfo.setThumbUrl("http://static.example/share/Fnr7RdvE5AfqU9Z0kfggsMtsQzhw");
        } else {
            shareInfo.setThumbUrl(t.getCoverPicUrl());
        }
        // A topic named Toner with 8 contents gives the title Toner|8个评测; the WeChat and QQ titles
        // both use it.
        String title = t.getName() + "|" + t.getContentCount() + "个评测";
        String momentText = "精选话题:" + t.getName();
        String weiboText = "示例应用，我的随身美肤助理 #" + t.getName()
                + "#" + "  @示例应用 " + wap;

        shareInfo.setWeChatTitle(title);
        shareInfo.setWeChatDesc("示例应用，我的随身美肤助理");
        shareInfo.setMomentText(momentText);
        shareInfo.setWeiboText(weiboText);
        shareInfo.setQQTitle(title);
        shareInfo.setQQSummary("示例应用，我的随身美肤助理");
        return shareInfo;
    }

    @Override
    public String getShareUrl() {
        return "/topic/";
    }

    @Override
    public int getChannelType() {
        return 19;
    }
}
