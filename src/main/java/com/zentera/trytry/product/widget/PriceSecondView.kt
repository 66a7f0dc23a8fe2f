package com.zentera.trytry.product.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.renvozo.nortadex.R

/**
 * A product's price line: the price, or, for a product that also takes flowers, the amount to pay
 * and the flowers.
 */
class PriceSecondView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setPrice(price: String?, paymentAmount: String?, flowerAmount: String?) {
        text = if (TextUtils.isEmpty(flowerAmount)) price
        else context.getString(R.string.price_with_flowers, paymentAmount, flowerAmount)
    }
}
