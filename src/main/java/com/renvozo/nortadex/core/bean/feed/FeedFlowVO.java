/*
 * Wraps one feed entry as a tagged union. The type field holds one of the six TYPE_ constants and
 * names which of the six payload fields carries the content. Nothing here checks type against
 * which fields are actually set, so a reader must call the getter that matches getType.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.recommend.BannerVO;

public class FeedFlowVO implements IHttpVO {


    /**产品*/
    public static final int TYPE_PRODUCT = 0;
    /**专辑*/
    public static final int TYPE_SUBJECT = 1;
    /**话题*/
    public static final int TYPE_TOPIC = 2;
    /**小打听*/
    public static final int TYPE_FAQ = 3;
    /**广告*/
    public static final int TYPE_BANNER = 4;
    /**单品*/
    public static final int TYPE_ITEM = 5;


    /**
     * Values 0 to 5 map in order to product, subject, topic, faq, banner and item; for example,
     * TYPE_BANNER is 4, so getBanner holds the content.
     */
    private int type;
    private FeedProductVO product;
    private FeedSubjectVO subject;
    private FeedTopicVO topic;
    private FeedFaqVO faq;
    /**
     * The banner payload reuses BannerVO from the recommend package instead of a feed class.
     */
    private BannerVO banner;
    private FeedItemVO item;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FeedProductVO getProduct() {
        return product;
    }

    public void setProduct(FeedProductVO product) {
        this.product = product;
    }

    public FeedSubjectVO getSubject() {
        return subject;
    }

    public void setSubject(FeedSubjectVO subject) {
        this.subject = subject;
    }

    public FeedTopicVO getTopic() {
        return topic;
    }

    public void setTopic(FeedTopicVO topic) {
        this.topic = topic;
    }

    public FeedFaqVO getFaq() {
        return faq;
    }

    public void setFaq(FeedFaqVO faq) {
        this.faq = faq;
    }

    public BannerVO getBanner() {
        return banner;
    }

    public void setBanner(BannerVO banner) {
        this.banner = banner;
    }

    public FeedItemVO getItem() {
        return item;
    }

    public void setItem(FeedItemVO item) {
        this.item = item;
    }
}
