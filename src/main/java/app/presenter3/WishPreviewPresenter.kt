/*
 * Loads wish preview data for one SKU and delivers it to an IWishPreviewView. loadWishPreview may
 * show loading and requests the preview by skuId. Its callback hides loading under the same flag
 * in every branch. On a zero response code it converts response.data into a WishPreviewBean and
 * passes it to getWishPreview. Otherwise it calls dataError tagged "wishPreview" with the server
 * or transport message.
 */
package app.presenter3

import android.content.Context
import app.view3.IWishPreviewView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.product.bean.WishPreviewBean
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class WishPreviewPresenter(context: Context, wishView: IWishPreviewView) {
    private val context: Context = context
    private val view: IWishPreviewView = wishView

    fun loadWishPreview(isShowLoading: Boolean, skuId: String) {
        isShowLoading.apply {
            if (this) {
                view.showLoading()
            }
        }

        // The request carries only the skuId, with no JSON body.
        val call = ApiClient.getInstance(context).create(ApiService::class.java).getWishPreview(skuId)

        RequestHelper.request(context, call, object : ResponseCallback {

            override fun onSuccess(response: BaseResponse?) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                if (response != null && response.code == 0) {
                    // response.data is written back to JSON and then parsed as WishPreviewBean,
                    // which turns its loosely typed content into the typed bean.
                    val wishPreviewBean = Gson().fromJson(Gson().toJson(response.data), WishPreviewBean::class.java)
                    view.getWishPreview(wishPreviewBean)
                } else {
                    view.dataError("wishPreview", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                view.dataError("wishPreview", errMsg)
            }
            // The error code is dropped here; the view receives only errMsg.
            override fun onError(code: Int, errMsg: String) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                view.dataError("wishPreview", errMsg)
            }
        })
    }
}
