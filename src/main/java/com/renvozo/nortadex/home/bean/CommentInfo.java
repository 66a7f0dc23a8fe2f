/*
 * Comment record that is also a DisplayableItem, so it can be placed directly in a displayable
 * list. Instances are built either through the setters or through the static from method, which
 * copies a CommentMessage's content into the fields. The author goes into userBriefVO, and
 * relationUserBriefVO holds the logged-in account. The type and id fields are copied from the
 * message's commentType and commentId. Several fields (isDeleted, productId, productUserId,
 * gmtModified) are never filled by from and keep their defaults unless set elsewhere.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.message.bean.CommentMessage;
import com.renvozo.nortadex.mine.bean.UserInfo;
import account.AccountManager;

public class CommentInfo implements DisplayableItem {

    private int type;
    private Long gmtModified;
    private int isDeleted;
    private long productId;
    private long gmtCreate;
    private Long id;
    private String content;
    private Long productUserId;
    private UserBriefVO relationUserBriefVO;

    private UserBriefVO userBriefVO;

    public UserBriefVO getRelationUserBriefVO() {
        return relationUserBriefVO;
    }

    public void setRelationUserBriefVO(UserBriefVO relationUserBriefVO) {
        this.relationUserBriefVO = relationUserBriefVO;
    }

    public UserBriefVO getUserBriefVO() {
        return userBriefVO;
    }

    public void setUserBriefVO(UserBriefVO userBriefVO) {
        this.userBriefVO = userBriefVO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setProductUserId(Long productUserId) {
        this.productUserId = productUserId;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds a CommentInfo from a pushed comment message. gmtCreate comes from the message's biz
     * time, and content from commentDesc. The author fields userId, userNick, vType and headPic go
     * into a fresh UserBriefVO. getContent() is read again for each field, so every value comes
     * from the same content object.
     */
    public static CommentInfo from(CommentMessage commentMessage) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setGmtCreate(commentMessage.getBizTime());
        commentInfo.setContent(commentMessage.getContent().commentDesc);
        UserBriefVO userBriefVO = new UserBriefVO();
        userBriefVO.setUserId(commentMessage.getContent().userId);
        userBriefVO.setUserNick(commentMessage.getContent().userNick);
        userBriefVO.setType(commentMessage.getContent().vType);
        userBriefVO.setHeadPic(commentMessage.getContent().headPic);
        commentInfo.setUserBriefVO(userBriefVO);

        // The relation user is attached only when an account is logged in; otherwise
        // relationUserBriefVO stays null, and readers must allow for that.
        if (AccountManager.getInstance().isLogin()) {
            UserBriefVO relationUserBriefVO = new UserBriefVO();
            relationUserBriefVO.setUserId(AccountManager.getInstance().getUserId());
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // The account's user info may be missing even while logged in, in which case the
            // relation user carries only the id and no nick.
            if (userInfo != null) {
                relationUserBriefVO.setUserNick(userInfo.getUserNick());
            }
            commentInfo.setRelationUserBriefVO(relationUserBriefVO);
        }

        // Type and id are copied last from the same content object, so they match the commentType
        // and commentId of the message.
        commentInfo.setType(commentMessage.getContent().commentType);
        commentInfo.setId(commentMessage.getContent().commentId);
        return commentInfo;
    }
}
