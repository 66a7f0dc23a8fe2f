/*
 * Sends an ID validation request and reports the server's result or the error message to a
 * ValidateCallback; the call is registered with RequestManager so cancelAll can stop it.
 */
package app.request;

import com.renvozo.nortadex.core.bean.user.IdValidateParam;
import com.renvozo.nortadex.core.bean.user.IdValidateVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class IdValidateRequest extends RequestManager{

    ValidateCallback callback;

    public IdValidateRequest(ValidateCallback callback){
        this.callback=callback;
    }

    public void validate(IdValidateParam param){
        Call<RetrofitResult<IdValidateVO>> call = ApiClient.getCommunityApi().validateId(param);
        call.enqueue(new ApiCallback<IdValidateVO>(){
            @Override
            public void onResult(IdValidateVO vo, RetrofitException exp) {
                if (exp==null){
                    // The callback is used without a null check, so the constructor must receive a
                    // non-null one.
                    callback.onValidated(vo);
                }else {
                    // Only the exception message is passed on, not the exception itself.
                    callback.onError(exp.getMessage());
                }
            }
        });
        addCall(call);
    }

    public void load(){
    }


    public interface ValidateCallback{
        void onValidated(IdValidateVO vo);
        void onError(String msg);
    }

}
