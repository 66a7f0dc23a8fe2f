/*
 * Holds a product's liked-user list and total count, and lets the current account add itself to or
 * remove itself from both. The total is kept as a separate field, so it only follows the list when
 * appendSelf and deleteSelf make the changes.
 */
package com.renvozo.nortadex.core.bean.product.like;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.user.AccountManager;

public class ProductLikedUserVO implements IHttpVO{
	/**商品id*/
	long productId;
	
	/**喜欢该商品用户的总数*/
	int total;

	/**喜欢该商品的用户列表*/
	List<UserInfoVO> userBriefVOList;

	public ProductLikedUserVO() {
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Creates an empty list on first access, so this never returns null and appendSelf can add to
	 * it directly.
	 */
	public List<UserInfoVO> getUserBriefVOList() {
		if(userBriefVOList == null) {
			userBriefVOList = new ArrayList<>();
		}
		return userBriefVOList;
	}

	public void setUserBriefVOList(List<UserInfoVO> userBriefVOList) {
		this.userBriefVOList = userBriefVOList;
	}

	/**
	 * When logged in, puts the current user at index 0 and adds 1 to total; there is no duplicate
	 * check, so two calls add the user twice.
	 */
	public void appendSelf() {
		if (AccountManager.getInstance().isLoggedIn()) {
			UserInfoVO userInfo = AccountManager.getInstance().getUserInfo();
			getUserBriefVOList().add(0, userInfo);
			total++;
		}
	}
	
	/**
	 * Only a list that already exists is searched; the first entry with the current user's id is
	 * removed and total drops by 1, then the loop stops.
	 */
	public void deleteSelf(){
		if(AccountManager.getInstance().isLoggedIn() && userBriefVOList!=null){
			UserInfoVO userInfo = AccountManager.getInstance().getUserInfo();
			for (Iterator<UserInfoVO> iterator = userBriefVOList.iterator(); iterator.hasNext();) {
				UserInfoVO userVo = iterator.next();
				if(userVo.getUserId()== userInfo.getUserId()){
					iterator.remove();
					total--;
					break;
				}
			}
		}
	}
}
