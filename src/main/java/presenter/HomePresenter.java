/*
 * Each public method starts one or more requests through the inherited enqueue and answers through
 * the HomeView held from construction. refresh chains two requests: the page-1 hot recommends are
 * asked for only after the topic request has answered, whether it succeeded or failed, so both
 * lists reach the view in one onTopicsLoaded call. loadPage serves later pages. loadHeaderData
 * fires three independent requests whose answers may arrive in any order. The two item loaders
 * write briefs into the product models themselves, and loadItemBriefs also notifies the view,
 * while showPromotion makes no request at all.
 */
package presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ConversationVO;
import com.renvozo.nortadex.home.bean.HomeRecommendVO;
import com.renvozo.nortadex.home.bean.HotRecommendVO;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.PromotionVO;
import com.renvozo.nortadex.home.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads the home tab: the editors' topics with the first page of hot recommends, later pages,
 * the header (recommend cards, hot topics, promotion), and the items that feed products name.
 */
public class HomePresenter extends RequestManager {

    private final HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * Reloads page 1: the topics first, then the hot recommends; both reach onTopicsLoaded.
     */
    public void refresh(final int pageSize, final boolean fromCache) {
        // fromCache is passed to both requests of the chain, so a cached refresh reads cached
        // topics and cached recommends alike.
        Call<?> call = ApiClient.getHomeService().getIndexRecommends(fromCache);
        enqueue(call, new ResponseCallback<List<TopicBean>>() {
            @Override
            public void onResult(final List<TopicBean> topics, RetrofitException e) {
                // A failed topic list leaves the feed without topics; the feed itself still loads.
                Call<?> hot = ApiClient.getHomeService().getHotRecommends(fromCache, 1, pageSize);
                // The outer error is never checked and topics are passed on as received. The inner
                // e shadows the outer one, so only a failure of the hot recommends reaches the
                // view.
                enqueue(hot, new ResponseCallback<List<HotRecommendVO>>() {
                    @Override
                    public void onResult(List<HotRecommendVO> list, RetrofitException e) {
                        // A failure here drops the topics too: onLoadFailed(1, ...) is the only
                        // call, and onTopicsLoaded is not made.
                        if (e != null) {
                            view.onLoadFailed(1, e.getMessage());
                        } else {
                            view.onTopicsLoaded(1, topics, list);
                        }
                    }
                });
            }
        });
    }

    public void loadPage(final int page, int pageSize) {
        // Later pages always bypass the cache by passing false, whatever refresh was given.
        Call<?> call = ApiClient.getHomeService().getHotRecommends(false, page, pageSize);
        enqueue(call, new ResponseCallback<List<HotRecommendVO>>() {
            @Override
            public void onResult(List<HotRecommendVO> list, RetrofitException e) {
                if (e != null) {
                    // A failure is reported twice: first with the exception for the recommend
                    // list, then with its message for the general load state. A view that handles
                    // both callbacks sees one failure two ways.
                    view.onRecommendFailed(page, e);
                    view.onLoadFailed(page, e.getMessage());
                } else {
                    view.onRecommendLoaded(page, list);
                }
            }
        });
    }

    /**
     * The header: recommend cards, hot topics and the ongoing promotion.
     */
    public void loadHeaderData() {
        // The three header requests are independent. Each reports its own success or error, and
        // one failing does not stop the others.
        enqueue(ApiClient.getHomeService().getRecommendConfig(false), new ResponseCallback<List<HomeRecommendVO>>() {
            @Override
            public void onResult(List<HomeRecommendVO> list, RetrofitException e) {
                if (e != null) {
                    view.onHomeError(e.getMessage());
                } else {
                    view.onHomeRecommendLoaded(list);
                }
            }
        });
        enqueue(ApiClient.getHomeService().getHotTopics(false), new ResponseCallback<List<ConversationVO>>() {
            @Override
            public void onResult(List<ConversationVO> list, RetrofitException e) {
                if (e != null) {
                    view.onConversationError(e.getMessage());
                } else {
                    view.onConversationsLoaded(list);
                }
            }
        });
        enqueue(ApiClient.getHomeService().getOngoingPromotion(false), new ResponseCallback<PromotionVO>() {
            @Override
            public void onResult(PromotionVO vo, RetrofitException e) {
                // A promotion failure or an empty answer stays silent; the view only hears of a
                // promotion that is present.
                if (e == null && vo != null) {
                    view.onPromotionLoaded(vo);
                }
            }
        });
    }

    /**
     * Hands the popup a target the size of the screen for the promotion's picture; a promotion
     * without a picture shows nothing.
     */
    public void showPromotion(PromotionVO vo, Activity activity) {
        // Null inputs and an empty picture URL are rejected before any sizing, so no popup is
        // requested without a picture.
        if (vo == null || activity == null || TextUtils.isEmpty(vo.getPic())) {
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // NonViewAware gives Universal Image Loader a target with no View, sized to the full
        // display. FIT_INSIDE scales the picture to fit within it; for example, on a 1080x1920
        // screen the picture is scaled to lie inside 1080 by 1920.
        ImageAware img = new NonViewAware(vo.getPic(), new ImageSize(width, height), ViewScaleType.FIT_INSIDE);
        view.showPromotionPopup(vo, img);
    }

    /**
     * Fetches the item brief of each item-type product (its first detail's item) in one request.
     */
    public void loadItemBriefs(final List<ProductContentModel.ProductItemModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        // byItem maps each item id to every model that names it, so one id is requested once even
        // when several products share it.
        final Map<Long, List<ProductContentModel.ProductItemModel>> byItem = new HashMap<>();
        ItemIdListBody body = new ItemIdListBody();
        for (ProductContentModel.ProductItemModel model : models) {
            List<ProductDetailVOs> details = model.getProductVO().getProductDetailVOs();
            if (details == null || details.isEmpty()) {
                continue;
            }
            // Only the first detail's item counts; later details of the same product are ignored.
            long itemId = details.get(0).getItemId();
            // The first time an id is met, it is added to both the map and the body. For example,
            // models whose first items are 5, 5 and 7 give a body of [5, 7], with 5 mapped to two
            // models.
            if (!byItem.containsKey(itemId)) {
                byItem.put(itemId, new ArrayList<ProductContentModel.ProductItemModel>());
                body.addItemId(itemId);
            }
            byItem.get(itemId).add(model);
        }
        // Every model lacked details, so no request is made.
        if (byItem.isEmpty()) {
            return;
        }
        enqueue(ApiClient.getItemService().getItemsByIds(body), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                // A failure or a null answer leaves the models unchanged and the view unnotified.
                if (e != null || items == null) {
                    return;
                }
                for (ItemBrief brief : items) {
                    // Briefs for ids that were not asked for are skipped.
                    List<ProductContentModel.ProductItemModel> owners = byItem.get(brief.getId());
                    if (owners == null) {
                        continue;
                    }
                    // Each model that shares the item gets the brief and its own
                    // onProductItemsLoaded call with a fresh one-element list. In the example
                    // above, brief 5 triggers two calls.
                    for (ProductContentModel.ProductItemModel model : owners) {
                        model.setItemBrief(brief);
                        List<ItemBrief> one = new ArrayList<>();
                        one.add(brief);
                        view.onProductItemsLoaded(model, one);
                    }
                }
            }
        });
    }

    /**
     * Fetches the items a product names; an empty list marks them loaded.
     */
    public void loadRelatedItems(final ProductContentModel model) {
        List<Long> ids = model.getProductVO() != null ? model.getProductVO().getItemIds() : null;
        // With no ids, the model is marked loaded at once with an empty list, synchronously and
        // without a request.
        if (ids == null || ids.isEmpty()) {
            model.setRelatedItems(new ArrayList<ItemBrief>());
            return;
        }
        enqueue(ApiClient.getItemService().getItemsByIds(new ItemIdListBody(ids)), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                // On failure the related items are left unset, so the model stays unloaded. A null
                // answer counts as an empty list.
                if (e == null) {
                    model.setRelatedItems(items != null ? items : new ArrayList<ItemBrief>());
                }
            }
        });
    }

    /**
     * Page-based callbacks carry the page they answer, so the view can tell a page-1 reload from a
     * later page.
     */
    public interface HomeView {
        void onTopicsLoaded(int page, List<TopicBean> topicBeans, List<HotRecommendVO> models);

        void onRecommendLoaded(int page, List<HotRecommendVO> modelList);

        void onRecommendFailed(int page, RetrofitException e);

        void onLoadFailed(int page, String message);

        void onProductItemsLoaded(ProductContentModel model, List<ItemBrief> items);

        void onTextLoaded(String text);

        void onHomeRecommendLoaded(List<HomeRecommendVO> list);

        void onHomeError(String errorMessage);

        void onConversationsLoaded(List<ConversationVO> list);

        void onConversationError(String errorMessage);

        void onPromotionLoaded(PromotionVO vo);

        void showPromotionPopup(PromotionVO vo, ImageAware img);
    }
}
