/*
 * Loads item briefs page by page, PAGE_SIZE at a time, remembering the offset the server returns
 * so loadNext continues where the last successful page ended. Each call is tracked for
 * cancellation, and its cursor is handed back with the result so the caller can tell the first
 * page from later ones.
 */
package app.request;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.PageListCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import retrofit2.Call;

public class PageRequest extends RequestManager{

    private static final int PAGE_SIZE = 20;
    private ItemPageCallback callback;
    /**
     * Offset reported by the last successful page; errors leave it unchanged, so a failed loadNext
     * can simply be retried.
     */
    private int offset = 0;

    public PageRequest(ItemPageCallback callback){
        this.callback=callback;
    }

    public void loadFirstPage(){
        PageCursor cursor = PageCursor.firstPage(PAGE_SIZE);
        Call<RetrofitResult<PageListVO<ItemBriefVO>>> call = ApiClient.getItemService().getItemBriefs(cursor.getCursor(), cursor.getPageSize());
        call.enqueue(new PageListCallback<ItemBriefVO>(cursor) {
            @Override
            public void onPageResult(PageListVO<ItemBriefVO> list, RetrofitException exp, PageCursor cursor) {
                if (exp!=null){
                    callback.onError(cursor,exp);
                }else {
                    callback.onSuccess(cursor, list);
                    // Stored after onSuccess returns, so a loadNext issued from inside onSuccess
                    // still uses the previous offset; the long is narrowed to int.
                    offset = (int) list.getOffset();
                }
            }
        });
        addCall(call);
    }


    public void loadNext() {
        PageCursor cursor = PageCursor.nextPage(offset, PAGE_SIZE);
        Call<RetrofitResult<PageListVO<ItemBriefVO>>> call = ApiClient.getItemService().getItemBriefs(cursor.getCursor(), cursor.getPageSize());
        call.enqueue(new PageListCallback<ItemBriefVO>(cursor) {

            @Override
            public void onPageResult(PageListVO<ItemBriefVO> list, RetrofitException exp, PageCursor cursor) {
                if (exp != null) {
                    callback.onError(cursor, exp);
                } else {
                    callback.onSuccess(cursor, list);
                    offset = (int) list.getOffset();
                }
            }
        });
        addCall(call);
    }

    /**
     * Only clears the offset; calls already in flight are not cancelled and still set it when they
     * succeed.
     */
    public void reset() {
        this.offset = 0;
    }

    public interface ItemPageCallback extends PageCallback<ItemBriefVO>{

    }

}
