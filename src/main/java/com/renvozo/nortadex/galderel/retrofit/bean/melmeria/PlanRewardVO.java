/*
 * Holds reward account data: an account number, a currency type, an amount, withdraw and bind
 * flags, and a linked WeChat profile. The amount is kept as a String, so any arithmetic on it
 * needs parsing by the caller. The nested WechatVO holds just a picture and a nickname.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PlanRewardVO implements IHttpVO {
    private String accountNo;
    private String currencyType;
    private String amount;
    /**
     * Plain booleans that stay false until set.
     */
    private boolean withdrawFlag;
    private boolean bindFlag;
    /**
     * Stays null until set, so getWechat() can return null.
     */
    private WechatVO wechat;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isWithdrawFlag() {
        return withdrawFlag;
    }

    public void setWithdrawFlag(boolean withdrawFlag) {
        this.withdrawFlag = withdrawFlag;
    }

    public boolean isBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(boolean bindFlag) {
        this.bindFlag = bindFlag;
    }

    public WechatVO getWechat() {
        return wechat;
    }

    public void setWechat(WechatVO wechat) {
        this.wechat = wechat;
    }

    /**
     * Static, so it can be created without an enclosing PlanRewardVO.
     */
    public static class WechatVO implements IHttpVO {
        private String userWechatPic;
        private String userWechatNick;

        public String getUserWechatPic() {
            return userWechatPic;
        }

        public void setUserWechatPic(String userWechatPic) {
            this.userWechatPic = userWechatPic;
        }

        public String getUserWechatNick() {
            return userWechatNick;
        }

        public void setUserWechatNick(String userWechatNick) {
            this.userWechatNick = userWechatNick;
        }
    }
}
