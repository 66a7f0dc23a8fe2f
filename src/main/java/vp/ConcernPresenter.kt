/*
 * Sends a concern status for an item to the server and, when the status is 1, gives the user
 * feedback first. concern puts the status into a one-entry map and serializes it to JSON with
 * Gson. It then creates the DiscoverApi call and hands it to RequestHelper. A stored boolean flag
 * limits the push-permission dialog to its first showing; after that, a follow shows a toast
 * picked at random from a string array.
 */
package vp

import android.app.Activity
import android.content.Context
import api.DiscoverApi
import com.google.gson.Gson
import com.renvozo.nortadex.R
import com.zentera.common.utils.NotificationUtils
import com.zentera.common.view.CommonDialog
import network.ApiClient
import network.RequestHelper
import util.KeyValueStore
import util.ToastUtils
import java.util.Random

/**
 * 关注
 */
class ConcernPresenter(private val context: Context) {

    fun concern(transId: String, status: Int) {
        val map = HashMap<String, Int>()

        if (status == 1) {
            // Without push permission the user is asked once to enable it; otherwise a random toast is shown
            if (!NotificationUtils.isNotificationEnabled(context) && context is Activity) {
                // The flag is false on the first follow without push enabled, so the dialog shows
                // and no toast appears that time.
                if (KeyValueStore.getBoolean("cacheHasShowConcernPushDialog", false)) {
                    val stringArray = context.resources.getStringArray(R.array.toastConcern)
                    ToastUtils.show(stringArray[Random().nextInt(stringArray.size)])
                } else {
                    CommonDialog(context).setMessage(R.string.concern_push)
                            .setNegativeButton(R.string.cancel) {
                            }
                            .setPositiveButton("打开推送") {
                                NotificationUtils.openNotificationSettings(context as Activity)
                            }.create().show()

                    // The flag is set right after show, not in a button handler, so cancelling or
                    // dismissing still keeps the dialog from appearing again.
                    KeyValueStore.putBoolean("cacheHasShowConcernPushDialog", true)
                }
            } else {
                val stringArray = context.resources.getStringArray(R.array.toastConcern)
                ToastUtils.show(stringArray[Random().nextInt(stringArray.size)])
            }
        }

        // Every status value is sent. For example, status 0 becomes the JSON {"status":0}, with no
        // dialog or toast.
        map["status"] = status

        val api = ApiClient.getInstance(context).create(DiscoverApi::class.java)

        val json = Gson().toJson(map)

        val call = api.concern(transId, json)

        RequestHelper.execute(context, call, null)
    }

}
