/*
 * Uploads a local image as a multipart request, together with a uid text part and an optional
 * module-type text part, and reports the result to the listener given at construction.
 * uploadSkinPic builds the parts and creates the call. It registers the call through the inherited
 * addCall and then enqueues it. The asynchronous callback calls exactly one listener method:
 * onUploadSuccess with the returned image value, or onUploadError.
 */
package app.beauty.presenter;

import android.util.Log;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.LanvaVoPicUploadVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class SkinPicUploader extends RequestManager{
    /**
     * Called on every callback without a null check, so it must be non-null.
     */
    private UploadListener listener;

    public interface UploadListener{
        void onUploadSuccess(String url);
        void onUploadError();
    }

    public SkinPicUploader(UploadListener listener) {
        this.listener = listener;
    }

    public void uploadSkinPic(String uid,String moduleType,String imgPath){
        //1 获取文件对象
        File file = new File(imgPath);
        //2 创建RequestBody，封装file参数
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The uid goes out as a plain-text part.
        RequestBody uidRequestBody = RequestBody.create(MediaType.parse("text/plain"),uid);
        RequestBody moduleRequestBody;
        // A module type of "0" passes null in place of the module part, and any other value is
        // sent as plain text. moduleType must be non-null, because equals is called on it.
        if(moduleType.equals("0")){
            moduleRequestBody = null;
        }else {
            moduleRequestBody = RequestBody.create(MediaType.parse("text/plain"), moduleType);
        }
        //3 将file参数又包装成MultipartBody.Part，再次封装
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        //4 调用接口
        Call<RetrofitResult<LanvaVoPicUploadVO>> call = RetrofitServices.getPrimaryService().
                uploadSkinPicture(filePart,uidRequestBody,moduleRequestBody);
        // Registered with the base RequestManager before it is enqueued.
        this.addCall(call);
        call.enqueue(new ApiCallback<LanvaVoPicUploadVO>() {

            @Override
            public void onResult(LanvaVoPicUploadVO lanvaVoPicUploadVO, RetrofitException exception) {
                // A null exception with a non-null result is the only success signal. The listener
                // then gets the img field of the result.
                if(exception==null && lanvaVoPicUploadVO!=null){
                    Log.e("upload","uploadSkinPicSuccess");
                    listener.onUploadSuccess(lanvaVoPicUploadVO.img);
                }else {
                    Log.e("upload","uploadSkinPicError");
                    listener.onUploadError();
                }
            }

        });
    }
}
