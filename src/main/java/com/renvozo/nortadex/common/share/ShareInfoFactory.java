/*
 * Builds ShareInfo objects that hold per-channel share text for products, items, users and
 * subjects. Each create method picks a host: the passed URL, or ApiEnvironment's base URL when
 * that URL is null or empty. It appends a path from a string resource formatted with the entity's
 * id to get the target URL. It then fills the thumbnail and the WeChat, moment, Weibo and QQ
 * fields. The product and item builders cut the Weibo body so the whole text stays within 140
 * characters, while user and subject texts are not cut; SubjectShareBean is the Parcelable and
 * Serializable input for subject shares.
 */
package com.renvozo.nortadex.common.share;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.http.ApiEnvironment;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;

import java.io.Serializable;
import java.util.Locale;

public class ShareInfoFactory {

    public static ShareInfo createProductShareInfo(Context context, ProductVO productVO, String baseHost) {
        ShareInfo shareInfo = new ShareInfo();
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // environment's base URL.
        final String host = TextUtils.isEmpty(baseHost) ? ApiEnvironment.getBaseUrl(context) : baseHost;
        // Host and path are concatenated directly, so any separator between them must come from
        // one of the two strings.
        String targetUrl = host + context.getString(R.string.common_share_path_product, productVO.getId());
        shareInfo.setThumbUrl(productVO.getCoverPic());
        shareInfo.setTargetUrl(targetUrl);

        // content joins the description with the topic list through TopicTextBuilder. It feeds
        // both the WeChat description and the Weibo body below.
        String content = TopicTextBuilder.build(productVO.getDescription(), productVO.getTopicsList());

        //微信会话标题
        boolean isOwn = productVO.isOwnProduct();
        // The nick is read even for the user's own product, because the Weibo suffix below always
        // names the author.
        String nick = productVO.getUserBriefVO().getUserNick();
        // isOwnProduct chooses between a third-person title carrying the nick and a fixed
        // first-person title; the moment text below uses the same split.
        if (!isOwn) {
            shareInfo.setWeChatTitle(String.format(Locale.CHINA,"%s的美show：快来围观吧！", nick));
        } else {
            shareInfo.setWeChatTitle("我的美show：快来围观吧！");
        }

        //微信会话正文
        if (TextUtils.isEmpty(content)) {
            // When there is no description or topic text, a fixed slogan stands in as the WeChat
            // description, and through the copy below as the QQ summary.
            shareInfo.setWeChatDesc("示例商城-时尚分享购物社区");
        } else {
            shareInfo.setWeChatDesc(content);
        }

        // 微信朋友圈标题
        if (!isOwn) {
            shareInfo.setMomentText(String.format(Locale.CHINA, "分享@%s的美show，快来围观吧！", nick));
        } else {
            shareInfo.setMomentText("我在示例商城发布了美show，快来围观吧！");
        }

        // 微博内容 = 截断后的正文 + 固定后缀，总长不超过140字
        String sufffixContent = String.format(Locale.CHINA,"@%s 的美show，快来围观吧！（来自@示例商城 + %s）", nick, targetUrl);
        // The body's budget is 140 minus the suffix, which carries the nick and the full target
        // URL. Example: a 60-char suffix leaves 80.
        int suffixLeft = 140 - sufffixContent.length();
        //正文最多105字
        int maxLen = suffixLeft > 105 ? 105 : Math.max(suffixLeft, 0);
        if (TextUtils.isEmpty(content)) {
            shareInfo.setWeiboText(sufffixContent);
        } else {
            // Example with maxLen 80: a 100-char body keeps its first 80 chars, so 80 + 60 = 140
            // in total, while a 50-char body is kept whole.
            if (content.length() > maxLen) {
                shareInfo.setWeiboText(content.substring(0, maxLen) + sufffixContent);
            } else {
                shareInfo.setWeiboText(content + sufffixContent);
            }
        }

        // QQ分享标题和内容沿用微信会话的
        shareInfo.setQQTitle(shareInfo.getWeChatTitle());
        // The QQ fields copy values already stored by the WeChat setters, so these two lines must
        // stay after them.
        shareInfo.setQQSummary(shareInfo.getWeChatDesc());

        return shareInfo;
    }


    public static ShareInfo createItemShareInfo(Context context, ItemDetailVO itemDetailVO, String shareUrl) {
        ShareInfo shareInfo = new ShareInfo();

        // Without a share URL, the item's isCross flag goes to the two-argument getBaseUrl to
        // choose the host.
        final String baseUrl = TextUtils.isEmpty(shareUrl) ? ApiEnvironment.getBaseUrl(context,
                itemDetailVO.isCross()) : shareUrl;
        String targetUrl = baseUrl + context.getString(R.string.common_share_path_item, itemDetailVO.getItemId());

        shareInfo.setTargetUrl(targetUrl);
        shareInfo.setThumbUrl(itemDetailVO.getShowPicPath());

        // The Chinese product name serves as the WeChat title, the moment text and the QQ title.
        // Both descriptions use the common_share_text_nortadex resource.
        shareInfo.setWeChatTitle(itemDetailVO.getProductNameZH());
        shareInfo.setWeChatDesc(context.getString(R.string.common_share_text_nortadex));
        shareInfo.setMomentText(itemDetailVO.getProductNameZH());

        final String prefix = "我在@示例商城 种草了这件宝贝：";
        // Room for the name is 140 minus the fixed prefix and the target URL, floored at 0.
        // Example: if prefix and URL take 76 chars, 64 remain, so a 70-char name is cut to its
        // first 64 and the text totals 140.
        int suffixLeft = Math.max(0, 140 - prefix.length() - targetUrl.length());

        // A null or empty name yields the prefix followed directly by the URL. If the room is 0, a
        // non-empty name is cut to nothing, giving the same result.
        if (TextUtils.isEmpty(itemDetailVO.getProductNameZH())) {
            shareInfo.setWeiboText(prefix + targetUrl);
        } else {
            if (itemDetailVO.getProductNameZH().length() > suffixLeft) {
                shareInfo.setWeiboText(prefix + itemDetailVO.getProductNameZH().substring(0,
                        suffixLeft) + targetUrl);
            } else {
                shareInfo.setWeiboText(prefix + itemDetailVO.getProductNameZH() + targetUrl);
            }
        }

        shareInfo.setQQTitle(itemDetailVO.getProductNameZH());
        shareInfo.setQQSummary(context.getString(R.string.common_share_text_nortadex));

        return shareInfo;
    }


    public static ShareInfo createUserShareInfo(Context context, UserInfo userInfo, String shareUrl) {
        ShareInfo shareInfo = new ShareInfo();

        final String baseHost = TextUtils.isEmpty(shareUrl) ? ApiEnvironment.getBaseUrl(context) : shareUrl;
        final String uriPath = context.getString(R.string.common_share_path_user, userInfo.getUserId());
        final String targetUrl = baseHost + uriPath;

        shareInfo.setTargetUrl(targetUrl);
        // Uses a fixed default avatar image when the user has no head picture.
        shareInfo.setThumbUrl(TextUtils.isEmpty(userInfo.getHeadPic()) ? "http://static.example/share/default_head_pic" : userInfo.getHeadPic());

        String wechatTitle;

        // Compares the logged-in user's id with the shared user's id. Another user's page gets a
        // title with their nick, and the user's own page gets a first-person title.
        if (AccountManager.getInstance().getCurrentUserId() != userInfo.getUserId()) {
            wechatTitle = String.format(Locale.CHINA,"%s在#示例商城#分享了美show，快来围观吧!", userInfo.getUserNick());
        } else {
            wechatTitle = "我在#示例商城#分享了美show，快来围观吧!";
        }
        //微信微信朋友圈标题
        shareInfo.setWeChatTitle(wechatTitle);
        // The one title string fills the WeChat title, the moment text and the QQ title. This
        // method sets no WeChat description or QQ summary.
        shareInfo.setMomentText(wechatTitle);
        //微博内容
        shareInfo.setWeiboText(String.format(Locale.CHINA,"我在#示例商城#分享了美show，快来围观吧！（来自@示例商城 + %s）", targetUrl));
        shareInfo.setQQTitle(wechatTitle);

        return shareInfo;
    }

    /**
     * 专题分享
     */
    public static class SubjectShareBean implements Parcelable ,Serializable {
        String id;
        String pic;
        String title;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order pic, title, id must match the read order in the Parcel constructor,
            // or the fields come back swapped.
            dest.writeString(this.pic);
            dest.writeString(this.title);
            dest.writeString(this.id);
        }

        public SubjectShareBean() {
        }

        /**
         * Reads in the same pic, title, id order that writeToParcel uses.
         */
        protected SubjectShareBean(Parcel in) {
            this.pic = in.readString();
            this.title = in.readString();
            this.id = in.readString();
        }

        /**
         * Android's Parcelable machinery uses CREATOR to rebuild single beans and arrays from a
         * Parcel.
         */
        public static final Creator<SubjectShareBean> CREATOR = new Creator<SubjectShareBean>() {
            @Override
            public SubjectShareBean createFromParcel(Parcel source) {
                return new SubjectShareBean(source);
            }

            @Override
            public SubjectShareBean[] newArray(int size) {
                return new SubjectShareBean[size];
            }
        };
    }

    public static ShareInfo createSubjectShareInfo(Context context, SubjectShareBean subjectShare,
                                                   String shareUrl) {
        ShareInfo shareInfo = new ShareInfo();
        final String host = TextUtils.isEmpty(shareUrl) ? ApiEnvironment.getBaseUrl(context) : shareUrl;
        String targetUrl = host + context.getString(R.string.common_share_path_subject, subjectShare.getId());

        shareInfo.setTargetUrl(targetUrl);
        shareInfo.setThumbUrl(subjectShare.getPic());
        // This resource string is both the WeChat description and the QQ summary. The subject
        // title feeds the other texts, and the Weibo text embeds title and URL with no length cut.
        String nortaDex = context.getString(R.string.common_share_text_nortadex);
        //微信会话标题
        shareInfo.setWeChatTitle(subjectShare.getTitle());
        shareInfo.setWeChatDesc(nortaDex);
        //微信朋友圈标题
        shareInfo.setMomentText("潮流志 | " + subjectShare.getTitle());
        //微博内容
        shareInfo.setWeiboText(String.format(Locale.CHINA,"#示例商城 - 时尚分享购物社区 # 潮流志 | %s （来自@示例商城 + %s）", subjectShare.getTitle(),
                targetUrl));
        //QQ相关
        shareInfo.setQQTitle(subjectShare.getTitle());
        shareInfo.setQQSummary(nortaDex);

        return shareInfo;
    }
}
