/*
 * Lists saved drafts in a swipeable list where each row offers one right-side delete action.
 * onCreate binds views, builds the list and the presenter, then asks the presenter to load.
 * Results come back through showDrafts, which also toggles the empty-state wrapper. A confirmed
 * delete stores the row index in deletePosition and passes that row's bean to
 * presenter.deleteDraft, and onDeleteSuccess then removes the stored row. Each draft-related bus
 * event cancels the presenter's current work and loads the list again.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuBridge;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItemClickListener;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenu;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuCreator;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItem;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuRecyclerView;
import com.renvozo.nortadex.mine.adapter.DraftListAdapter;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;

import decoration.ItemSpaceDecoration;

import presenter.DraftListPresenter;

import editor.DraftEvents;
import editor.EditDraftManager;
import outputpath.OutputPathProvider;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class DraftListActivity extends BaseActivity implements DraftListPresenter.DraftListView {

    /**
     * Bound by DraftListActivity_ViewBinding; shown only when there are no drafts to list.
     */
    @BindView(R.id.ll_draft_empty_wrapper)
    LinearLayout llDraftEmptyWrapper;

    private SwipeMenuRecyclerView recyclerView;
    private DraftListAdapter adapter;
    private DraftListPresenter presenter;

    /**
     * Index of the row whose delete is waiting on the presenter, with -1 meaning none; set when
     * the user confirms, then consumed and reset in onDeleteSuccess.
     */
    private int deletePosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_draft_activity);
        // Must run after setContentView and before loadDrafts, because showDrafts writes to
        // llDraftEmptyWrapper.
        ButterKnife.bind(this);
        initViews();
        // initViews creates the presenter, so it has to run before loadDrafts calls
        // presenter.load.
        loadDrafts();
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_my_drafts_text);

        recyclerView= (SwipeMenuRecyclerView) findViewById(R.id.rv_draft_list);
        adapter=new DraftListAdapter();
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The same single delete item goes into the right menu for every view type, so
                // every row swipes to delete; its width is DensityUtils.dip2px of 67.
                SwipeMenuItem deleteItem = new SwipeMenuItem(DraftListActivity.this)
                        .setBackground(ContextCompat.getColor(DraftListActivity.this, R.color.reddishPink))
                        .setTitle(getResources().getString(R.string.common_swip_menu_delete))
                        .setTitleColor(Color.WHITE)
                        .setTitleSize(18)
                        .setWidth(DensityUtils.dip2px(DraftListActivity.this, 67)).setTypeface(TypefaceUtils.load(getResources().getAssets(), getResources().getString(R.string.common_typeface_regular)))
                        .setTextColor(Color.WHITE)
                        ;
                rightMenu.addMenuItem(deleteItem);
            }
        });
        recyclerView.addItemDecoration(new ItemSpaceDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new ItemSpaceDecoration(ContextCompat.getColor(this, R.color.common_separator_line_color), 1));

        // 菜单点击监听。
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge, final int position,int menuPostion,final int direction) {
                CommonDialog.Builder builder=new CommonDialog.Builder(DraftListActivity.this);
                builder.setMessage(R.string.del_draft_str_other);
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(true);
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel only closes the swiped menu; the draft and deletePosition stay as
                        // they were.
                        menuBridge.closeMenu();
                    }
                });

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        menuBridge.closeMenu();
                        showLoadingDialog();
                        // The presenter receives the bean, not the index, so the index is kept
                        // here for onDeleteSuccess to remove the right row.
                        deletePosition=position;
                        presenter.deleteDraft(adapter.getItem(position));
                    }
                });

                CommonDialog dialog=builder.build();
                if(!dialog.isShowing()){
                    dialog.show();
                }
            }
        });

        // The swipe list takes its menu creator and click listener only before its adapter.
        recyclerView.setAdapter(adapter);
        // Handed to addPresenter so BaseActivity holds it alongside the activity.
        presenter=new DraftListPresenter(this);
        addPresenter(presenter);
    }

    private void loadDrafts(){
        // Paired with hideLayoutLoading in showDrafts.
        showLayoutLoading();
        presenter.load();
    }


    @Override
    public void showDrafts(List<PublishCommonBean> beans) {
        hideLayoutLoading();
        // A null list and an empty list are treated alike: the empty wrapper shows and the adapter
        // gets a fresh empty list, so rows from an earlier load are cleared rather than left on
        // screen.
        llDraftEmptyWrapper.setVisibility(beans==null||beans.size()==0 ? View.VISIBLE : View.GONE);
        if(beans!=null&&beans.size()>0){
            adapter.setItems(beans);
        }else{
            adapter.setItems(new ArrayList<PublishCommonBean>());
        }
    }

    @Override
    public void onDeleteSuccess() {
        hideLoadingDialog();
        // Skips the removal when no delete was recorded, then clears the mark so a later success
        // cannot remove a second row.
        if(deletePosition!=-1){
            adapter.removeItem(deletePosition);
            deletePosition=-1;
        }

        // Recomputed from the adapter, so removing the last remaining row (count 0) shows the
        // empty wrapper.
        llDraftEmptyWrapper.setVisibility(adapter.getItemCount()>0? View.GONE : View.VISIBLE);
    }

    /**
     * All four handlers follow the same pattern: cancel whatever the presenter is doing, then
     * reload from scratch so the list reflects the saved or changed draft.
     */
    @Subscribe
    public void onEvent(EditDraftManager.DraftSaveEvent e){
        presenter.cancel();
        loadDrafts();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.PublishExitEvent e){
        presenter.cancel();
        loadDrafts();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftSavedEvent e){
        presenter.cancel();
        loadDrafts();
    }

    @Subscribe
    public void onEvent(DraftEvents.DraftChangedEvent e){
        presenter.cancel();
        loadDrafts();
    }

    @Override
    public void onDestroy() {
        // Only defers to BaseActivity.
        super.onDestroy();
    }
}
