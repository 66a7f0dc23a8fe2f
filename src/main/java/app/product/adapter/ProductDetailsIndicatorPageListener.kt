/*
 * Shifts an indicator view along with ViewPager scrolling by updating the left margin of the
 * supplied layout params.
 */
package app.product.adapter

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import com.renvozo.nortadex.common.utils.DensityUtils

class ProductDetailsIndicatorPageListener(private val params: LinearLayout.LayoutParams,
                                          private val view: View) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // For position 1 and offset 0.5, the margin is 1.5 times dp2px(45f), truncated toward zero
        // by toInt.
        params.leftMargin = (DensityUtils.dp2px(45f) * (position + positionOffset)).toInt()
        view.layoutParams = params
    }

}
