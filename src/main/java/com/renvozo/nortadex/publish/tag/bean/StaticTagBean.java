/*
 * A tag bean that also carries a ProductVO. newInstance builds one by copying a TagVO's item,
 * brand, tag, location, position and time fields onto a fresh instance, then attaches the given
 * product.
 */
package com.renvozo.nortadex.publish.tag.bean;

import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;

/**
 * 静态标签，继承TagBean
 */
public class StaticTagBean extends TagBean {
	String staticTagName;
	ProductVO productVO;

	public void setProductVO(ProductVO productVO) {
		this.productVO = productVO;
	}

	public ProductVO getProductVO() {
		return productVO;
	}


	/**
	 * Copies fields one at a time, so only the fields listed here reach the new bean. tag must be
	 * non-null, or the first getter call throws NullPointerException.
	 */
	public static StaticTagBean newInstance(ProductVO productVO, TagVO tag) {
		StaticTagBean staticTagBean = new StaticTagBean();
		staticTagBean.setProductVO(productVO);
		staticTagBean.setIsItem(tag.getIsItem());
		staticTagBean.setItemName(tag.getItemName());
		staticTagBean.setItemId(tag.getItemId());
		staticTagBean.setBrandName(tag.getBrandName());
		staticTagBean.setBrandId(tag.getBrandId());
		staticTagBean.setTagName(tag.getTagName());
		staticTagBean.setLocationX(tag.getLocationX());
		staticTagBean.setLocationY(tag.getLocationY());
		staticTagBean.setPosition(tag.getPosition());
		staticTagBean.setIsItem(tag.getIsItem());
		staticTagBean.setStartTime(tag.getStartTime());
		staticTagBean.setEndTime(tag.getEndTime());
		return staticTagBean;
    }
}
