/*
 * Declares one callback delivering a loaded list of CouponBean items.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.CouponBean

interface ICouponsView : IBaseView {

    fun getCouponsSuccess(coupons: ArrayList<CouponBean>)
}
