/*
 * Holds withdrawal status: four flags for whether cashing out is allowed, certification is done, a
 * bank account is bound and cashing has already happened, plus the pre-tax available amount, the
 * tax and the amount actually received. It moves between Android components as a Parcelable and
 * can also be Java-serialized. writeToParcel and the Parcel constructor define the parcel layout,
 * and CREATOR rebuilds instances through buildFromParcel.
 */
package com.renvozo.nortadex.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WithDrawStatusVO implements Parcelable,Serializable {
    boolean canCash;//是否可以提现
    boolean isCertificated;//是否已认证
    boolean alReadyCash;
    boolean isCashBankBinded;//是否已绑定银行信息
    double availableBalance;//可提现的金额（税前）
    double taxFee;//税
    double actualBalance;//实际到账金额

    public boolean isAlReadyCash() {
        return alReadyCash;
    }

    public void setAlReadyCash(boolean alReadyCash) {
        this.alReadyCash = alReadyCash;
    }

    public boolean isCanCash() {
        return canCash;
    }

    public void setCanCash(boolean canCash) {
        this.canCash = canCash;
    }

    public boolean isCertificated() {
        return isCertificated;
    }

    public void setCertificated(boolean certificated) {
        isCertificated = certificated;
    }

    public boolean isCashBankBinded() {
        return isCashBankBinded;
    }

    public void setCashBankBinded(boolean cashBankBinded) {
        isCashBankBinded = cashBankBinded;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(double taxFee) {
        this.taxFee = taxFee;
    }

    public double getActualBalance() {
        return actualBalance;
    }

    public void setActualBalance(double actualBalance) {
        this.actualBalance = actualBalance;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 for true and 0 for false; this order, which differs
        // from the field declaration order, is the order the Parcel constructor must read.
        dest.writeByte(this.canCash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCertificated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCashBankBinded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alReadyCash ? (byte) 1 : (byte) 0);
        // The three amounts follow the four flag bytes as doubles, in this order.
        dest.writeDouble(this.availableBalance);
        dest.writeDouble(this.taxFee);
        dest.writeDouble(this.actualBalance);
    }

    public WithDrawStatusVO() {
    }

    protected WithDrawStatusVO(Parcel in) {
        // Any nonzero byte reads as true, so 1 gives true and 0 gives false. Reads must mirror
        // writeToParcel exactly, or later values land in the wrong fields.
        this.canCash = in.readByte() != 0;
        this.isCertificated = in.readByte() != 0;
        this.isCashBankBinded = in.readByte() != 0;
        this.alReadyCash = in.readByte() != 0;
        this.availableBalance = in.readDouble();
        this.taxFee = in.readDouble();
        this.actualBalance = in.readDouble();
    }

    public static final Creator<WithDrawStatusVO> CREATOR = new Creator<WithDrawStatusVO>() {
        public WithDrawStatusVO buildFromParcel(Parcel source) {
            return new WithDrawStatusVO(source);
        }

        public WithDrawStatusVO[] newArray(int size) {
            return new WithDrawStatusVO[size];
        }

        @Override
        public WithDrawStatusVO createFromParcel(Parcel source) {
            return buildFromParcel(source);
        }
    };
}
