/*
 * Wraps a list of TopicBean entries as one DisplayableItem, so the whole topic list takes a single
 * displayable slot.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

import java.util.List;

public class TopicRecommentModel implements DisplayableItem {

    private List<TopicBean> TopicList;

    public List<TopicBean> getTopicList() {
        return TopicList;
    }

    public void setTopicList(List<TopicBean> topicList) {
        TopicList = topicList;
    }
}
