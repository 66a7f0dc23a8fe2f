/*
 * Fetches a single BeautyNurseVO by id from getStewardCare and hands it to a NurseListener. The
 * call is registered through addCall and then enqueued. The listener gets either onNurseLoaded or
 * onLoadFailed.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import retrofit2.Call;

public class NursePresenter extends RequestManager {

    private final NurseListener listener;

    public NursePresenter(NurseListener listener) {
        this.listener = listener;
    }

    public void loadNurse(long id) {
        Call<RetrofitResult<BeautyNurseVO>> call = RetrofitServices.getPrimaryService().getStewardCare(id);
        addCall(call);
        call.enqueue(new ApiCallback<BeautyNurseVO>() {
            @Override
            public void onResult(BeautyNurseVO nurse, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadFailed(exception);
                } else {
                    // Unlike the paged presenters, this one makes no emptiness or null check. When
                    // there is no exception, the nurse object, possibly null, goes straight to
                    // onNurseLoaded.
                    listener.onNurseLoaded(nurse);
                }
            }
        });
    }

    public interface NurseListener {

        void onNurseLoaded(BeautyNurseVO nurse);

        void onLoadFailed(RetrofitException exception);
    }
}
