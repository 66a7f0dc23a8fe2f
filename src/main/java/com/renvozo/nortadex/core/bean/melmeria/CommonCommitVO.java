/*
 * Holds one reply's text and its writer. The writer is a nested User that carries only a nickname.
 */
package com.renvozo.nortadex.core.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * One reply under a plan comment (PlanCommentVO.Reply's list): its text and who wrote it.
 */
public class CommonCommitVO implements IHttpVO {
    private String content;
    /**
     * Null until setUserBrief is called; callers reading the nickname check it first.
     */
    private User userBrief;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUserBrief() {
        return userBrief;
    }

    public void setUserBrief(User userBrief) {
        this.userBrief = userBrief;
    }

    /**
     * Static, so it can be built without a CommonCommitVO around it; it holds one String nickname.
     */
    public static class User implements IHttpVO {
        private String userNick;

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }
    }
}
