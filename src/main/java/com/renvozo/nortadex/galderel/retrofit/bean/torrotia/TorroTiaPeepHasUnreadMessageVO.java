/*
 * A single flag that says whether unread messages exist; its getter is isHasUnread, and it reads
 * false when never set.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class TorroTiaPeepHasUnreadMessageVO implements IHttpVO {
    private boolean hasUnread;

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
}
