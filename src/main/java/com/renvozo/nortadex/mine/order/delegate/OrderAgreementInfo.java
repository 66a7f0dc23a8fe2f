/*
 * Holds the state behind the agreement row: whether the agreement is checked, whether seven-day
 * return is supported, and whether the order is cross. The constructor sets only the checked
 * state.
 */
package com.renvozo.nortadex.mine.order.delegate;

import com.renvozo.adapterdelegate.DisplayableItem;

public class OrderAgreementInfo implements DisplayableItem {

    boolean selected;

    boolean shouldDisplayNormalAgreement;

    /**
     * Defaults to true, which keeps the normal agreement block hidden until it is set to false.
     */
    boolean supportReturnIn7Days = true;

    boolean isCross;

    public boolean isSupportReturnIn7Days() {
        return supportReturnIn7Days;
    }

    public void setSupportReturnIn7Days(boolean supportReturnIn7Days) {
        this.supportReturnIn7Days = supportReturnIn7Days;
    }

    public boolean isShouldDisplayNormalAgreement() {
        return shouldDisplayNormalAgreement;
    }

    public boolean isCross() {
        return isCross;
    }

    public void setCross(boolean cross) {
        isCross = cross;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public OrderAgreementInfo(boolean checked) {
        this.selected = checked;
    }
}
