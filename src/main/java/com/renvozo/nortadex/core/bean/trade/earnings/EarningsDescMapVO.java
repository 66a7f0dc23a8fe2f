/*
 * Wraps the income rule list of ItemServiceDescVO entries. The getter hands back the stored list
 * itself, which is null until set.
 */
package com.renvozo.nortadex.core.bean.trade.earnings;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ItemServiceDescVO;

import java.util.ArrayList;

/**
 * 我的收益，收益规则
 */
public class EarningsDescMapVO implements IHttpVO {
    private ArrayList<ItemServiceDescVO> incomeRule;

    public ArrayList<ItemServiceDescVO> getIncomeRule() {
        return incomeRule;
    }

    public void setIncomeRule(ArrayList<ItemServiceDescVO> incomeRule) {
        this.incomeRule = incomeRule;
    }

}
