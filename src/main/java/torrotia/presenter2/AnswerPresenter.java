/*
 * Sends comment replies through the primary Retrofit service. The outcome goes to a ReplyListener
 * that must be non-null, since both callbacks call it without a check. answer and reply each build
 * a TorroTiaQaAnswerParam from a TorroTiaQaVO, register the call with addCall and then enqueue it.
 * On success the listener gets the reply type, the content and the new comment id from the server.
 */
package torrotia.presenter2;

import android.text.TextUtils;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAddCommentResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaAnswerParam;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import retrofit2.Call;

public class AnswerPresenter extends RequestManager {
    public interface ReplyListener {
        void onReplied(int replyType, String content, long id);

        void onError(String msg);
    }
    private ReplyListener listener;

    public AnswerPresenter(ReplyListener listener) {
        this.listener = listener;
    }

    /**
     * 回复评论
     *
     * @param content 回复内容
     * @param vo
     * @param replyType 回复类型 1 回复评论，其它 回复问答
     */
    public void answer(final String content, final  int replyType, TorroTiaQaVO vo) {
        // vo is read without a null check. replyType 1 sends a comment reply with vo's id as
        // parent and comment type 1; any other value sends comment type 0 with no parent.
        TorroTiaQaAnswerParam param = new TorroTiaQaAnswerParam();
        if (replyType == 1) {
            // 回复评论
            param.setParentId(vo.getId());
            param.setCommentType(1);
        } else {
            // 回复问答
            param.setCommentType(0);
        }
        param.setTargetId(vo.getTargetId());
        param.setTargetType(vo.getTargetType());
        param.setContent(content);
        Call<RetrofitResult<TorroTiaAddCommentResultVO>> call = RetrofitServices.getPrimaryService().addDresserCommentV1(param);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaAddCommentResultVO>() {
            @Override
            public void onResult(TorroTiaAddCommentResultVO result, RetrofitException e) {
                // Success needs no exception, a non-null result and isSuccess(). Otherwise the
                // message comes from the exception, or is empty when the server returned a failed
                // or null result.
                if (e == null && result != null && result.isSuccess()) {
                    listener.onReplied(replyType, content, result.getId());
                } else {
                    listener.onError(e != null ? e.getMessage() : "");
                }
            }
        });
    }

    /**
     * 评论、回复
     */
    public void reply(final String content, final TorroTiaQaVO vo, final int replyType) {
        // Returns without calling the listener at all when vo is null or the content is empty.
        if (vo == null || TextUtils.isEmpty(content)) {
            return;
        }
        TorroTiaQaAnswerParam param = new TorroTiaQaAnswerParam();
        // Here the comment type comes from vo, not from the caller, and a parent id is set only
        // for type 1. replyType is not sent; it is only echoed back to onReplied.
        if (vo.getCommentType() == 1) {
            param.setParentId(vo.getId());
        }
        param.setCommentType(vo.getCommentType());
        param.setTargetId(vo.getTargetId());
        param.setTargetType(vo.getTargetType());
        param.setContent(content);
        Call<RetrofitResult<TorroTiaAddCommentResultVO>> call = RetrofitServices.getPrimaryService().addDresserCommentV1(param);
        addCall(call);
        call.enqueue(new ApiCallback<TorroTiaAddCommentResultVO>() {
            @Override
            public void onResult(TorroTiaAddCommentResultVO result, RetrofitException e) {
                if (e == null && result != null && result.isSuccess()) {
                    // 回复成功
                    listener.onReplied(replyType, content, result.getId());
                } else {
                    listener.onError(e != null ? e.getMessage() : "");
                }
            }
        });
    }
}
