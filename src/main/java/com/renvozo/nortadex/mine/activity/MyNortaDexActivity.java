/*
 * A menu screen with two rows: one opens EditShopNameActivity and the other opens
 * MyNortaDexItemManageActivity.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;

public class MyNortaDexActivity extends BaseActivity {
    @BindView(R.id.tv_mine_kol_shop_name)
    TextView tvMineKolShopName;

    @BindView(R.id.mine_kol_shop_name)
    LinearLayout mineKolShopName;

    @BindView(R.id.mine_kol_shop_items)
    LinearLayout mineKolShopItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_my_kol_shop_activity);
        // Binding comes after setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        setTopBarTitle(R.string.mine_my_nortadex_text);
    }

    @OnClick({R.id.mine_kol_shop_name, R.id.mine_kol_shop_items})
    public void onClick(View view) {
        // Handles both rows; any other id passed in does nothing.
        switch (view.getId()) {
            case R.id.mine_kol_shop_name:
                startActivity(new Intent(this, EditShopNameActivity.class));
                break;
            case R.id.mine_kol_shop_items:
                Intent intent = new Intent(this, MyNortaDexItemManageActivity.class);
                startActivity(intent);
                break;
        }
    }
}
