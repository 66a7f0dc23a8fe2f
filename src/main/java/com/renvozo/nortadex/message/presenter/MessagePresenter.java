/*
 * Bridges a message screen and MessageApi. The view passes a page index and size; the presenter
 * turns them into an offset, picks the endpoint for its fixed message type and reports back
 * through MessageView. Requests go through RequestManager's enqueue. markRead sends the message id
 * to the read endpoint and, on success, posts a MessageCountEvent so subscribers such as the
 * message tab reload their counts.
 */
package com.renvozo.nortadex.message.presenter;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.message.BaseMessageVO;
import com.renvozo.nortadex.core.bean.message.MessageReadParam;
import com.renvozo.nortadex.core.bean.message.MessageReadVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.MessageApi;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.message.bean.BaseMessage;

import java.util.ArrayList;
import java.util.List;

import app.request.RequestManager;
import events.MessageCountEvent;
import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one kind's messages page by page (message?type=, newest first) and marks a message read
 * (message/read); a read message makes the counts load again (MessageCountEvent).
 */
public class MessagePresenter extends RequestManager {

    /**
     * Callbacks the screen implements. onDataLoaded is never passed null; a missing page arrives
     * as an empty list.
     */
    public interface MessageView {
        /** A page of messages (BaseMessageVO's kinds); empty past the last one. */
        void onDataLoaded(List list);

        void onLoadFailed(RetrofitException error);
    }

    private final MessageView view;
    private final int type;

    public MessagePresenter(MessageView view, int type) {
        this.view = view;
        this.type = type;
    }

    /** Page pageIndex (from 1) of pageSize messages. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void loadMessages(int pageIndex, int pageSize) {
        // The offset comes from the 1-based page: page 3 of 20 gives (3 - 1) * 20 = 40. Casting to
        // long before multiplying keeps a large product from overflowing int.
        long offset = (long) (pageIndex - 1) * pageSize;
        MessageApi api = ApiClient.getMessageApi();
        Call call;
        // The type picks the endpoint, so each kind's answer is read as its own message class. Any
        // type not listed, including system, goes to the system endpoint.
        switch (type) {
            case BaseMessage.MESSAGE_TYPE_TRADE_LOGISTICS:
                call = api.getTradeLogisticsMessages(0, type, offset, pageSize);
                break;
            case BaseMessage.MESSAGE_TYPE_LIKES:
                call = api.getLikesMessages(0, type, offset, pageSize);
                break;
            case BaseMessage.MESSAGE_TYPE_ATTENTION:
                call = api.getAttentionMessages(0, type, offset, pageSize);
                break;
            case BaseMessage.MESSAGE_TYPE_COMMENT:
                call = api.getCommentMessages(0, type, offset, pageSize);
                break;
            default:
                call = api.getSystemMessages(0, type, offset, pageSize);
                break;
        }
        enqueue(call, new ApiCallback<PageListVO<BaseMessageVO>>() {
            @Override
            public void onResult(PageListVO<BaseMessageVO> page, RetrofitException error) {
                if (error != null) {
                    view.onLoadFailed(error);
                } else {
                    // A missing page or list is reported as an empty list, which the view treats
                    // as the end of the data.
                    view.onDataLoaded(page == null || page.getList() == null ? new ArrayList<BaseMessageVO>() : page.getList());
                }
            }
        });
    }

    public void markRead(BaseMessageVO message) {
        // The id is sent as a string. A failed call posts no event and shows nothing.
        enqueue(ApiClient.getMessageApi().markMessagesRead(new MessageReadParam(String.valueOf(message.getId()), 0)),
                new ApiCallback<MessageReadVO>() {
                    @Override
                    public void onResult(MessageReadVO read, RetrofitException error) {
                        if (error == null) {
                            // The event carries this presenter's type.
                            EventBus.getDefault().post(new MessageCountEvent(type));
                        }
                    }
                });
    }
}
