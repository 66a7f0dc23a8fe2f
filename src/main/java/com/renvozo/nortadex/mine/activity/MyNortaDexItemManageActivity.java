/*
 * Lists the user's saved items one page at a time. A row can be removed through a swipe menu or
 * the adapter's delete callback, and rows can be reordered by long-press drag while edit mode is
 * on. The presenter loads pages and deletes items, and its view callbacks update the adapter, the
 * page counter and the load-more footer. The top-bar right text toggles edit mode and pushes it
 * into the adapter. An ItemChangedEvent only raises a flag, and the next onStart reloads the first
 * page, so items added on another screen show up on return.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.swipeMenu.LoadMoreSwipeRecyclerView;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuBridge;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItemClickListener;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuCreator;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenu;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItem;
import com.renvozo.nortadex.component.list.widgets.SwipeItemTouchListener;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemListVO;
import com.renvozo.nortadex.mine.adapter.MyNortaDexListAdapter;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import event.ItemChangedEvent;

import decoration.ItemSpaceDecoration;

import presenter.MyNortaDexItemManagePresenter;

import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MyNortaDexItemManageActivity extends BaseActivity implements OnLoadMoreListener, MyNortaDexListAdapter.NortaDexDeleteListener, MyNortaDexItemManagePresenter.MyNortaDexItemManageView {
    @BindView(R.id.rv_mine_my_nortadex_list) LoadMoreSwipeRecyclerView rvMineMyNortaDexList;
    private MyNortaDexListAdapter adapter;
    /**
     * Starts false. The adapter gets this value once at construction and later through
     * setManageMode. The long-press handler reads it at touch time, so toggling needs no new
     * listener.
     */
    private boolean editMode = false;
    private MyNortaDexItemManagePresenter presenter;
    /**
     * Page number the next load-more request asks for. A first-page result sets it to 2 or 1, and
     * a load-more result that reports more data increases it.
     */
    private int page = 1;
    public static final int PAGE_SIZE = 20;
    /**
     * Raised by ItemChangedEvent, kept across recreation through the saved state, and cleared by
     * onStart once the reload has been requested.
     */
    private boolean newItemAdded = false;
    private static final int REQUEST_ADD_ITEM = 101;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_my_nortadex_activity);
        ButterKnife.bind(this);
        initViews();
        // initViews must run first, because it creates the presenter that loadData calls.
        loadData();
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_my_nortadex_text);
        updateTopBarRightText();
        initRecyclerView();
        // setEmptyView returns the inflated empty layout. Its add button starts the same category
        // picker for a result as the stock button does.
        View emptyView = setEmptyView(R.layout.mine_my_nortadex_empty);
        emptyView.findViewById(R.id.mine_nortadex_empty_add).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(new Intent(MyNortaDexItemManageActivity.this, AddItemCategoryActivity.class), REQUEST_ADD_ITEM);
            }
        });
        presenter = new MyNortaDexItemManagePresenter(this);
        addPresenter(presenter);
    }

    private void initRecyclerView() {
        // The adapter receives the current editMode, which is false here. Later toggles reach it
        // only through setManageMode.
        adapter = new MyNortaDexListAdapter(rvMineMyNortaDexList, editMode);
        adapter.setDeleteListener(this);
        rvMineMyNortaDexList.setLayoutManager(new LinearLayoutManager(this));
        rvMineMyNortaDexList.setOnLoadMoreListener(this);

        // SwipeMenu
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one delete button in its right menu. The button is 80 dp wide,
                // converted to pixels by DensityUtils, with white text of size 18 in the regular
                // typeface loaded from assets.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyNortaDexItemManageActivity.this).setBackgroundColor(
                        ContextCompat.getColor(MyNortaDexItemManageActivity.this, R.color.reddishPink)).setWidth(
                        DensityUtils.dp2px(MyNortaDexItemManageActivity.this, 80)).setText(R.string.common_swip_menu_delete).setTextSize(
                        18).setTextColor(
                        Color.WHITE).setTextTypeface(TypefaceUtils.load(getResources().getAssets(),
                        getResources().getString(R.string.common_typeface_regular))).setHeight(
                        -1);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvMineMyNortaDexList.setSwipeMenuCreator(swipeMenuCreator);

        SwipeItemTouchListener listener = new SwipeItemTouchListener(rvMineMyNortaDexList) {
            // A plain tap on a row does nothing on this screen.
            @Override protected void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override protected void onItemLongClick(RecyclerView.ViewHolder vh) {
                // 编辑模式下长按开始拖动
                if (vh.getItemViewType() != -1024 && editMode) {
                    // A holder whose view type is -1024 never starts a drag, even in edit mode.
                    rvMineMyNortaDexList.startDrag(vh);
                }
            }
        };

        rvMineMyNortaDexList.addOnItemTouchListener(listener);
        rvMineMyNortaDexList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Only the adapter's local order changes here; no presenter call is made.
                // Returning true accepts the move so the drag can continue.
                adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            // Swipe dismissal is ignored; rows leave the list only through a confirmed delete.
            @Override public void onItemDismiss(RecyclerView.ViewHolder holder) {
            }
        });

        rvMineMyNortaDexList.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    // While a row is in any non-idle touch state it is tinted reddishPink. It
                    // returns to white once the state goes back to idle.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.reddishPink));
                    } else {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white));
                    }
                }
            }

            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder != null) {
                    // Puts the row back to white after the interaction ends, in case no idle
                    // callback arrives for it.
                    viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(MyNortaDexItemManageActivity.this, R.color.white));
                }
            }
        });
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction) {
                // Only a menu click reported with direction -1 acts. The adapter position picks
                // the item, which then goes through the same confirmation dialog as the adapter's
                // delete callback.
                if (direction == -1) {
                    onDelete(adapter.getItem(adapterPosition));
                }
            }
        };
        rvMineMyNortaDexList.setSwipeMenuItemClickListener(itemClickListener);
        // The swipe list takes its menu creator and menu listener only before its adapter.
        rvMineMyNortaDexList.setAdapter(adapter);

        ItemSpaceDecoration itemDecoration = new ItemSpaceDecoration();
        rvMineMyNortaDexList.addItemDecoration(itemDecoration);
    }

    private void loadData() {
        // Shows the full-screen loading layout and requests the page currently held in page, which
        // is 1 on first create, with PAGE_SIZE rows.
        showLayoutLoading();
        presenter.loadItems(page, PAGE_SIZE);
    }

    private void updateTopBarRightText() {
        if (editMode) {
            setTopBarTvRightText(R.string.mine_my_nortadex_menu_complete);
        } else {
            setTopBarTvRightText(R.string.mine_my_nortadex_menu_edit);
        }
        // The text changes with the mode but the colour stays reddishPink in both.
        setTopBarTvRightTextColor(ContextCompat.getColor(this, R.color.reddishPink));
    }

    /**
     * The view binding attaches this to the stock button. It opens the category picker for a
     * result tagged with REQUEST_ADD_ITEM.
     */
    @OnClick(R.id.tv_mine_nortadex_stock) public void onItemClick(View view) {
        if (view.getId() == R.id.tv_mine_nortadex_stock) {
            startActivityForResult(new Intent(MyNortaDexItemManageActivity.this, AddItemCategoryActivity.class), REQUEST_ADD_ITEM);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // If the list is empty, the empty view is swapped for the full-screen loader. Otherwise a
        // dialog is shown so the existing rows stay visible. Clearing the flag means several
        // events received while away cause only one reload.
        if (newItemAdded) {
            if (adapter.getDataCount() == 0) {
                hideEmptyView();
                showLayoutLoading();
            } else {
                showLoadingDialog();
            }
            presenter.loadItems(1, PAGE_SIZE);
            newItemAdded = false;
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending-reload flag, so a reload still happens in onStart if the activity is
        // recreated before returning.
        outState.putBoolean("mNewItemAdded", newItemAdded);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the key is absent, the field keeps its current value.
        if (savedInstanceState.containsKey("mNewItemAdded")) {
            newItemAdded = savedInstanceState.getBoolean("mNewItemAdded");
        }
    }

    @Override public void onTopbarRightTextClick() {
        // Flips the mode, then updates the label and the adapter so both match the new value.
        editMode = !editMode;
        updateTopBarRightText();
        adapter.setManageMode(editMode);
    }

    @Override public void onReloadClick() {
        super.onReloadClick();
        loadData();
    }

    @Override public void onLoadMore() {
        // Requests the page held in page. The result comes back through onMoreItemsLoaded or
        // onLoadMoreFailed.
        presenter.loadMoreItems(page, PAGE_SIZE);
    }

    @Override public void onItemsLoaded(ItemListVO itemListVO, boolean hasMore) {
        hideLayoutLoading();
        hideLoadingDialog();
        // An empty first page shows the empty view. Otherwise the adapter's rows are replaced with
        // the new list.
        if (CollectionUtils.isEmpty(itemListVO.getList())) {
            showEmptyView();
        } else {
            adapter.setItems(itemListVO.getList());
        }
        // The next load-more starts at page 2 when more data exists. For example, with 35 items
        // and 20 per page, the first result reports more data, so page becomes 2.
        if (hasMore) {
            page = 2;
        } else {
            page = 1;
        }
        rvMineMyNortaDexList.setCanLoadMore(hasMore);
    }

    @Override public void onMoreItemsLoaded(ItemListVO itemListVO, boolean hasMore) {
        adapter.addItems(itemListVO.getList());
        if (hasMore) {
            // page advances only when more data remains. For example, loading page 2 with more to
            // come sets it to 3, while the last page leaves it unchanged.
            page++;
        }
        rvMineMyNortaDexList.setLoadMoreComplete(hasMore);
    }

    @Override public void onLoadMoreFailed(String msg) {
        rvMineMyNortaDexList.setLoadMoreFail(msg);
    }

    @Override public void onItemDeleted(long itemId) {
        hideLoadingDialog();
        // The item is removed locally first, then the first page is reloaded behind a fresh
        // loading dialog so the list and paging match the server.
        adapter.removeItemById(itemId);
        showLoadingDialog();
        presenter.loadItems(1, PAGE_SIZE);
    }

    @Override public void onDeleteError(String errorMsg) {
        hideLoadingDialog();
        Toast.makeText(this, "删除失败: " + errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override public void onLoadError(RetrofitException error) {
        hideLayoutLoading();
        hideLoadingDialog();
        // Network errors show the error layout, whose reload click calls loadData. A null error or
        // any other error shows the empty view instead.
        if (error != null && error.isNetworkErr()) {
            showError(error);
        } else {
            showEmptyView();
        }
    }

    @Subscribe public void onEvent(ItemChangedEvent itemChangedEvent) {
        // Only marks the list as stale. The reload waits for onStart, so nothing is requested
        // while the activity is in the background.
        newItemAdded = true;
    }

    @Override public void onDelete(final ItemBrief item) {
        // A null item is ignored. Confirming shows a loading dialog and deletes by id, with the
        // outcome arriving in onItemDeleted or onDeleteError. The cancel button does nothing
        // beyond closing the dialog.
        if (item != null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(R.string.mine_nortadex_delete_message);
            builder.setTitleVisible(false);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    showLoadingDialog();
                    presenter.deleteItem(item.getId());
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                }
            });
            final CommonDialog dialog = builder.build();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
