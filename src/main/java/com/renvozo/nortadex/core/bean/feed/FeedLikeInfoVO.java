/*
 * Keeps a product's liker list and like count and updates both locally for the logged-in account.
 * appendSelf puts the current user at the front of the list and adds one to total. deleteSelf
 * removes the first entry with that user's id and subtracts one.
 */
package com.renvozo.nortadex.core.bean.feed;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.user.AccountManager;

public class FeedLikeInfoVO implements IHttpVO {


    private long productId;
    private int total;
    private List<UserInfoVO> userBriefs;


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

    public List<UserInfoVO> getUserBriefs() {
        // Creates the list on first access, so callers such as appendSelf never receive null.
        if(userBriefs == null) {
            userBriefs = new ArrayList<>();
        }
        return userBriefs;
    }

    public void setuserBriefs(List<UserInfoVO> users) {
        this.userBriefs = users;
    }

    public void appendSelf() {
        if(AccountManager.getInstance().isLoggedIn()) {
            UserInfoVO vo = AccountManager.getInstance().getUserInfo();
            // Inserts at index 0 without looking for an existing entry, so calling it twice adds
            // the user twice and raises total by two.
            getUserBriefs().add(0, vo);
            this.total = this.total + 1;
        }
    }

    public void deleteSelf() {
        // Does nothing when userBriefs was never created, which leaves total unchanged; it returns
        // after the first id match, so at most one entry is removed.
        if(AccountManager.getInstance().isLoggedIn() && userBriefs != null) {
            UserInfoVO vo = AccountManager.getInstance().getUserInfo();
            Iterator<UserInfoVO> iterator = userBriefs.iterator();
            UserInfoVO tmp;
            while (iterator.hasNext()) {
                tmp = iterator.next();
                if (tmp.getUserId() == vo.getUserId()) {
                    iterator.remove();
                    this.total = this.total - 1;
                    return;
                }
            }
        }
    }
}
