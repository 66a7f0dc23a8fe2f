/*
 * Shows the cosmetic items of the TorroTiaListModel passed under "data" in a RecyclerView, lets a
 * status menu bar narrow the list, and deletes items through a CosmeticItemPresenter.
 * notifyViewDestroyed fills the adapter and keeps the model's list in cosmeticList, which later
 * filtering, syncing and deletion all work on. Until that list is set and non-empty, onUpdate and
 * onMenuItemSelected return at once. A delete shows a loading dialog. DressingCallback then closes
 * it, drops the item from both the adapter and cosmeticList, and posts a removal event.
 */
package com.renvozo.nortadex.galderel.torrotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;
import com.renvozo.nortadex.galderel.torrotia.model.CosmeticListUtils;
import com.renvozo.nortadex.galderel.torrotia.widget.DresserMenuBarLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;

import java.util.List;

import common.CollectionUtils;
import app.decor.BaseDividerDecoration;
import dresserevent.DresserChangeEvent;
import app.dresser.CosmeticAdapter;
import torrotia.presenter2.CosmeticItemPresenter;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class BeautyDressingFragment extends LazyLoadFragment implements DresserMenuBarLayout.OnMenuSelectedListener, CosmeticAdapter.CosmeticActionListener {
    private RecyclerView recyclerView;
    private CosmeticAdapter adapter;
    /**
     * Read from the arguments in onCreate; it stays null when the fragment has no arguments.
     */
    private TorroTiaListModel listModel;
    private CosmeticItemPresenter presenter;

    /**
     * Full, unfiltered list taken from the model. Filtering never replaces it, so it is what
     * refreshList restores and what deletions and syncs change.
     */
    private List<CosmeticItemVO> cosmeticList;

    private DressingCallback callback;

    /**
     * Packs the model and the flag into the arguments so they survive re-creation; onCreate reads
     * the model back under the same "data" key.
     */
    public static BeautyDressingFragment newInstance(TorroTiaListModel model, boolean suspended) {
        BeautyDressingFragment fragment = new BeautyDressingFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putBoolean("singleExpand", suspended);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listModel = (TorroTiaListModel) getArguments().get("data");
        }
        // Created once per fragment and later handed to the presenter that onDelete builds.
        callback = new DressingCallback();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_dressing_cosmetic_list_fragemnt_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_beauty_dresser_list);
        return view;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f4f4f4_100));
        // Divider thickness is 8dp, converted to pixels for the current screen density.
        BaseDividerDecoration decor = new BaseDividerDecoration(DensityUtils.dp2px(8.0F));
        decor.setHeaderDividerEnabled(true);
        recyclerView.addItemDecoration(decor);
        adapter = new CosmeticAdapter();
        // Each row reports its delete and update actions back to this fragment through
        // CosmeticActionListener.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        setEmptyHint("没有符合当前条件的妆品");
    }

    @Override
    public void notifyViewDestroyed() {
        // A null model or empty list shows the empty view and leaves cosmeticList untouched, so on
        // a first load it stays null and later menu and update calls do nothing.
        if (listModel == null || CollectionUtils.isEmpty(listModel.getCosmeticVOS())) {
            showEmptyView();
            return;
        }
        adapter.setItems(listModel.getCosmeticVOS());
        cosmeticList = listModel.getCosmeticVOS();
        hideEmptyView();
    }

    @Override
    public void onDelete(CosmeticItemVO item) {
        // The dialog is cancelable, and both DressingCallback results close it.
        showLoadingDialog(true);
        // The presenter is built on the first delete only and registered with addRequestManager,
        // so repeated deletes reuse one instance.
        if (presenter == null) {
            presenter = new CosmeticItemPresenter(callback);
            addRequestManager(presenter);
        }
        presenter.removeItem(item);
    }

    @Override
    public void onUpdate(CosmeticItemVO item) {
        // Only state fields are copied onto the matching entry of the full list. The existing
        // object is changed in place rather than replaced, so anything else holding that entry
        // sees the new values.
        if (CollectionUtils.isEmpty(cosmeticList)) return;
        //把remainDays等状态属性同步到列表中对应的项
        int index = findIndexOf(item, cosmeticList);
        // Guards against the -1 that findIndexOf returns when no entry has the same itemId.
        if (index < 0 || index >= CollectionUtils.getSize(cosmeticList)) {
            return;
        }
        CosmeticItemVO old = cosmeticList.get(index);
        old.setRemainDays(item.getRemainDays());
        old.setUseStatus(item.getUseStatus());
        old.setExpireStatus(item.getExpireStatus());
        old.setDecapBeginTime(item.getDecapBeginTime());
        cosmeticList.set(index, old);
    }

    /**
     * Linear search by itemId that returns the position of the first match. If nothing matches,
     * the loop leaves index equal to the size, for example 3 for a three-item list, and that
     * becomes -1.
     */
    private int findIndexOf(CosmeticItemVO target, List<CosmeticItemVO> source) {
        int index = 0;
        for (CosmeticItemVO item : source) {
            if (item.getItemId() == target.getItemId()) {
                return index;
            }
            index++;
        }
        return index >= CollectionUtils.getSize(source) ? -1 : index;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onMenuItemSelected(DresserMenuBarLayout.MenuItem menuItem) {
        // Only the full list is filtered, so while it is null or empty, menu changes do nothing.
        if (CollectionUtils.isEmpty(cosmeticList)) return;
        // A null or deselected item means no status filter, so the full list comes back.
        if (menuItem == null || !menuItem.isSelected()) {
            refreshList();
            return;
        }
        // The filtered result goes to the adapter even when it is empty, so the rows clear while
        // the empty view shows.
        List<CosmeticItemVO> copy = CosmeticListUtils.filterByStatus(menuItem.getStatus(), cosmeticList);
        if (CollectionUtils.isEmpty(copy)) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        adapter.setItems(copy);
    }

    @Override
    public void onSelectionCleared() {
        refreshList();
    }

    private void refreshList() {
        hideEmptyView();
        // Skips the reset when the adapter already holds as many rows as the full list, treating
        // equal size as the full list already being shown. A filter showing 2 of 5 items gives 2 ≠
        // 5, so the full list is set again.
        if (adapter.getItemCount() == CollectionUtils.getSize(cosmeticList)) {
            return;
        }
        adapter.setItems(cosmeticList);
    }

    private void showLoadingDialog(boolean cancelable) {
        // Does nothing when the host is not a BaseActivity, and hideLoadingDialog behaves the same
        // way.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(cancelable);
        }
    }

    private void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    /**
     * Maps positions 0, 1, 2 and 3 to the codes "1", "2", "4" and "3", so positions 2 and 3 map to
     * codes out of numeric order. Any other position gives an empty string.
     */
    private String toStatusCode(int position) {
        String result = "";
        switch (position) {
            case 0:
                result = "1";
                break;
            case 1:
                result = "2";
                break;
            case 2:
                result = "4";
                break;
            case 3:
                result = "3";
                break;
        }
        return result;
    }

    /**
     * Handles deletion results from the presenter; both paths close the loading dialog first.
     */
    private class DressingCallback extends CosmeticItemPresenter.ItemListenerAdapter {
        @Override
        public void onRemoveFailed(String message) {
            hideLoadingDialog();
            ToastUtils.showBottomToast(message);
        }

        @Override
        public void onRemoved(CosmeticItemVO items) {
            hideLoadingDialog();
            // The row leaves the adapter's current items and the full list, so a later refreshList
            // does not bring it back.
            adapter.removeItem(items);
            cosmeticList.remove(items);
            // Deleting the last item opens TorroTiaActivity through its start method.
            if (CollectionUtils.isEmpty(cosmeticList)) {
                TorroTiaActivity.start(getContext());
            }
            // Other screens learn of the removal through this event, which carries the item id.
            DresserChangeEvent.postItemRemoved(items.getItemId());
        }
    }
}
