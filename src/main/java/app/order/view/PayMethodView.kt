/*
 * Declares the screen callback that receives a list of payment methods.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface PayMethodView : IBaseView {

    fun showPayMethods(methods: ArrayList<String>)
}
