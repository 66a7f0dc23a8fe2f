/*
 * Pairs a trade package with a package number as a DisplayableItem. The package is fixed at
 * construction, while the number stays 0 until setPackageNumber is called.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradePackageVO;

public class OrderDetailPackageInfo implements DisplayableItem {
    private final TradePackageVO mPackageVo;

    private int packageNumber;

    public OrderDetailPackageInfo(TradePackageVO packageVo) {
        mPackageVo = packageVo;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public TradePackageVO getPackageVo() {
        return mPackageVo;
    }
}
