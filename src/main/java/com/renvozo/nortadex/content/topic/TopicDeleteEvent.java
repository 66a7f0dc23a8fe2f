package com.renvozo.nortadex.content.topic;

import org.greenrobot.eventbus.EventBus;

import app.feed.event.IdEvent;

/**
 * A post taken out of a topic's list because it was deleted; lists that drop posts by id (IdEvent)
 * drop it too.
 */
public class TopicDeleteEvent extends IdEvent {

    private TopicDeleteEvent(long productId) {
        super(productId);
    }

    public static void post(long productId) {
        EventBus.getDefault().post(new TopicDeleteEvent(productId));
    }
}
