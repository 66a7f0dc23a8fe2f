/*
 * Lists the user's shipping addresses and lets them add, edit, delete and set a default. In pick
 * mode it also returns a tapped address to the caller. AddressListAdapter reports row actions
 * through OnAddressActionListener, AddressListPresenter performs the requests, and its results
 * come back through the AddressView callbacks. Add and edit screens report back through
 * onActivityResult. Results to the caller travel as a "fullAddress" extra set by returnAddress. A
 * loading dialog is shown before each presenter request and hidden again in the callbacks.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.adapter.AddressListAdapter;
import com.renvozo.nortadex.mine.order.bean.AddressItem;

import events.DeleteAddressEvent;

import gb.AddressListPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收货地址
 */
public class MyAddressListActivity extends BaseActivity implements AddressListAdapter.OnAddressActionListener,
        AddressListPresenter.AddressView {

    /**
     * These request codes let onActivityResult tell an edit result from an add result. Any other
     * code is passed to the superclass.
     */
    private static final int REQUEST_EDIT = 201;
    private static final int REQUEST_ADD = 202;
    @BindView(R.id.mine_ptr_address_list)
    PullRefreshRecyclerView mAddressList;

    @BindView(R.id.mine_address_add)
    TextView mAddressAdd;

    private AddressListAdapter addressAdapter;

    /**
     * Only when this is true does tapping a row return the address and close the screen.
     */
    private boolean pickMode;
    /**
     * The id of the caller's current selection, or -1 when none was passed. When that address is
     * edited or deleted, the activity sets a new result for the caller.
     */
    private long initId;
    AddressListPresenter addressPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAddressListActivity.class));
    }

    /**
     * A null id adds no extra, so initId falls back to -1 and no edit or delete will match it.
     */
    public static void startForPick(Activity context, int requestCode, Long id) {
        Intent intent = new Intent(context, MyAddressListActivity.class);
        intent.putExtra("pickMode", true);
        if (id != null) {
            intent.putExtra("initId", id.longValue());
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickMode = getIntent().getBooleanExtra("pickMode", false);
        initId = getIntent().getLongExtra("initId", -1L);
        setContentView(R.layout.mine_address_list_activity);
        // Binding must follow setContentView, because it looks up mAddressList and mAddressAdd in
        // the inflated layout and wires the add-button click.
        ButterKnife.bind(this);

        initAddressList();
        // The order matters because initAddressList creates addressPresenter, which loadAddresses
        // uses.
        loadAddresses();
    }

    private void initAddressList() {
        setTopBarTitle(R.string.mine_address_list_activity);
        mAddressList.setSupportLoadMore(false);
        mAddressList.setSupportRefresh(false);
        // The adapter receives this activity as its listener, so edit, delete, default and click
        // actions on rows land in the methods below.
        addressAdapter = new AddressListAdapter((RecyclerView) mAddressList.getContainerView(), this);
        mAddressList.getContainerView().setAdapter(addressAdapter);
        mAddressList.getContainerView().addItemDecoration(new SectionDecoration(this));
        mAddressList.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        addressPresenter = new AddressListPresenter(this);
        addPresenter(addressPresenter);
    }

    private void loadAddresses() {
        showLayoutLoading();
        addressPresenter.loadAddressList();
    }

    @OnClick(R.id.mine_address_add)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mine_address_add:
                // The last argument is true only while the adapter holds no addresses, for example
                // when the user adds their first one.
                AddressEditActivity.start(this, null, REQUEST_ADD, addressAdapter.getDataSize() == 0);
                break;
        }
    }

    @Override
    public void showAddresses(List<AddressItem> userMtFullAddresses) {
        // Both indicators are hidden because a list load can start from the full-screen loader
        // (first load, reload) or from the dialog (reload after a delete).
        hideLayoutLoading();
        hideLoadingDialog();
        addressAdapter.setItems(userMtFullAddresses);
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        hideLoadingDialog();
        showError(e);
    }

    @Override
    public void onAddressAdded(AddressItem result) {
        hideLoadingDialog();
        addressAdapter.setDefaultId(result);
    }

    @Override
    public void onDeleteFailed(RetrofitException e) {
        hideLoadingDialog();
        //重置下默认位置
        addressAdapter.refreshDefaultFlags();
    }

    @Override
    public void onAddressDeleted(Long id) {
        hideLoadingDialog();
        // The address is removed from the adapter right away, and the list is then fetched again
        // so the screen matches the server.
        addressAdapter.removeAddress(id);
        // If the deleted address was the caller's selection, the result switches to the adapter's
        // current default address. The screen stays open, and a later returnAddress call replaces
        // this result.
        if (id == initId) {
            returnAddress(addressAdapter.getDefaultAddress());
        }

        // This dialog is dismissed by showAddresses or onLoadFailed when the reload finishes.
        showLoadingDialog();
        addressPresenter.loadAddressList();
    }

    @Subscribe
    public void onEvent(DeleteAddressEvent event) {
        onAddressDeleted(event.getAddressId());
    }

    @Override
    public void showToast(String msg) {
        // Any message from the presenter also ends the pending request, so the dialog is hidden
        // before the toast.
        hideLoadingDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        // Retrying from the error layout repeats the same full-screen load as onCreate.
        loadAddresses();
    }

    @Override
    public void onEditAddress(AddressItem address) {
        if (address != null) {
            AddressEditActivity.start(this, address, REQUEST_EDIT, addressAdapter.getDataSize() == 0);
        }
    }

    @Override
    public void onDeleteAddress(AddressItem address) {
        if (address != null) {
            // The confirmation cannot be dismissed by back or by touching outside. Only the
            // positive button starts the delete.
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(R.string.mine_address_delete_dialog);
            builder.setCancelable(false);
            builder.setCenterMessage(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoadingDialog();
                    // The dialog stays up until onAddressDeleted or onDeleteFailed hides it.
                    addressPresenter.deleteAddress(address.getId());
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            CommonDialog myDeleteAddressDialog = builder.build();
            if (!myDeleteAddressDialog.isShowing()) {
                myDeleteAddressDialog.show();
            }
        }
    }

    @Override
    public void onDefaultChanged(Long id, AddressItem address) {
        if (address != null) {
            showLoadingDialog();
            // The request goes out with a loading dialog. onAddressAdded applies the returned item
            // to the adapter's default marker.
            addressPresenter.setDefaultAddress(address);

        }
    }

    @Override
    public void onAddressClick(AddressItem address) {
        // A null address or a tap outside pick mode does nothing.
        if (address != null && pickMode) {
            returnAddress(address);
            finish();
        }
    }

    /**
     * This only sets the result and does not finish the screen. The last call before finish
     * decides what the caller receives.
     */
    private void returnAddress(AddressItem addressItem) {
        Intent data = new Intent();
        data.putExtra("fullAddress", addressItem);
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD) {
            if (resultCode == RESULT_OK) {
                // A successful add is inserted into the adapter directly, without reloading the
                // list from the server.
                AddressItem fullAddress = (AddressItem) data.getSerializableExtra("fullAddress");
                if (fullAddress != null) {
                    addressAdapter.addAddress(fullAddress);
                }
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == RESULT_OK) {
                AddressItem fullAddress = (AddressItem) data.getSerializableExtra("fullAddress");
                if (fullAddress != null) {
                    addressAdapter.updateAddress(fullAddress);
                    // When the edited address is the caller's selection, it is returned again so
                    // the caller sees the updated fields.
                    if (fullAddress.getId() == initId) {
                        returnAddress(fullAddress);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 绘制分割线
     */
    class SectionDecoration extends RecyclerView.ItemDecoration {
        private final Paint dividerPaint;

        public SectionDecoration(Context ctx) {
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(ContextCompat.getColor(ctx, R.color.color_f4f4f4_100_from_f2));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets apply only when the adapter's item at position 0 has a non-zero view type.
            // Otherwise no row gets any spacing.
            if (parent.getAdapter().getItemViewType(0) != 0) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // The row at adapter position 0 gets an extra top gap, and every row gets a
                    // bottom gap. At a density of 2, each gap is 20px.
                    outRect.top = DensityUtils.dip2px(parent.getContext(), 10);
                }
                outRect.bottom = DensityUtils.dip2px(parent.getContext(), 10);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // This draws for every visible child, without the view-type check used in
            // getItemOffsets. The bands span the padded width.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            //分割线高度
            int dividerHeight = DensityUtils.dip2px(parent.getContext(), 10);
            for (int i = 0; i < childCount; i++) {
                //先获取view
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Here i counts visible children, so the band above goes over whichever row is
                // first on screen. For example, with top 40px, no top margin and a 20px divider,
                // the band fills 20 to 40px.
                if (i == 0) {
                    //如果是第一项，需要在第一个view上面再加一条分割线
                    int dividerTop = child.getTop() - layoutParams.topMargin;
                    c.drawRect(new Rect(left, dividerTop - dividerHeight, right, dividerTop), dividerPaint);
                }
                int dividerTop = child.getBottom() + layoutParams.bottomMargin;
                c.drawRect(new Rect(left, dividerTop, right, dividerTop + dividerHeight), dividerPaint);
            }
        }
    }

}
