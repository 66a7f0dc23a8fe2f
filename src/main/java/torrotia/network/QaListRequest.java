/*
 * Requests one page of the Q&A list for a brand, using the cursor value and page size from the
 * caller's PageCursor. It reports the outcome to a Listener along with that same cursor, so the
 * caller can tell which page replied.
 */
package torrotia.network;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.PageListCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import retrofit2.Call;

public class QaListRequest extends RequestManager {
	public interface Listener {
		void onQaLoaded(PageListVO<TorroTiaQaVO> page, PageCursor cursor);

		void onQaFailed(String message, PageCursor cursor);
	}


	private Listener listener;


	public QaListRequest(Listener l) {
		listener = l;
	}


	public void loadQaPage(int brandId, final PageCursor cursor) {
		// The int brand id is widened to long for the service call.
		Call<RetrofitResult<PageListVO<TorroTiaQaVO>>> call = RetrofitServices.getPrimaryService().getDresserQaList((long) brandId, cursor.getCursor(), cursor.getPageSize());
		addCall(call);
		call.enqueue(new PageListCallback<TorroTiaQaVO>(cursor) {
			@Override
			public void onPageResult(PageListVO<TorroTiaQaVO> data, RetrofitException throwable, PageCursor pageCursor) {

				// The caller's cursor is passed back rather than the pageCursor argument. Failures
				// carry only the exception message, not the exception itself.
				if (throwable == null) {
					listener.onQaLoaded(data, cursor);
				} else {
					listener.onQaFailed(throwable.getMessage(), cursor);
				}
			}
		});

	}
}
