/*
 * Holds a topic's header fields together with one page of its posts, as returned for a single
 * topic. It has only getters, and it is Serializable so the whole object, posts included, can be
 * stored or passed as a serialized value.
 */
package com.renvozo.nortadex.home.topic;

import com.renvozo.nortadex.home.bean.ProductVO;

import java.io.Serializable;
import java.util.List;

/**
 * A topic with one page of its posts (community/single/topic).
 */
public class TopicDetailItem implements Serializable {

    private long id;
    private String name;
    private String coverDescription;
    private String coverPicUrl;
    private int contentCount;
    /**
     * The posts of the requested page only, while contentCount is a separate count read from the
     * response; the two need not match in size.
     */
    private List<TopicContentVO> topicContentVOs;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverDescription() {
        return coverDescription;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public int getContentCount() {
        return contentCount;
    }

    public List<TopicContentVO> getTopicContentVOs() {
        return topicContentVOs;
    }

    /**
     * One post of the topic.
     */
    public static class TopicContentVO implements Serializable {
        /**
         * The post's product, which carries what the post shows.
         */
        private ProductVO productVO;

        public ProductVO getProductVO() {
            return productVO;
        }
    }
}
