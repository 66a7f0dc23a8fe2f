/*
 * Describes one home list section; only content can be reassigned, and topMargin defaults to 0.
 */
package com.zentera.trytry.index.bean

import java.util.ArrayList

class HomeItemBean(
        val type: String?,
        val homeContentV2Id: Int,
        val topMargin: Int = 0,
        val items: ArrayList<Any>,
        var content: Any,
        val columnCount: Int,
        val api: String
)
