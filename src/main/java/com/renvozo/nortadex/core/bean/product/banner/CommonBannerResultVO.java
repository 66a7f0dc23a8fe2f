/*
 * Carries one banner record for the IHttpVO contract as plain fields with unchecked getters and
 * setters, so whatever a caller or deserializer stores comes back unchanged. A nested annotation
 * type only holds two named int codes, and nothing in the class reads them.
 */
package com.renvozo.nortadex.core.bean.product.banner;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CommonBannerResultVO implements IHttpVO {
	/**id*/
	private int id;
	
	/**title*/
	private String title;
	
	/**pic*/
	private String pic;
	
	/**ordered*/
	private int ordered;
	
	/**strategyType*/
	int strategyType;
	
	/**strategyKey*/
	private String strategyKey;
	
	/**status*/
	private int status;
	
	/**showStatus*/
	private int showStatus;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getOrdered() {
		return ordered;
	}
	public void setOrdered(int ordered) {
		this.ordered = ordered;
	}
	public int getStrategyType() {
		return strategyType;
	}
	public void setStrategyType(int strategyType) {
		this.strategyType = strategyType;
	}
	public String getStrategyKey() {
		return strategyKey;
	}
	public void setStrategyKey(String strategyKey) {
		this.strategyKey = strategyKey;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getShowStatus() {
		return showStatus;
	}
	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}
	
	/**
	 * banner的几个code，注解，方便可读
	 */
	public @interface BannerConstants{
		/**
		 * Members of an annotation type that carry a value are implicitly public static final, so
		 * callers read them as BannerConstants.CODE_SEVEN and CODE_EIGHT without an instance.
		 */
		int CODE_SEVEN = 7;
		int CODE_EIGHT = 8;
	}
}
