/*
 * Base for request classes that keeps every Retrofit call registered through addCall or enqueue so
 * it can be cancelled singly or all together.
 */
package app.request;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    /**
     * Calls stay here after they finish; only cancel and cancelAll remove them.
     */
    List<Call> calls = new ArrayList<>();

    protected void addCall(Call call){ calls.add(call);}

    protected void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
        addCall(call);
    }

    public void cancel(Call call){
        if (call != null){
            call.cancel();
            // A null call is ignored; a call not in the list is still cancelled.
            this.calls.remove(call);
        }
    }

    public void cancelAll(){
        clearCalls();
    }

    private void clearCalls() {
        for (Call call : this.calls) {
            call.cancel();
        }
        this.calls.clear();
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onStart(){
        //do nothing
    }

    public void onFinish(){

    }

    public interface PageCallback<T> {

        /**
         * 分页数据回调
         */
        void onSuccess(PageCursor cursor, PageListVO<T> list);

        /**
         * 分页数据回调
         */
        void onError(PageCursor cursor, RetrofitException error);
    }

}
