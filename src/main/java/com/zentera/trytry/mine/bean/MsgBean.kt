/*
 * Holds one entry of the message list as a Serializable object; isRead is the only field that can
 * change after it is built.
 */
package com.zentera.trytry.mine.bean

import com.zentera.trytry.push.PushBean

import java.io.Serializable

/**
 * 消息列表数据结构,与接口数据结构一样
 */

class MsgBean (val msg:String, //消息文本
                val param:String, //跳转参数
                val creationTimestamp:Long, //发送时间
                var isRead:Int, //是否已读
                val id:Long, //消息id
                val pic: String, //图片url
                val type:Int, //跳转类型
                val notificationType:String, //消息类型
                val url:String):Serializable {
    /**
     * Builds a new PushBean that carries only url, type and param; the text, timestamp, id,
     * picture and read state are not passed on.
     */
    fun toPushBean(): PushBean {
        val pushBean = PushBean()
        pushBean.url = url
        pushBean.type = type
        pushBean.param = param
        return pushBean
    }
}
