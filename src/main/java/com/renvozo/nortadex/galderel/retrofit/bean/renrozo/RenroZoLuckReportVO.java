/*
 * Response model for a luck report, made entirely of strings read from JSON: creation and lunar
 * times, a keyword with its picture, analysis and luck title/content pairs, promotional heading
 * and subheading, and a QR code URL. Times stay in the text form received and are not parsed here,
 * so any formatting happens in the caller.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class RenroZoLuckReportVO implements IHttpVO {
    /**
     * A String rather than a number, so it keeps whatever text form the server sends.
     */
    private String createTime;
    private String lunarTime;
    private String keyword;//关键字
    /**
     * Gson maps JSON by field name, so this stays bound to the key keywordPic, even though its
     * accessors are spelled getKeyWordPic and setKeyWordPic.
     */
    private String keywordPic;//背景图片
    private String analysisTitle;//分析标题
    private String keywordContent;//分析内容
    private String luckTitle;//幸运指数 标题
    private String luckContent;//幸运指数 内容
    private String spreadHead;//推广语 大标题
    private String spreadSubhead;//推广语 小标题
    private String qrCodeUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLunarTime() {
        return lunarTime;
    }

    public void setLunarTime(String lunarTime) {
        this.lunarTime = lunarTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeywordContent() {
        return keywordContent;
    }

    public void setKeywordContent(String keywordContent) {
        this.keywordContent = keywordContent;
    }

    public String getAnalysisTitle() {
        return analysisTitle;
    }

    public void setAnalysisTitle(String analysisTitle) {
        this.analysisTitle = analysisTitle;
    }

    public String getLuckTitle() {
        return luckTitle;
    }

    public void setLuckTitle(String luckTitle) {
        this.luckTitle = luckTitle;
    }

    public String getLuckContent() {
        return luckContent;
    }

    public void setLuckContent(String luckContent) {
        this.luckContent = luckContent;
    }

    public String getSpreadHead() {
        return spreadHead;
    }

    public void setSpreadHead(String spreadHead) {
        this.spreadHead = spreadHead;
    }

    public String getSpreadSubhead() {
        return spreadSubhead;
    }

    public void setSpreadSubhead(String spreadSubhead) {
        this.spreadSubhead = spreadSubhead;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    /**
     * Returns the keywordPic field. Only the method name's capitalization differs, and the JSON
     * key is unaffected.
     */
    public String getKeyWordPic() {
        return keywordPic;
    }

    public void setKeyWordPic(String keywordPic) {
        this.keywordPic = keywordPic;
    }
}
