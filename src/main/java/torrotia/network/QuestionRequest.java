/*
 * Pages through the question list for one type, which is fixed at construction, ten items per
 * request, and reports each page or error to a Listener. loadFirstPage resets the cursor to 0 and
 * must come before loadNextPage. After each successful reply the cursor takes the offset the
 * server returns, and the next request sends it back.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareQuestionResultVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import retrofit2.Call;

public class QuestionRequest extends RequestManager {
	public interface Listener {
		void onPageLoaded(PageCursor cursor, PageListVO<TorroTiaQASquareBriefItemVO> vo);
		void onPageFailed(PageCursor cursor, RetrofitException e);
	}


	private Listener listener;
	private int type;
	private int pageSize = 10;
	/**
	 * Server offset for the next request, shared by both load methods and replaced after every
	 * successful reply.
	 */
	private long cursor = 0;


	public QuestionRequest(Listener l, int t) {
		listener = l;
		type = t;
	}


	public void loadFirstPage() {
		cursor = 0;
		Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> call = RetrofitServices.getPrimaryService()
			.getQuestionList(
				type,
				cursor,
				pageSize
			);
		call.enqueue(new ApiCallback<TorroTiaQASquareQuestionResultVO>() {
			@Override
			public void onResult(TorroTiaQASquareQuestionResultVO data, RetrofitException error) {
				if (listener == null) {
					return;
				}

				PageCursor pageCursor = PageCursor.firstPage(pageSize);
				if (error != null) {
					listener.onPageFailed(pageCursor, error);
					return;
				}

				PageListVO<TorroTiaQASquareBriefItemVO> page = new PageListVO<>();
				page.setList((data == null) ? null : data.getList());

				listener.onPageLoaded(pageCursor, page);

				cursor = (data == null) ? 0 : data.getOffset();
			}
		});

		addCall(call);
	}


	public void loadNextPage() {
		Call<RetrofitResult<TorroTiaQASquareQuestionResultVO>> call = RetrofitServices.getPrimaryService()
			.getQuestionList(type, cursor, pageSize);

		call.enqueue(new ApiCallback<TorroTiaQASquareQuestionResultVO>() {
			@Override
			public void onResult(TorroTiaQASquareQuestionResultVO data, RetrofitException error) {
				if (listener == null) {
					return;
				}

				// The cursor is built from the offset this request sent, before it is replaced
				// below. If the previous reply returned offset 20, this reply reports nextPage(20,
				// 10).
				PageCursor pageCursor = PageCursor.nextPage(cursor, pageSize);
				if (error != null) {
					listener.onPageFailed(pageCursor, error);
					return;
				}

				PageListVO<TorroTiaQASquareBriefItemVO> page = new PageListVO<>();
				page.setList((data == null) ? null : data.getList());
				listener.onPageLoaded(pageCursor, page);

				// A null reply sets the cursor back to 0, so the following loadNextPage asks for
				// the start of the list again.
				cursor = (data == null) ? 0 : data.getOffset();
			}
		});

		addCall(call);
	}
}
