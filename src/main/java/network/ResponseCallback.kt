package network

import com.zentera.trytry.framework.BaseResponse

/**
 * What RequestHelper hands back: the server's answer, or why there is none.
 */
interface ResponseCallback {
    /** The answer, null when its body is empty. */
    fun onSuccess(response: BaseResponse?)

    /** No answer came (no connection, or one that can't be read). */
    fun onError(errMsg: String)

    /** The server answered with an HTTP error status. */
    fun onError(code: Int, errMsg: String)
}
