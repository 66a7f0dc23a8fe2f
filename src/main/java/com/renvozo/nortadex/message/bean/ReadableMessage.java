package com.renvozo.nortadex.message.bean;

/**
 * A message of the message centre that the user reads (system, trade, comment...): read or
 * unread.
 */
public interface ReadableMessage {
    int getReadStatus();
}
