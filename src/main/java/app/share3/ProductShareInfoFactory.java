/*
 * Builds the ShareInfo for a feed product. The link is the entry host, then getShareUrl(), then
 * the product id. The channel texts are built from the author's nick, the description or a default
 * text, and, for Weibo, the link itself.
 */
package app.share3;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.businessbase.share.ShareInfoGenerator;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.http.HostConfig;

import java.util.Locale;

/**
 * A post's share link (host + "/product/" + id) and the text for each share channel.
 */
public class ProductShareInfoFactory implements ShareInfoGenerator<FeedProductVO> {

    @Override
    public ShareInfo generateShareInfo(Context context, FeedProductVO product, String entry) {
        // An empty or null entry falls back to the WAP host from HostConfig, so the link still has
        // a host.
        if (TextUtils.isEmpty(entry)) {
            entry = HostConfig.getWapUrl();
        }
        // Example: entry "H" and product id 42 give "H/product/42".
        String url = entry + getShareUrl() + product.getId();
        // Without a user brief the nick is empty, so the titles are formatted with no name.
        String nick = product.getUserBrief() == null ? "" : product.getUserBrief().getUserNick();
        String desc = TextUtils.isEmpty(product.getDescription()) ? "示例商城-时尚分享购物社区" : product.getDescription();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTargetUrl(url);
        shareInfo.setThumbUrl(product.getCoverPic());
        shareInfo.setWeChatTitle(String.format(Locale.CHINA, "%s的美show：快来围观吧！", nick));
        shareInfo.setWeChatDesc(desc);
        shareInfo.setMomentText(String.format(Locale.CHINA, "分享@%s的美show，快来围观吧！", nick));
        shareInfo.setWeiboText(String.format(Locale.CHINA, "@%s 的美show，快来围观吧！（来自@示例商城 %s）", nick, url));
        // The QQ title is read back from the WeChat title, so it must be set after setWeChatTitle.
        shareInfo.setQQTitle(shareInfo.getWeChatTitle());
        shareInfo.setQQSummary(desc);
        return shareInfo;
    }

    @Override
    public String getShareUrl() {
        return "/product/";
    }

    @Override
    public int getChannelType() {
        return 19;
    }
}
