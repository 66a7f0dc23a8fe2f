/*
 * Extends the product data with an ownership check and a share builder. isOwnProduct compares the
 * logged-in account's id with the product's user id. makeShareInfo combines that result with topic
 * text built from the description and topics to choose the title and body for each of four
 * channels: WeChat, Moments, Weibo and QQ.
 */
package com.renvozo.nortadex.home.bean;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.nortadex.R;
import account.AccountManager;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.common.share.ShareInfo;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;

import java.io.Serializable;
import java.util.Locale;

public class ProductDetailBean extends ProductVO implements DisplayableItem,Serializable {

    /**
     * False whenever no one is logged in, whatever the user ids.
     */
    public boolean isOwnProduct(){
        return (AccountManager.getInstance().isLoggedIn()
                && AccountManager.getInstance().getUserId()==getUserId());
    }

    public ShareInfo makeShareInfo(Context context){
        ShareInfo shareInfo = new ShareInfo();
        String baseUrl = context.getResources().getString(
                R.string.NORTADEX_SHARE_HOST);
        // The link is the share host string followed by the product-path format filled in with
        // this product's id.
        String targetUrl = baseUrl+context.getString(R.string.common_share_path_product,getId());
        shareInfo.setThumbUrl(getCoverPic());
        shareInfo.setTargetUrl(targetUrl);
        String topicText = TopicTextBuilder.build(getDescription(),getTopicsList());
        boolean selfProduct = isOwnProduct();
        // Read for every product, even the user's own, so the user brief must be non-null here.
        String userNick = getUserBriefVO().getUserNick();
        //wechat
        if (!selfProduct){
            shareInfo.setWeChatTitle(String.format(Locale.CHINA,"分享@%s的美show，快来围观吧！",userNick));
        }else{
            shareInfo.setWeChatTitle("我在悦享发布了美show，快来围观吧！");
        }
        if (TextUtils.isEmpty(topicText)){
            shareInfo.setWeChatDesc("悦享-全球时尚分享社区");
        }else{
            shareInfo.setWeChatDesc(topicText);
        }
        //moment
        if (!selfProduct){
            if (!TextUtils.isEmpty(topicText)){
                shareInfo.setMomentText(String.format(Locale.CHINA,"分享@%s的美show\"%s\"",userNick,topicText));
            }else{
                shareInfo.setMomentText(String.format(Locale.CHINA,"我在悦享分享了@%s的美show，快来围观吧",userNick));

            }

        }else{
            if (!TextUtils.isEmpty(topicText)){
                shareInfo.setMomentText(String.format(Locale.CHINA,"我在悦享发布了美show\"%s\"",topicText));
            }else{
                shareInfo.setMomentText("我在悦享发布了美show，快来围观吧！");
            }

        }
        //weibo
        if (!selfProduct){
            if (!TextUtils.isEmpty(topicText)){
                String weiboText = TextViewUtils.truncate(topicText,105);
                shareInfo.setWeiboText(String.format(Locale.CHINA,"我在 @悦享 分享了美show“%s” 快来围观吧！%s #悦享-全球时尚分享社区#",weiboText,targetUrl));

            }else{
                shareInfo.setWeiboText(String.format(Locale.CHINA,"我在 @悦享 分享了美show, 快来围观吧！%s #悦享-全球时尚分享社区#",targetUrl));

            }
        }else{
            if (!TextUtils.isEmpty(topicText)){
                String weiboText = TextViewUtils.truncate(topicText,105);
                shareInfo.setWeiboText(String.format(Locale.CHINA,"我在 @悦享 发布了美show“%s” 快来围观吧！%s #悦享-全球时尚分享社区#",weiboText,targetUrl));

            }else{
                shareInfo.setWeiboText(String.format(Locale.CHINA,"我在 @悦享 发布了美show, 快来围观吧！%s #悦享-全球时尚分享社区#",targetUrl));

            }
        }
        //qq
        if (!selfProduct){
            shareInfo.setQQTitle(String.format(Locale.CHINA,"分享@%s的美show，快来围观吧！",userNick));
        }else{
            shareInfo.setQQTitle("我在悦享发布了美show，快来围观吧！");
        }
        if (TextUtils.isEmpty(topicText)){
            shareInfo.setQQSummary("悦享-全球时尚分享社区");
        }else{
            shareInfo.setQQSummary(topicText);
        }
        return shareInfo;
    }

}
