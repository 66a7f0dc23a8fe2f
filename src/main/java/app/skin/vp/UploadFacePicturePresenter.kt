/*
 * Uploads a face picture as a multipart request and reports progress, the order number or an error
 * to the view. uploadFacePicture builds two parts. The file goes under the form field pic, wrapped
 * in ProgressRequestBody so that the same UploadCallback receives onProgress. A text/plain part
 * carries a JSON map of the optional gid and picSource. The callback checks the HTTP status first,
 * then the body's code, and on code 0 pulls orderNo out of the data. All outcomes go to the view,
 * and the loading indicator is hidden before any result callback.
 */
package app.skin.vp

import android.content.Context
import app.skin.api.SkinApiService
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import gid.MTGidManager
import retrofit2.Call
import retrofit2.Response
import network.ApiClient
import network.ProgressRequestBody
import network.UploadCallback
import java.io.File

class UploadFacePicturePresenter (context: Context, view: IUploadFacePictureView) {
    private val mContext = context
    private val mView = view

    fun uploadFacePicture(showLoading:Boolean, filePath:String, picSource:String?){
        if (showLoading) {
            mView.showLoading()
        }

        val file = File(filePath)
        val fileReq = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val map = HashMap<String,String>()

        // gid is added only when the manager has one, and picSource only when it is non-null, so
        // the JSON part can be {}.
        if (MTGidManager.instance().gid != null){
            map["gid"] = MTGidManager.instance().gid
        }

        if (picSource != null){
            map["picSource"] = picSource
        }

        // For example, gid "g1" with a null picSource gives {"gid":"g1"}.
        val parameters = RequestBody.create(MediaType.parse("text/plain"), Gson().toJson(map))

        val apiService = ApiClient.instance(mContext).create(SkinApiService::class.java)

        val callback = object :UploadCallback<BaseResponse>{
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                if (showLoading) {
                    mView.hideLoading()
                }
                mView.dataError("uploadFacePicture",t.message)
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (showLoading) {
                    mView.hideLoading()
                }
                val code = response.code()
                // Codes from 200 to 300 inclusive go on; any other code reports the HTTP status
                // message.
                if (200 > code || 300 < code) {
                    mView.dataError("uploadFacePicture",response.message())
                    return
                }

                // A null body in that range produces no view callback beyond hiding the loading
                // indicator.
                if (response.body() != null){

                    if (response.body()?.code == 0){
                        val jsonStr = Gson().toJson(response.body()!!.data)
                        val obj = JSONObject(jsonStr)
                        // orderNo falls back to an empty string, and toString turns a numeric
                        // value into text.
                        var orderNo = ""
                        if (obj.has("orderNo")) {
                            orderNo = obj.get("orderNo").toString()
                        }

                        mView.uploadVideoSuccess(orderNo)
                    }else{
                        mView.dataError("uploadFacePicture",response.body()?.msg)
                    }
                }
            }

            // ProgressRequestBody calls this while the file part is written, and the values go to
            // the view unchanged.
            override fun onProgress(sumProgress: Long, currentProgress: Long) {
                mView.uploadProgress(sumProgress,currentProgress)
            }
        }

        val fileName = file.name

        // the file body is wrapped so the callback receives upload progress
        val videoPart = MultipartBody.Part.createFormData("pic",fileName, ProgressRequestBody(fileReq, callback))

        val call = apiService.uploadFacePicture(videoPart,parameters)

        // The same callback object serves as both the Retrofit callback and the progress listener.
        call.enqueue(callback)

    }
}
