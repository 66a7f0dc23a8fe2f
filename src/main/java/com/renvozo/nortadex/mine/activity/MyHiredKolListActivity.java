/*
 * Shows the user's list of hired KOLs, loaded in pages of PAGE_SIZE through KolPresenter, which
 * reports back through the KolView callbacks below. The page field links the first load, retries
 * and load-more requests. editMode links the top bar buttons, the adapter's manage mode and the
 * long-press drag handler. A row is deleted in three steps: a swipe-menu tap, then a confirmation
 * dialog, then presenter.deleteKol; the row is removed only when onDeleteSucceeded comes back with
 * the deleted id.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenu;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuBridge;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuCreator;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItem;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItemClickListener;
import com.renvozo.nortadex.component.list.widgets.SwipeItemTouchListener;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.kol.activity.KolRangeListActivity;
import com.renvozo.nortadex.mine.adapter.MyHiredKolListAdapter;
import com.renvozo.nortadex.mine.bean.UserKol;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import presenter.KolPresenter;

import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MyHiredKolListActivity extends BaseActivity implements OnLoadMoreListener, MyHiredKolListAdapter.KolDeleteListener, KolPresenter.KolView {

    /**
     * Sent as the page size on every first-page, retry and load-more request.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tv_topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.rv_mine_brand_kol_list)
    LoadMoreSwipeRecyclerView rvMineBrandKolList;
    @BindView(R.id.iv_kol_add)
    ImageView mMenuAdd;
    @BindView(R.id.iv_kol_edit)
    ImageView mMenuEdit;
    @BindView(R.id.tv_mine_kol_menu_complete)
    TextView mMenuComplete;
    @BindView(R.id.iv_brand_kol_topbar_left)
    ImageView mTopbarLeft;

    private MyHiredKolListAdapter adapter;
    private KolPresenter presenter;
    /**
     * Starts false, so the list opens in browse mode with drag disabled; only the edit and
     * complete buttons change it.
     */
    private boolean editMode = false;//编辑模式
    /**
     * The page number of the next request. It stays 1 until a first page reports more data, then
     * becomes 2, and each load-more success adds one. For example, page 1 with more data sets 2; a
     * load-more of page 2 then sets 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views are bound before initViews uses them, and initViews creates the
        // presenter before loadFirstPage calls it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_brand_kol_list_activity);
        ButterKnife.bind(this);
        initViews();
        loadFirstPage();
    }

    @Override
    protected View onCreateCustomTopView(FrameLayout contentLayout) {
        // The bar is inflated with contentLayout's layout params but not attached; the view is
        // returned for BaseActivity to place.
        return LayoutInflater.from(this).inflate(R.layout.mine_brand_kol_bar, contentLayout, false);
    }


    private void initViews() {
        // Shown when the first page comes back empty; its action button opens
        // KolRangeListActivity.
        View emptyView = setEmptyView(R.layout.mine_brand_kol_empty);
        emptyView.findViewById(R.id.mine_brand_kol_empty_operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KolRangeListActivity.start(v.getContext());
            }
        });
        initTopbarTitle();

        initRecyclerView();

        // The presenter is created after the list is set up, because its callbacks write into the
        // adapter.
        presenter = new KolPresenter(this);
        addPresenter(presenter);
    }

    private void initTopbarTitle() {
        mTopbarTitle.setText(R.string.home_brand_koL_title);
    }

    /**
     * 更新右侧菜单栏按钮显示状态
     */
    private void updateMenuVisibility() {
        // The add and edit icons are shown together, and the complete text only in their place, so
        // exactly one mode's controls are visible.
        if (editMode) {
            mMenuAdd.setVisibility(View.GONE);
            mMenuEdit.setVisibility(View.GONE);
            mMenuComplete.setVisibility(View.VISIBLE);
        } else {
            mMenuAdd.setVisibility(View.VISIBLE);
            mMenuEdit.setVisibility(View.VISIBLE);
            mMenuComplete.setVisibility(View.GONE);
        }
    }

    private void loadFirstPage() {
        // The layout loading state is cleared by onKolsLoaded or onLoadFailed.
        showLayoutLoading();
        presenter.loadKols(page, PAGE_SIZE);
    }


    /**
     * RecyclerView 初始化
     */
    private void initRecyclerView() {
        // The adapter starts with the current editMode (false here); onClick later switches it
        // through setManageMode.
        adapter = new MyHiredKolListAdapter(rvMineBrandKolList, editMode);
        adapter.setDeleteListener(this);
        rvMineBrandKolList.setLayoutManager(new LinearLayoutManager(this));
        //加载更多
        rvMineBrandKolList.setOnLoadMoreListener(this);
        // Every row gets a single right-side menu item, a red delete button 80dp wide with white
        // text.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                //添加item左划菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyHiredKolListActivity.this)
                        .setBackground(ContextCompat.getColor(MyHiredKolListActivity.this, R.color.reddishPink))
                        .setWidth(DensityUtils.dp2px(MyHiredKolListActivity.this, 80))
                        .setText(R.string.common_swip_menu_delete)
                        .setTextSize(18)
                        .setTitleColor(0xffffffff)
                        .setTypeface(TypefaceUtils.load(getResources().getAssets(),
                                getResources().getString(R.string.common_typeface_regular)))
                        .setTextColor(0xffffffff);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvMineBrandKolList.setSwipeMenuCreator(creator);

        rvMineBrandKolList.addOnItemTouchListener(new SwipeItemTouchListener(rvMineBrandKolList) {

            @Override
            protected void onItemClick(RecyclerView.ViewHolder itemHolder) {

            }

            @Override
            protected void onItemLongClick(RecyclerView.ViewHolder itemHolder) {
                // 编辑模式下长按开始拖拽
                if (itemHolder.getItemViewType() != -1024) {
                    if (editMode) {
                        rvMineBrandKolList.startDrag(itemHolder);
                    }
                }
            }
        });

        //列表数据变化监听
        rvMineBrandKolList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Reorders the adapter's data as the dragged row passes another row; returning
                // true reports the move as done.
                adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder holder) {

            }
        });

        //拖拽状态变化监听
        rvMineBrandKolList.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The row being dragged turns pink while any drag or swipe state is active and
                // goes back to white when the state returns to idle.
                if (viewHolder != null) {
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        Toast.makeText(MyHiredKolListActivity.this, "长按移动位置开始", Toast.LENGTH_SHORT).show();
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.reddishPink));
                    } else {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white));
                    }
                }
            }

            // A cancelled drag restores the white background so the highlight does not stay on the
            // row.
            public void onItemStateCanceled(RecyclerView recyclerView, RecyclerView.ViewHolder currentItemViewHolder) {
                Toast.makeText(MyHiredKolListActivity.this, "长按移动位置 取消", Toast.LENGTH_SHORT).show();
                if (currentItemViewHolder != null) {
                    currentItemViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(MyHiredKolListActivity.this, R.color.white));
                }
            }
        });


        SwipeMenuItemClickListener onSwipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge, int adapterPosition, int menuPosition, int direction) {
                // Only a click with direction -1 leads to delete; menuPosition is not checked
                // because the menu holds one item.
                if (direction == -1) {
                    onDelete(adapterPosition, swipeMenuBridge);
                }
            }
        };
        rvMineBrandKolList.setSwipeMenuItemClickListener(onSwipeMenuItemClickListener);
        // The swipe list takes its menu creator and menu listener only before its adapter.
        rvMineBrandKolList.setAdapter(adapter);
    }

    @Override
    public void onDelete(final int position, final SwipeMenuBridge menuBridge) {
        // The dialog ignores the back key but closes on an outside touch; either button also
        // closes the row's swipe menu.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.mine_kol_delete_message);
        builder.setCancelable(false);
        //设置触摸对话框外围是否取消对话框显示。
        builder.setCanceledOnTouchOutside(true);
        //设置点击返回键是否取消该对话框
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog stays up until onDeleteSucceeded or onDeleteFailed hides it.
                showLoadingDialog();
                // The item is looked up by position when the user confirms, not when the dialog
                // opens.
                UserKol itemKol =
                        adapter.getKol(position);
                presenter.deleteKol(itemKol);
                closeSwipeMenu(menuBridge);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeSwipeMenu(menuBridge);
            }
        });
        CommonDialog mDoubleBtnDialog = builder.build();
        if (!mDoubleBtnDialog.isShowing()) {
            mDoubleBtnDialog.show();
        }
    }

    private void closeSwipeMenu(SwipeMenuBridge menuBridge) {
        // Accepts null, so a caller with no open swipe menu can pass one safely.
        if(null != menuBridge){
            menuBridge.closeMenu();
        }
    }

    @Override
    public void onKolsLoaded(List<UserKol> kols, boolean hasNextPage) {
        hideLayoutLoading();
        // Moves to page 2 only when more data exists; otherwise page stays 1, which a reload then
        // requests again.
        if (hasNextPage) {
            page = 2;
        }
        // A null or empty first page shows the empty view instead of updating the adapter.
        if (CollectionUtils.isEmpty(kols)) {
            showEmptyView();
        } else {
            adapter.setKols(kols);
        }
        // Turns scroll-triggered load-more on or off to match the server's hasNextPage.
        rvMineBrandKolList.setCanLoadMore(hasNextPage);
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }

    @Override
    public void onReloadClick() {
        // Retries with the current page, which is still 1 after a failed first load.
        super.onReloadClick();
        showLayoutLoading();
        presenter.loadKols(page, PAGE_SIZE);
    }

    @Override
    public void onMoreKolsLoaded(List<UserKol> kols, boolean hasNextPage) {
        // A null batch adds nothing, but the list is still told the load finished, and page still
        // moves forward.
        if (kols != null) {
            adapter.addKols(kols);
        }
        rvMineBrandKolList.setLoadMoreComplete(hasNextPage);
        page++;
    }

    @Override
    public void onLoadMoreFailed(String errMsg) {
        // page is left unchanged, so the next load-more asks for the same page again.
        rvMineBrandKolList.setLoadMoreFail(errMsg);
    }

    @Override
    public void onDeleteSucceeded(long kolId) {
        hideLoadingDialog();
        // Removing by id rather than by position keeps the right row even if the list changed
        // while the request was running.
        adapter.removeKolById(kolId);
    }

    @Override
    public void onDeleteFailed(String errMsg) {
        hideLoadingDialog();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page stored by onKolsLoaded or the last onMoreKolsLoaded.
        presenter.loadMoreKols(page, PAGE_SIZE);
    }

    @OnClick({R.id.iv_kol_add, R.id.iv_kol_edit, R.id.tv_mine_kol_menu_complete, R.id.iv_brand_kol_topbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            // Edit and complete flip editMode, refresh the top bar icons and tell the adapter,
            // keeping all three in step.
            case R.id.iv_kol_edit:
                editMode = true;
                updateMenuVisibility();
                adapter.setManageMode(editMode);
                break;
            case R.id.iv_kol_add:
                startActivity(new Intent(this, KolSearchActivity.class));
                break;
            case R.id.tv_mine_kol_menu_complete:
                editMode = false;
                updateMenuVisibility();
                adapter.setManageMode(editMode);
                break;
            case R.id.iv_brand_kol_topbar_left:
                // The top bar's left icon acts as the system back action.
                onBackPressed();
                break;
        }
    }
}
