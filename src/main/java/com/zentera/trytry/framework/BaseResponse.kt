package com.zentera.trytry.framework

/**
 * The server's answer envelope: code 0 is success, msg says why not, data is the payload, which the
 * presenters map onto their models.
 */
class BaseResponse {
    var code: Int = 0
    var msg: String? = null
    var data: Any? = null
}
