/*
 * Submits a completion record for one piece of content and routes the server reply to an
 * ITaskCompleteView. submitTask builds a JSON payload with a timestamp in seconds, signs the app
 * version, a key and that timestamp, then encrypts the whole payload and posts it as a one-field
 * JSON map. The callback hides the loading indicator only if submitTask showed it. Code 0 goes to
 * taskComplete, code -1 to dialogDisplay, and any other code or transport failure goes to
 * dataError.
 */
package app.presenter2

import android.content.Context
import com.google.gson.Gson
import com.zentera.common.utils.CryptoUtils
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.global.GlobalConfigManager
import com.zentera.trytry.index.bean.TaskCompleteModel
import com.zentera.trytry.index.bean.TaskDialogModel
import com.zentera.trytry.utils.JNIKeyUtils
import org.json.JSONObject
import td.ApiClient
import td.ApiService
import td.RequestHelper
import td.ResponseCallback
import wi.AppVersionHolder
import wi.SignUtils

class TaskPresenter(context: Context, view: ITaskCompleteView) {
    private val context: Context
    private val view: ITaskCompleteView
    init {
        this.context = context
        this.view = view
    }
    fun submitTask(showLoading: Boolean, contentType: Int, contentId: String) {
        if (showLoading) {
            view.showLoading()
        }
        val biz = HashMap<String, String?>()
        val jsonObject = JSONObject()
        // Whole seconds since the epoch, e.g. 12345678 ms becomes "12345"; the same string goes
        // into both the payload and the signature input.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        jsonObject.put("timestamp", timestamp)
        jsonObject.put("contentType", contentType)
        jsonObject.put("contentId", contentId)
        jsonObject.put("version", AppVersionHolder.appVersion())
        // The signature input is the version, the key from JNIKeyUtils and the timestamp joined in
        // that order with no separators; contentType and contentId are not part of it.
        var sign = SignUtils.sign(AppVersionHolder.appVersion() + JNIKeyUtils.getGiftCompleteKey() + timestamp)
        jsonObject.put("sig", sign)
        // The signed payload is encrypted and sent as a single "biz" field
        var biz_ = CryptoUtils.encrypt(jsonObject.toString(), JNIKeyUtils.getGiftCompleteSign())
        // Any line breaks are removed from the encrypted text before it is stored under the single
        // key biz.
        biz_ = biz_.replace("\n", "")
        biz["biz"] = biz_
        val api = ApiClient.retrofit(context).create(ApiService::class.java)
        val apiCall = api.submitTaskComplete(Gson().toJson(biz))
        RequestHelper.request(context, apiCall, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    view.hideLoading()
                }
                val code: Int? = response?.code
                // A null response also ends here, since response?.code is then null; the null-safe
                // msg read covers that case.
                if (code == null) {
                    view.dataError("requestTaskComplete", response?.msg)
                    return
                }
                when (code) {
                    0 -> {
                        // Reaching this branch means the code was non-null, so the response is
                        // non-null and the !! holds. The data is serialised back to JSON and
                        // parsed as TaskCompleteModel, and any config it carries is saved before
                        // the view is told.
                        val taskCompleteModel: TaskCompleteModel = Gson().fromJson(Gson().toJson(response!!.data), TaskCompleteModel::class.java)
                        if (taskCompleteModel.config != null) {
                            GlobalConfigManager.saveConfig(taskCompleteModel.config)
                        }
                        view.taskComplete(taskCompleteModel)
                        return
                    }
                    -1 -> {
                        // Code -1 carries a dialog description rather than a result; it is
                        // converted the same way and passed to dialogDisplay.
                        val taskDialogModel = Gson().fromJson(Gson().toJson(response!!.data), TaskDialogModel::class.java)
                        view.dialogDisplay(taskDialogModel)
                    }
                    else -> {
                        view.dataError("requestTaskComplete", response?.msg)
                    }
                }
            }

            // Transport failures and error codes both hide the loader if it was shown and report
            // errMsg under the same tag as an unexpected code.
            override fun onFailure(errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("requestTaskComplete", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("requestTaskComplete", errMsg)
            }
        })
    }
}
