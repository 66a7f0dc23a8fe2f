/*
 * Loads a question's brief item and pages through its comments for a Listener, keeping the
 * question id, the server offset and a page counter as state shared between calls.
 * loadFirstComments must run before loadMoreComments, because it stores the question id and resets
 * the offset. After each successful reply the offset is replaced with the one the server returns,
 * and the next request sends it back together with INITIAL_COUNT and PAGE_SIZE.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareCommentDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareItemCommentVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import retrofit2.Call;

public class CommentRequest extends RequestManager {
	public interface Listener {
		void onBriefLoaded(TorroTiaQASquareBriefItemVO vo);

		void onPageLoaded(PageCursor p, PageListVO<TorroTiaQASquareItemCommentVO> vo);

		void onPageFailed(PageCursor p, RetrofitException e);
	}


	private static final int PAGE_SIZE = 10;

	private static final int INITIAL_COUNT = 4;


	private Listener listener;
	/**
	 * Server offset for the next comment request; 0 until the first reply arrives.
	 */
	private int offset = 0;
	/**
	 * Stays -1 until loadFirstComments stores a question id.
	 */
	private long questionId = -1;

	/**
	 * Page number for the cursor of loadMoreComments replies; set to 2 after a successful first
	 * load and raised by one each time a page reports more.
	 */
	private int pageIndex = 0;


	public CommentRequest(Listener l) {
		listener = l;
	}


	public void loadBriefItem(long itemId) {
		Call<RetrofitResult<TorroTiaQASquareBriefItemVO>> call = RetrofitServices.getPrimaryService()
			.getQuestionDetail(itemId);
		call.enqueue(new ApiCallback<TorroTiaQASquareBriefItemVO>() {
				@Override
				public void onResult(TorroTiaQASquareBriefItemVO data, RetrofitException error) {
					// Only a successful reply reaches onBriefLoaded; an error ends with no
					// listener call.
					if (listener == null) {
						return;
					} else if (error != null) {

					} else {
						listener.onBriefLoaded(data);
					}
				}
			});

		addCall(call);
	}


	public void loadFirstComments(long question) {
		questionId = question;
		offset = 0;

		Call<RetrofitResult<TorroTiaQASquareCommentDetailVO>> call = RetrofitServices.getPrimaryService()
			.getCommentList(
				questionId,
				INITIAL_COUNT,
				offset,
				PAGE_SIZE
			);
		call.enqueue(new ApiCallback<TorroTiaQASquareCommentDetailVO>() {
			@Override
			public void onResult(TorroTiaQASquareCommentDetailVO data, RetrofitException error) {
				if (listener == null) {
					return;
				}

				PageCursor cursor = PageCursor.firstPage(PAGE_SIZE);
				if (error != null) {
					listener.onPageFailed(cursor, error);
					return;
				}

				// The page after the first is numbered 2, so the first loadMoreComments reply
				// reports nextPage(2, PAGE_SIZE).
				pageIndex = 2;
				PageListVO<TorroTiaQASquareItemCommentVO> vo = new PageListVO<>();
				vo.setPageSize(PAGE_SIZE);
				vo.setList(
					(data == null)
						? null
						: data.getList()
				);

				listener.onPageLoaded(cursor, vo);

				// Assigned after onPageLoaded, so a listener that asks for more from inside that
				// callback still sends the old offset. A null reply resets the offset to 0.
				offset = (data == null)
					? 0
					: data.getOffset();
			}
		});

		addCall(call);
	}


	public void loadMoreComments() {
		Call<RetrofitResult<TorroTiaQASquareCommentDetailVO>> call = RetrofitServices.getPrimaryService()
			.getCommentList(
				questionId,
				INITIAL_COUNT,
				offset,
				PAGE_SIZE
			);

		call.enqueue(new ApiCallback<TorroTiaQASquareCommentDetailVO>() {
			@Override
			public void onResult(TorroTiaQASquareCommentDetailVO data, RetrofitException error) {
				if (listener == null) {
					return;
				}

				// The cursor uses pageIndex before the increment below. With pageIndex 2 this
				// reply reports page 2, and if the page has more, pageIndex becomes 3 for the next
				// reply.
				PageCursor cursor = PageCursor.nextPage(pageIndex, PAGE_SIZE);
				if (error != null) {
					listener.onPageFailed(cursor, error);
					return;
				}

				PageListVO<TorroTiaQASquareItemCommentVO> vo = new PageListVO<>();
				vo.setPageSize(PAGE_SIZE);
				vo.setList((data == null) ? null : data.getList());
				if (vo.hasMore()) {
					++pageIndex;
				}

				listener.onPageLoaded(cursor, vo);

				// Unlike the first load, a null reply keeps the current offset.
				offset = (data == null) ? offset : data.getOffset();
			}
		});

		addCall(call);
	}
}
