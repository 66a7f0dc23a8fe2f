/*
 * Runs the dresser home page with five section adapters, registered with the DelegateContainer in
 * onStart, and five network requests, built in the constructor, that all report to one
 * DataListener. refreshAll, refreshEssentials, loadMoreQuestions and reloadQuestions start
 * requests. Each DataListener callback pushes its result into one section adapter, and UiListener
 * turns taps from sections into new requests or list changes. The host supplies a PresenterView
 * for paging state and tip taps, and onDestroy cancels every request. Section adapters exist only
 * after onStart, so results and onActivityResult rely on it having run.
 */
package app.torrotia.ui;

import android.content.Intent;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.base.DelegateContainer;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaBannerResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import java.util.List;

import app.torrotia.SquareAskPresenter;
import torrotia.network.AnalysisRequest;
import torrotia.network.BannerRequest;
import torrotia.network.PeepRequest;
import torrotia.network.QuestionRequest;
import torrotia.network.SummaryRequest;
import torrotia.state.CosmeticSummary;

/**
 * 衣橱主页逻辑处理
 */
public class TorroTiaPresenter extends DelegateContainer {
    private static final String TAG = "Test_"+TorroTiaPresenter.class.getSimpleName();
    private TorroTiaStaticsAdapter dresserSection;
    private AnalysisAdapter analysisSection;
    private TorroTiaPeepAdapter peepSection;
    private BannerAdapter bannerSection;
    private TorroTiaQaSquareAdapter qaSection;

    private static final int FIRST_PAGE = 0;

    /**
     * Pairs go by declared type: analysisLoader is the PeepRequest, bannerLoader the
     * AnalysisRequest, qaLoader the BannerRequest and peepLoader the QuestionRequest.
     */
    private SummaryRequest mainLoader;
    private PeepRequest analysisLoader;
    private AnalysisRequest bannerLoader;
    private BannerRequest qaLoader;
    private QuestionRequest peepLoader;
    private UiListener uiListener;
    private PresenterView view;

    private SquareAskPresenter dresserHelper;

    public TorroTiaPresenter(BaseActivity activity) {
        super(activity);
        // 创建网络请求类
        initLoaders();
        //创建帮助类
        initHelper(activity);
    }

    private void initHelper(BaseActivity activity) {
        dresserHelper = new SquareAskPresenter(activity,uiListener);
    }

    /**
     * Field initializers run right after the super constructor returns and before initLoaders, so
     * every request gets this non-null listener even though the field is declared below the
     * constructor.
     */
    private DataListener dataListener = new DataListener();

    public void setView(PresenterView view) {
        this.view = view;
    }

    @interface RequestType{
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR= 4;
        int TYPE_FIVE = 5;
        int TYPE_SIX = 6;
        int TYPE_SEVEN = 7;
    }

    /**
     * 初始化各网络请求节点
     */
    private void initLoaders() {
        mainLoader = new SummaryRequest(dataListener);
        analysisLoader = new PeepRequest(dataListener);
        bannerLoader = new AnalysisRequest(dataListener);
        qaLoader = new BannerRequest(dataListener);
        peepLoader = new QuestionRequest(dataListener,FIRST_PAGE);
    }

    public void refreshAll() {
        mainLoader.loadSummary();
        bannerLoader.loadAnalysis();
        analysisLoader.loadPeepInfo();

        // Starts the unread chain: onUnreadChecked stores the result for the next peep load, while
        // onNoUnread goes on to checkUnreadNotices.
        analysisLoader.checkUnreadMessages();
        qaLoader.loadBanners(6);
        peepLoader.loadFirstPage();

    }

    @Override
    protected void onStart() {
        //创建UI Listener
        uiListener = new UiListener();

        //创建各Adapter
        dresserSection = new TorroTiaStaticsAdapter((BaseActivity) context,uiListener);
        // AnalysisAdapter needs only the context, while the sections built with uiListener report
        // taps back into this presenter.
        analysisSection = new AnalysisAdapter(context);
        peepSection = new TorroTiaPeepAdapter(uiListener);
        bannerSection = new BannerAdapter();
        // Registered below in this order: statics, analysis, peep, banner, Q&A.
        qaSection = new TorroTiaQaSquareAdapter();

        //添加到DelegateContainer
        addCall(dresserSection)
                .addCall(analysisSection)
                .addCall(peepSection)
                .addCall(bannerSection)
                .addCall(qaSection);

    }

    /**
     * Reloads only the summary and the analysis, leaving peep, banners and questions as they are.
     */
    public void refreshEssentials(){
        if (mainLoader != null) {
            mainLoader.loadSummary();
        }
        if (bannerLoader != null) {
            bannerLoader.loadAnalysis();
        }
    }

    /** Opens the ask-a-question dialog of the Q&A square. */
    public void showAskDialog() {
        dresserHelper.showAskDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all five requests after the container's own teardown, then releases the statics
        // section, which is null if onStart never ran.
        stopLoaders();
    }

    private void stopLoaders() {
        mainLoader.cancelAll();
        bannerLoader.cancelAll();
        analysisLoader.cancelAll();
        qaLoader.cancelAll();
        peepLoader.cancelAll();
        if (dresserSection != null){
            dresserSection.release();
        }
    }

    /** The next page of the Q&A square. */
    public void loadMoreQuestions() {
        peepLoader.loadNextPage();
    }

    /** The Q&A square from its first page. */
    public void reloadQuestions() {
        peepLoader.loadFirstPage();
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Needs onStart to have run, since dresserSection is created there.
        dresserSection.forwardActivityResult(requestCode,data);
    }

    private class UiListener implements SquareAskPresenter.PostListener, TorroTiaPeepAdapter.Listener, TorroTiaStaticsAdapter.Callback {

        @Override
        public void onStaticsDescClick() {
            if (view != null){
                view.onStaticsDescClick();
            }
        }

        @Override
        public void onChangeUser() {
            // A user change reloads only the peep data.
            analysisLoader.loadPeepInfo();
        }

        @Override
        public void onRedIconHidden() {
            analysisLoader.loadPeepFlag();
            // The icon is hidden right after loadPeepFlag is started, not in any callback.
            peepSection.setRedIconVisible(false);
        }

        @Override
        public void onPosted(TorroTiaQASquareBriefItemVO first) {
            // A newly posted question goes straight to the top of the Q&A list without a reload.
            qaSection.addItemToTop(first);
        }

        @Override
        public void onAnswered() {
            //没有需要处理的事件
        }
    }

    //该表示是否有新数据可供加载。
    public interface PresenterView{
        void setHasMore(boolean hasMore);

        /** The statistics' tip was tapped (the page opens the dresser's list). */
        void onStaticsDescClick();
    }

    private class DataListener implements AnalysisRequest.Listener,
            BannerRequest.Listener,
            PeepRequest.Listener,
            QuestionRequest.Listener,
            SummaryRequest.Listener{
        //是否有更多数据可供加载 just for 问答广场
        private boolean hasMore = false;
        /**
         * Set by onUnreadChecked and handed to the next onPeepLoaded, which then clears it, so
         * only one peep load sees each unread result.
         */
        private boolean pendingPeep = false;

        @Override
        public void onAnalysisFailed(RetrofitException error) {
            //no op this page
        }

        @Override
        public void onAnalysisLoaded(TorroTiaAnalysisVO analysisVO) {
            if (analysisVO != null){
                // Inserts spacer items between recommendations before the card sees them; a null
                // analysis passes through unchanged and shows the default card.
                analysisVO.setItems(AnalysisDimensions.withSpacers(analysisVO.getItems()));
            }
            analysisSection.setAnalysis(analysisVO);
        }

        @Override
        public void onSummaryLoaded(CosmeticSummary summary) {
            dresserSection.setModel(summary);
        }

        @Override
        public void onPeepLoaded(TorroTiaPeepVO peep) {
            peepSection.setPeepData(peep,null,pendingPeep);
            pendingPeep = false;
        }

        @Override
        public void onError(RetrofitException error) {
            // Errors reach the peep section with no data and the pending flag off, and pendingPeep
            // itself stays as it was.
            peepSection.setPeepData(null,error,false);
        }

        @Override
        public void onUnreadChecked(boolean unread) {
            pendingPeep = unread;
            peepSection.setRedIconVisible(unread);
        }

        @Override
        public void onNoUnread() {
            // With nothing unread, the PeepRequest is asked to check notices next.
            analysisLoader.checkUnreadNotices();
        }

        @Override
        public void onBannersLoaded(List<TorroTiaBannerResultVO> banners) {
            bannerSection.setBanners(banners);
        }

        @Override
        public void onPageLoaded(PageCursor cursor, PageListVO<TorroTiaQASquareBriefItemVO> data) {
            // A null page gives null items and a hasMore of false.
            List<TorroTiaQASquareBriefItemVO> items = data != null ? data.getList() : null;
            // Only next-page and first-page loads are handled, differing only in appending versus
            // replacing; any other load type changes nothing.
            switch (cursor.getLoadType()){
                case LoadNextPage:
                    qaSection.appendData(items);
                    this.hasMore = data != null && data.hasMore();
                    // view must be set before a page arrives, since it is used here without a null
                    // check.
                    view.setHasMore(hasMore);
                    break;
                case LoadFirstPage:
                    qaSection.setData(items);
                    this.hasMore = data != null && data.hasMore();
                    view.setHasMore(hasMore);
                    break;
                default:
                    break;
            }
        }

        /**
         * Reports the hasMore from the last successful page, so a failure leaves paging as it was.
         */
        @Override
        public void onPageFailed(PageCursor cursor,RetrofitException error) {
            //分页失败，判断能否继续加载
            view.setHasMore(hasMore);
        }
    }
}
