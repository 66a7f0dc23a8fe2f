/*
 * Carries one comment record for the IHttpVO contract: two user objects, ids, timestamps, a
 * deletion flag, text and a type code, all exposed through plain accessors. Boxed and primitive
 * fields are mixed, so some getters unbox and some setters come in both forms, and a caller has to
 * know which value may still be unset.
 */
package com.renvozo.nortadex.core.bean.product.comment;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

public class CommentInfoVO implements IHttpVO{
    private UserInfoVO relationUserBriefVO;
    private UserInfoVO userBriefVO;
	/**id*/
	private Long id;
	
	/**productUserId*/
	private Long productUserId;
	
	/**gmtCreate*/
	private long gmtCreate;
	
	/**gmtModified*/
	private Long gmtModified;
	
	/**isDeleted*/
	private int isDeleted;
	
	/**content*/
	private String content;

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Unboxes the Long field, so gmtModified must have been set first; while it is still null,
	 * this call throws NullPointerException.
	 */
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
	
	/**
	 * Overloads the long setter: a Long argument, including null, picks this form and stores it as
	 * is, and a later getGmtModified call then fails on that null.
	 */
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
	/**
	 * gmtCreate is primitive, so an unset value reads as 0 rather than null.
	 */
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

    public UserInfoVO getRelationUserBriefVO() {
        return relationUserBriefVO;
    }

    public void setRelationUserBriefVO(UserInfoVO relationUserBriefVO) {
        this.relationUserBriefVO = relationUserBriefVO;
    }

    public UserInfoVO getUserBriefVO() {
        return userBriefVO;
    }

    public void setUserBriefVO(UserInfoVO userBriefVO) {
        this.userBriefVO = userBriefVO;
    }
}
