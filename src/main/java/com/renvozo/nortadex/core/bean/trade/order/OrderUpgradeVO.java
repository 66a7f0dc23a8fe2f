/*
 * Upgrade prompt for the order page: a flag saying whether to show it and the text to show, with
 * plain accessors and no link enforced between the two.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import java.io.Serializable;

/**
 * 订单页升级提示
 */
public class OrderUpgradeVO implements Serializable{

    //是否显示升级提示
    private boolean needUpgrade;
    //提示内容
    private String  content;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
