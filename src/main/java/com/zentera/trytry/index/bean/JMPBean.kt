/*
 * Holds a jump target and copies it into a PushBean: targetType becomes type, target becomes url
 * and param passes through unchanged.
 */
package com.zentera.trytry.index.bean

import com.zentera.trytry.push.PushBean

class JMPBean(
        val targetType: Int,
        val target: String,
        val param: String
) {
    fun toPushBean(): PushBean {
        val bean = PushBean()
        bean.type = targetType
        bean.param = param
        bean.url = target
        return bean
    }
}
