/*
 * Lets the user choose a personal or company invoice title and returns it to the caller as an
 * OrderInvoiceInfo. start launches the screen for a result with the current choice under
 * "invoiceInfo", and initView preselects the matching radio and name. The two ImageViews act as a
 * radio pair through their selected state, and text changes and radio clicks re-evaluate whether
 * confirm is enabled. Pressing confirm builds a new info object, sets it as the RESULT_OK data
 * under the same key and finishes.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.widget.NortadexEditText;
import com.renvozo.nortadex.mine.order.displayItem.OrderInvoiceInfo;
import com.renvozo.nortadex.mine.order.fragment.InvoiceHelpFragment;

import com.renvozo.apputils.ui.KeyboardUtils;

/**
 * 填写发票信息
 */
public class FillInvoiceActivity extends BaseActivity {
    //--------------------------------------变量Begin------------------------------------------------

    //确认按钮
    @BindView(R.id.tv_fill_invoice_confirm)
    TextView         tvFillInvoiceConfirm;
    //个人发票选择
    @BindView(R.id.invoice_person_radio)
    ImageView        invoicePersonRadio;
    //公司发票选择
    @BindView(R.id.invoice_corp_radio)
    ImageView        invoiceCorpRadio;
    //公司发票名称
    @BindView(R.id.et_invoice_corp_name)
    NortadexEditText    etInvoiceCorpName;
    //发票信息
    private OrderInvoiceInfo invoiceInfo;

    //----------------------------------------变量End------------------------------------------------

    /**
     * 打开界面
     *
     * @param activity
     * @param invoiceInfo 填写信息
     * @param requestCode 请求码
     */
    public static void start(Activity activity, OrderInvoiceInfo invoiceInfo, int requestCode) {
        // The passed info may be null; initView then leaves both radios and the name field as the
        // layout defines them.
        Intent intent =new Intent(activity,FillInvoiceActivity.class);
        intent.putExtra("invoiceInfo",invoiceInfo);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_order_fill_invoice_activity);
        invoiceInfo = (OrderInvoiceInfo) getIntent().getSerializableExtra("invoiceInfo");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTopBarTitle(R.string.mine_fill_invoice_title);
        setTopBarTvRightText(R.string.mine_fill_invoice_menu);

        etInvoiceCorpName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled unless the company radio is selected with an empty name; for example,
                // deleting the last character under company disables the button.
                tvFillInvoiceConfirm.setEnabled(!invoiceCorpRadio.isSelected() || (etInvoiceCorpName.getText().length() > 0));
            }
        });

        if (invoiceInfo != null) {
            // Title type 1 is personal, matching what submitInvoice writes; every other value is
            // treated as the company case.
            if (invoiceInfo.getTitleType() == 1) {
                invoiceCorpRadio.setSelected(false);
                invoicePersonRadio.setSelected(true);
                etInvoiceCorpName.setVisibility(View.GONE);
            } else {
                invoicePersonRadio.setSelected(false);
                invoiceCorpRadio.setSelected(true);
                etInvoiceCorpName.setVisibility(View.VISIBLE);
                if (invoiceInfo.getTitle() != null) {
                    etInvoiceCorpName.setText(invoiceInfo.getTitle());
                    // Moves the cursor to the end of the restored name.
                    etInvoiceCorpName.setSelection(invoiceInfo.getTitle().length());
                }
            }
        }
    }

    /**
     * 发票帮助，
     */
    @Override
    public void onTopbarRightTextClick() {
      // The right text set in initView opens the invoice help fragment.
      InvoiceHelpFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard from the name field before leaving the screen.
        KeyboardUtils.hideKeyboard(etInvoiceCorpName);
        super.onBackPressed();
    }

    @OnClick({R.id.invoice_corp_radio, R.id.tv_fill_invoice_confirm, R.id.invoice_person_radio})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_person_radio:
                invoiceCorpRadio.setSelected(false);
                invoicePersonRadio.setSelected(true);
                etInvoiceCorpName.setVisibility(View.GONE);
                // A personal title needs no name, so confirm is enabled at once.
                tvFillInvoiceConfirm.setEnabled(true);
                break;
            case R.id.invoice_corp_radio:
                invoicePersonRadio.setSelected(false);
                invoiceCorpRadio.setSelected(true);
                etInvoiceCorpName.setVisibility(View.VISIBLE);
                // 内容不为空，则按钮可以点击
                tvFillInvoiceConfirm.setEnabled(etInvoiceCorpName.getText().length() > 0);
                break;
            default:
                // Only the confirm button reaches here, since the other two bound ids have their
                // own cases.
                submitInvoice();
                break;
        }
    }

    /**
     * 提交发票信息
     */
    private void submitInvoice() {
        // A new object is built, so the extra that was passed in is not modified. If neither radio
        // is selected, the company branch runs with type 2 and whatever text the field holds.
        OrderInvoiceInfo invoiceInfo = new OrderInvoiceInfo();
        if (invoicePersonRadio.isSelected()) {
            invoiceInfo.setTitleType(1);
            invoiceInfo.setTitle("个人");
        } else {
            invoiceInfo.setTitleType(2);
            invoiceInfo.setTitle(etInvoiceCorpName.getText().toString());
        }
        Intent intent = new Intent();
        intent.putExtra("invoiceInfo", invoiceInfo);
        // The caller reads this under "invoiceInfo" when its request code matches.
        setResult(RESULT_OK, intent);
        finish();
    }
}
