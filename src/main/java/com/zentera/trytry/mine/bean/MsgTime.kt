/*
 * Holds a message time entry as a Serializable object, and whether two entries are equal depends
 * on its group's message list.
 */
package com.zentera.trytry.mine.bean

import java.io.Serializable

class MsgTime(val type:Int, val time:Long, val msgGroup: MsgGroup = MsgGroup("")):Serializable {
    override fun equals(other: Any?): Boolean {
        val bean = other as? MsgTime ?: return false
        // With an empty msgList, equal type and time are enough; otherwise only the same instance
        // is equal, which still matches the type and time hashCode.
        return if (msgGroup.msgList.isEmpty()) {
            type == bean.type && time == bean.time
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return 31 * type + time.hashCode()
    }
}
