/*
 * Screen for editing the shop name: onCreate inflates its layout, binds the text field and clear
 * icon through ButterKnife, and sets the top bar title.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;

/**
 * 修改店铺名
 */
public class EditShopNameActivity extends BaseActivity {

    @BindView(R.id.mine_shopname_edit)
    EditText mShopNameEdit;
    @BindView(R.id.mine_shopname_clear_btn)
    ImageView  mShopNameClear;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_edit_shop_name);
        // Binding looks the views up in the layout just set by setContentView, so these two calls
        // must stay in this order.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle(){
        setTopBarTitle(R.string.mine_shop_name_edit);
    }
}
