/*
 * Fills a pull-refresh list through WishListLayout and routes item actions to a
 * CosmeticItemPresenter. onCreate reads the model, and createContentView builds the list, the
 * adapter and the presenter. notifyViewDestroyed then hands the model's items to the adapter,
 * grouped by CosmeticListUtils unless the group type is 0. Both add and remove results take the
 * item off this list and can notify the page listener, but only an add posts a DresserChangeEvent.
 */
package com.renvozo.nortadex.galderel.torrotia.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;
import com.renvozo.nortadex.galderel.torrotia.model.CosmeticListUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshVLayoutRecyclerView;

import java.util.List;

import common.CollectionUtils;
import app.decor.BaseDividerDecoration;
import app.device.ScreenUtils;
import dresserevent.DresserChangeEvent;
import torrotia.presenter2.CosmeticItemPresenter;
import com.renvozo.nortadex.R;
import dresser.wish.WishListLayout;

/**
 * Lazily loaded wish-list page built from the TorroTiaListModel passed in the arguments under
 * "data".
 */
public class TorroTiaWishFragment extends LazyLoadFragment {

    private PullRefreshVLayoutRecyclerView refreshList;
    private WishListLayout adapter;

    private CosmeticItemPresenter presenter;
    private WishCallback callback;

    private TorroTiaListModel listModel;

    /**
     * Optional listener, set from outside through setAdapterListener and told when an item leaves
     * this list.
     */
    private WishListLayout.PageListener adapterListener;

    public static TorroTiaWishFragment newInstance(TorroTiaListModel model) {
        TorroTiaWishFragment fragment = new TorroTiaWishFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadModel();
    }

    private void loadModel() {
        Bundle data = getArguments();
        // Without arguments listModel stays null, and notifyViewDestroyed later shows the empty
        // view as well.
        if (data == null) {
            showEmptyView();
            return;
        }
        listModel = (TorroTiaListModel) data.getSerializable("data");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_dresser_wish_fragment_layout, container);
        initViews(view);
        return view;
    }

    private void initViews(View inflate) {
        setTopBarVisible(false);
        // The callback must exist before the presenter is built at the end of this method.
        callback = new WishCallback();
        refreshList = (PullRefreshVLayoutRecyclerView) inflate.findViewById(R.id.plr_beauty_dresser_wish_list_container);
        refreshList.getContainerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f4f4f4_100));
        adapter = new WishListLayout(getContext());
        // WishListLayout supplies both the layout manager and the adapter that the inner
        // RecyclerView uses.
        refreshList.getContainerView().setLayoutManager(adapter.getLayoutManager());
        refreshList.getContainerView().setAdapter(adapter.getDelegateAdapter());
        BaseDividerDecoration decor = new BaseDividerDecoration(ScreenUtils.dipToPx(getContext(),8));
        decor.setHeaderDividerEnabled(true);
        refreshList.getContainerView().addItemDecoration(decor);
        refreshList.getContainerView().setSupportLoadMore(true);
        // With no item animator, removals and changes redraw without animation.
        refreshList.getContainerView().setItemAnimator(null);
        refreshList.setSupportRefresh(false);

        adapter.setActionListener(new WishItemActionListener());
        presenter = new CosmeticItemPresenter(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void notifyViewDestroyed() {
        if (listModel == null || CollectionUtils.isEmpty(listModel.getCosmeticVOS())) {
            showEmptyView();
            return;
        }
        // Group type 0 shows the model's items as they are; any other value shows the list
        // returned by CosmeticListUtils.groupItems.
        if (listModel.getGroupType() == 0) {
            adapter.setItems(listModel.getCosmeticVOS());
        } else {
            List<CosmeticItemVO> items = CosmeticListUtils.groupItems(listModel.getCosmeticVOS());
            adapter.setItems(items);
        }
    }

    /**
     * May be given null; updateWish checks for that before each use.
     */
    public void setAdapterListener(WishListLayout.PageListener listener) {
        this.adapterListener = listener;
    }

    private class WishItemActionListener implements WishListLayout.ActionListener {

        @Override
        public void onAction(CosmeticItemVO item, int action) {
            // Action 3 adds, action 2 does nothing, and every other value removes, so both 0 and 1
            // remove the item.
            switch (action) {
                case 3:
                    presenter.addItem(item);
                    break;
                case 2:
                    break;
                default:
                    presenter.removeItem(item);
                    break;
            }
        }
    }

    private class WishCallback extends CosmeticItemPresenter.ItemListenerAdapter {
        @Override
        public void onRemoveFailed(String message) {
            // Remove failures close the loading state, while add failures only show the message.
            hideLoading();
            ToastUtils.showBottomToast(message);
        }

        @Override
        public void onRemoved(CosmeticItemVO items) {
            updateWish(items, false);
        }

        @Override
        public void onAdded(CosmeticItemVO added) {
            updateWish(added, true);
        }

        @Override
        public void onAddFailed(String message) {
            ToastUtils.showBottomToast(message);
        }

        private void updateWish(CosmeticItemVO items, boolean add) {
            // The page listener is called only when the adapter reports that the item was found
            // and removed.
            if (adapter.removeItem(items)) {
                if (adapterListener != null) {
                    adapterListener.onSelected();
                }
            }
            // Moving a wish to the dresser adds to the dresser; the dresser pages reload on it.
            if (add) {
                DresserChangeEvent.postItemAdded(items.getItemId());
            }
        }
    }
}
