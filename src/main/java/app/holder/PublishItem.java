/*
 * Describes one entry of a publish list: an int type from TypeConstants decides which of the
 * public fields carry data, and each constructor fills only the fields for its case, leaving the
 * rest at null, false or 0.0. Fields are public and also have getters and setters, so both routes
 * read and write the same state.
 */
package app.holder;

import com.renvozo.nortadex.core.bean.product.PublishCommonVO;

public class PublishItem {

    /**
     * Annotation members are implicitly static and final, so these serve as plain int constants 1
     * to 4 compared against the type field.
     */
    public @interface TypeConstants{
        int TYPE_ONE=1;
        int TYPE_TWO=2;
        int TYPE_THREE=3;
        int TYPE_FOUR=4;
    }

    public PublishCommonVO common;
    public int type;
    public Long itemId;
    public String label;
    public boolean enabled;
    public String remark;
    public double amount;

    public PublishItem(int type){
        this.type=type;
    }

    public PublishItem(int type,double amount){
        this.type=type;
        this.amount=amount;
    }

    public PublishItem(int type,String remark){
        this.type=type;
        this.remark=remark;
    }

    public PublishItem(int type,Long itemId,String label,boolean enabled){
        this.type=type;
        this.itemId=itemId;
        this.label=label;
        this.enabled=enabled;
    }

    /**
     * Goes through the setters rather than direct assignment; the result is the same because the
     * setters only assign.
     */
    public PublishItem(int type,PublishCommonVO common){
        setType(type);
        setCommon(common);
    }



    public PublishCommonVO getCommon() {
        return common;
    }

    public void setCommon(PublishCommonVO common) {
        this.common = common;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True only when type equals 3; no other type has a helper here.
     */
    public boolean isTypeThree(){
        return this.type==TypeConstants.TYPE_THREE;
    }
}
