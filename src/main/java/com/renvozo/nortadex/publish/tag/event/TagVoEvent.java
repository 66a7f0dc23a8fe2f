package com.renvozo.nortadex.publish.tag.event;

import com.renvozo.nortadex.publish.tag.bean.TagBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on the default EventBus when a tag is tapped in edit mode; TagHomeFragment subscribes to
 * it and reopens the tag for editing.
 */
public class TagVoEvent {

    private final TagBean tagVO;

    TagVoEvent(TagBean tagVO) {
        this.tagVO = tagVO;
    }

    public TagBean getTagVO() {
        return tagVO;
    }

    public static void postEvent(TagBean tag) {
        EventBus.getDefault().post(new TagVoEvent(tag));
    }
}
