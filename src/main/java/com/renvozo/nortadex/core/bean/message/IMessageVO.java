/*
 * The contract for message objects that report an integer read status.
 */
package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;

public interface IMessageVO extends IHttpVO {
    int getReadStatus();
}
