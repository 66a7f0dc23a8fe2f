package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.message.bean.BaseMessage;
import com.renvozo.nortadex.message.bean.SystemMessage;

/**
 * One kind's row of the message tab (message/index): the kind, its latest message and how many are
 * unread, as message.bean.SystemMessage holds them.
 */
public class NotifyMessageVO extends SystemMessage implements IHttpVO {

    public NotifyMessageVO() {
        super(BaseMessage.MESSAGE_TYPE_DEFAULT);
    }
}
