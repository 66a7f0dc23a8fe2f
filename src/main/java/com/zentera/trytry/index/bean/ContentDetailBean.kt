/*
 * Holds one content entry with a picture, an optional product list and redirect data. toPushBean
 * turns the redirect data into a PushBean.
 */
package com.zentera.trytry.index.bean

import com.google.gson.Gson
import com.zentera.trytry.push.PushBean

import java.util.ArrayList
import java.util.HashMap

class ContentDetailBean(
        val pic: String,
        private val redirectContent: String,
        private val redirectType: Int,
        val param: String,
        val products: ArrayList<RecommendProductBean.ProductBean>?
) {
    fun toPushBean(): PushBean {
        val bean = PushBean()
        bean.type = redirectType
        // Type 3 passes redirectContent as an "id" in a JSON param instead of a URL
        if (redirectType == 3) {
            // Gson turns this one-entry map into a JSON object with a single id key. The bean's
            // own param is dropped and url stays unset for this type.
            val map = HashMap<String, String>()
            map["id"] = redirectContent
            bean.param = Gson().toJson(map)
        } else {
            bean.url = redirectContent
            bean.param = param
        }
        return bean
    }
}
