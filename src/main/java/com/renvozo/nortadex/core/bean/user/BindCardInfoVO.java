/*
 * Holds bank card binding details (holder name, account number, bank, area code, branch, province
 * and city) and moves them between Android components as a Parcelable, with Serializable for Java
 * serialization too. writeToParcel and the Parcel constructor handle the same seven strings in the
 * same order, and CREATOR is how Android rebuilds an instance.
 */
package com.renvozo.nortadex.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BindCardInfoVO implements Parcelable, Serializable {
    String name;
    String bankAccount;
    String bankName;
    String areaCode;
    String branchBank;

    String bankProvince;
    String bankCity;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Concatenates province then city with no separator, skipping whichever is null; both null
     * gives an empty string. Example: province "P" and city "C" give "PC", and city "C" alone
     * gives "C".
     */
    public String getDisplayBankCity() {
        StringBuilder sb = new StringBuilder();
        if (bankProvince != null) {
            sb.append(bankProvince);
        }

        if (bankCity != null) {
            sb.append(bankCity);
        }
        return sb.toString();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.bankAccount);
        dest.writeString(this.bankName);
        dest.writeString(this.areaCode);
        dest.writeString(this.branchBank);
        dest.writeString(this.bankProvince);
        dest.writeString(this.bankCity);
    }

    public BindCardInfoVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would put values into
     * the wrong fields.
     */
    protected BindCardInfoVO(Parcel in) {
        this.name = in.readString();
        this.bankAccount = in.readString();
        this.bankName = in.readString();
        this.areaCode = in.readString();
        this.branchBank = in.readString();
        this.bankProvince = in.readString();
        this.bankCity = in.readString();
    }

    public static final Creator<BindCardInfoVO> CREATOR = new Creator<BindCardInfoVO>() {
        public BindCardInfoVO buildFromParcel(Parcel in) {
            return new BindCardInfoVO(in);
        }

        public BindCardInfoVO[] newArray(int size) {
            return new BindCardInfoVO[size];
        }

        @Override
        public BindCardInfoVO createFromParcel(Parcel source) {
            return buildFromParcel(source);
        }
    };
}
