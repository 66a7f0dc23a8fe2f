/*
 * Reacts to explain clicks by sending a click_explain event labelled with the target's title, then
 * calling showExplain on the hosting ProductDetailsActivity.
 */
package app.product.adapter

import android.view.View
import com.zentera.common.view.ProductExplainView
import com.zentera.trytry.analyse.EventBuilder
import com.zentera.trytry.product.activity.ProductDetailsActivity

class ProductDetailsInfoExplainListener(private val view: View) : ProductExplainView.ExplainClickListener {

    override fun showExplain(targetObj: ProductExplainView.ExplainTarget) {
        // The event goes out first, and the later cast throws ClassCastException if the view's
        // context is not a ProductDetailsActivity.
        EventBuilder(view.context)
                .event("click_explain")
                .param("btnText", targetObj.title)
                .send()
        (view.context as ProductDetailsActivity).showExplain(targetObj)
    }
}
