/*
 * Lets the user create a new address or edit an existing one, working on one AddressItem held in
 * the address field. onCreate reads that item and a first-one flag from the launching intent, and
 * setupViews either fills the form from the item or starts a fresh one; onAreaSelected writes the
 * chosen region straight into the item. The top-bar save action checks the inputs in order and,
 * only when all pass, copies them into the item and asks the presenter to add or update it, while
 * delete goes through a confirm dialog to the presenter. The presenter answers through the
 * AddressView callbacks, which hide the loading dialog and then return the item to the caller,
 * post a delete event and finish, or show the failure message.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.utils.LimitTextWatcher;
import com.renvozo.nortadex.common.utils.PhoneUtils;
import com.renvozo.nortadex.common.widget.NortadexEditText;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.mine.order.bean.AddressItem;
import com.renvozo.nortadex.mine.order.dialog.Area;
import com.renvozo.nortadex.mine.order.dialog.AreaChooseFragment;
import com.renvozo.nortadex.mine.order.dialog.City;
import com.renvozo.nortadex.mine.order.dialog.Province;

import events.DeleteAddressEvent;
import presenters.AddressPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Address edit page for create or update address
 *
 */
public class AddressEditActivity extends BaseActivity implements AreaChooseFragment.AreaSelectListener, AddressPresenter.AddressView {

    @BindView(R.id.et_mine_address_name_input)
    NortadexEditText mNameInput;

    @BindView(R.id.et_mine_address_phone_input)
    NortadexEditText mPhoneInput;

    @BindView(R.id.tv_mine_address_district)
    TextView mDistrict;

    @BindView(R.id.tv_mine_address_district_layout)
    LinearLayout mDistrictLayout;

    @BindView(R.id.et_mine_address_detail_input)
    NortadexEditText mDetailInput;

    @BindView(R.id.iv_mine_address_default)
    ImageView mAddressDefault;

    @BindView(R.id.address_edit_delete_wrapper)
    View mDeleteWrapper;

    @BindView(R.id.mine_address_delete)
    TextView mDeleteBtn;

    @BindView(R.id.tv_address_detail_limit)
    TextView mDetailWatch;

    /**
     * The item being built or changed. It is null after onCreate only when no item was passed in,
     * and setupViews replaces that null with a new item, so later handlers can use it directly.
     */
    private AddressItem address;

    /**
     * Set only when an item came in the intent; it decides whether save calls updateAddress or
     * addAddress.
     */
    private boolean isEditMode = false;

    /**
     * When true, the default toggle is forced on and disabled in both modes.
     */
    private boolean isFirstOne = false ;

    AddressPresenter presenter;

    /**
     * Starts the screen for a result; a null address opens it in new mode. The caller gets the
     * saved item back under the same "fullAddress" key that finishWithResult uses.
     */
    public static void start(Activity activity, AddressItem address, int requestCode, boolean isFirstOne) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra("fullAddress", address);
        intent.putExtra("firstOne",isFirstOne) ;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no extras, so the screen opens in new mode with isFirstOne false, and no result
     * reaches the caller because it is not started for a result.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressEditActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = (AddressItem) getIntent().getSerializableExtra("fullAddress");
        isFirstOne = getIntent().getBooleanExtra("firstOne", false);
        setContentView(R.layout.mine_address_edit_activity);
        // Binding must follow setContentView and come before setupViews, which reads every bound
        // field.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

        setTopBarTvRightText(R.string.mine_address_edit_save);
        setTopBarTvRightTextColor(R.color.reddishPink);
        // Hands mDetailWatch to a LimitTextWatcher on the detail input, which is the only input
        // given one here.
        mDetailInput.addTextChangedListener(new LimitTextWatcher(60,mDetailWatch,10));
        if (address != null) {//edit mode
            setTopBarTitle(R.string.mine_address_edit_activity);
            isEditMode = true;
            mDeleteWrapper.setVisibility(View.VISIBLE);
            mNameInput.setText(address.getName());
            // Moves the cursor to the end of the prefilled text; the same is done for phone and
            // detail.
            mNameInput.setSelection(mNameInput.getText().length());
            mPhoneInput.setText(address.getMobilePhone());
            mPhoneInput.setSelection(mPhoneInput.getText().length());
            mDistrict.setText(address.getDisplayDistrict());
            mDetailInput.setText(address.getAddress());
            mDetailInput.setSelection(mDetailInput.getText().length());
            // Only the value 1 turns the toggle on; any other value leaves it off.
            if (address.getIsDefault() == 1) {
                mAddressDefault.setSelected(true);
            }
        } else {//new mode
            setTopBarTitle(R.string.mine_address_new_activity);
            address = new AddressItem();
            address.setCountry("中国");
        }

        if(isFirstOne){
            mAddressDefault.setSelected(true);
            mAddressDefault.setEnabled(false);
        }

        presenter = new AddressPresenter(this);
        addPresenter(presenter);
    }

    @OnClick({R.id.tv_mine_address_district_layout, R.id.iv_mine_address_default, R.id.mine_address_delete})
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_mine_address_district_layout) {
            chooseDistrict();
        } else if (v.getId() == R.id.iv_mine_address_default) {
            // Clicks can only switch the default on, since a click while it is selected does
            // nothing. The new value goes into the item at once and is written again on save.
            if(!mAddressDefault.isSelected()){
                mAddressDefault.setSelected(!mAddressDefault.isSelected());
                address.setIsDefault(mAddressDefault.isSelected() ? 1 : 0);
            }
        } else if (v.getId() == R.id.mine_address_delete) {
            new CommonDialog.Builder(AddressEditActivity.this).setMessage(R.string.mine_address_delete_dialog)
                    .setTitleVisible(false).setCancelable(true).setCanceledOnTouchOutside(false)
                    .setPositiveButton(R.string.beta_tips_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog();
                            // The delete row is shown only in edit mode, so the id comes from the
                            // item passed in.
                            presenter.deleteAddress(address.getId());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void chooseDistrict() {
        // Passes the item's current area code and registers this activity as listener, so the pick
        // arrives in onAreaSelected.
        String areaCode = address.getAreaCode();
        AreaChooseFragment fragment = AreaChooseFragment.newAndShow(getSupportFragmentManager(), areaCode, true);
        fragment.setListener(this);
    }

    /**
     * Checks run in order and the first failure shows its toast and stops the save. For example,
     * an empty name with a bad phone number shows only the name message.
     */
    @Override
    public void onTopbarRightTextClick() {
        if (mNameInput.getText().length() == 0) {
            Toast.makeText(AddressEditActivity.this, "请输入收货人名称", Toast.LENGTH_SHORT).show();
        } else if(EmojiUtils.calculateLength(mNameInput.getText().toString()) > 40) {
            Toast.makeText(AddressEditActivity.this, "收货人姓名不能超过20个汉字", Toast.LENGTH_SHORT).show();
        } else if (mPhoneInput.getText().length() == 0) {
            Toast.makeText(AddressEditActivity.this, "请输入收货人手机号", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtils.isMobileNumber(mPhoneInput.getText().toString())) {
            Toast.makeText(AddressEditActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address.getAreaCode())) {
            Toast.makeText(AddressEditActivity.this, "请选择收货人地区", Toast.LENGTH_SHORT).show();
        } else if (mDetailInput.getText().length() == 0) {
            Toast.makeText(AddressEditActivity.this, "请输入收货人地址", Toast.LENGTH_SHORT).show();
        } else if(EmojiUtils.calculateLength(mDetailInput.getText().toString()) > 120) {
            Toast.makeText(AddressEditActivity.this, "详细地址不能超过60个汉字或120个字符", Toast.LENGTH_SHORT).show();
        }else {
            // Inputs are copied into the item only after every check passes. The area fields were
            // already set by onAreaSelected.
            address.setName(mNameInput.getText().toString());
            address.setMobilePhone(mPhoneInput.getText().toString());
            address.setAddress(mDetailInput.getText().toString());
            address.setIsDefault( mAddressDefault.isSelected() ? 1:0);
            // Each add and update callback hides this loading dialog again.
            showLoadingDialog();
            if (isEditMode) {
                presenter.updateAddress(address);
            } else {
                presenter.addAddress(address);
            }
        }
    }

    @Override
    public void onAddSuccess(Long addressId) {
        hideLoadingDialog();
        address.setId(addressId);
        finishWithResult();
    }

    /**
     * Returns the whole item with RESULT_OK under the key the caller passed it in with.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("fullAddress", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddFailed(String message) {
        hideLoadingDialog();
        Toast.makeText(AddressEditActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateSuccess() {
        // The item already has its id from the intent, so it is returned as is.
        hideLoadingDialog();
        finishWithResult();
    }

    @Override
    public void onUpdateFailed(String message) {
        hideLoadingDialog();
        Toast.makeText(AddressEditActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteSuccess(Long id) {
        hideLoadingDialog();
        // Posts the deleted id on the default EventBus for any subscribers, shows a toast, then
        // finishes 300 ms later through a runnable posted on the name input.
        EventBus.getDefault().post(new DeleteAddressEvent(id));
        DialogUtils.showToast("删除成功");
        mNameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    public void onDeleteFailed(String message) {
        hideLoadingDialog();
        DialogUtils.showToast(message);
    }

    @Override
    public void onAreaSelected(Province province, City city, Area area, String areaCode) {
        address.setAreaCode(areaCode);
        address.setCity(city.getName());
        address.setProvince(province.getName());
        address.setArea(area.getName());
        mDistrict.setText(address.getDisplayDistrict());
    }
}
