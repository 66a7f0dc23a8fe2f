package com.renvozo.nortadex.mine.shopcart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.startup.MainActivity;

/**
 * The cart screen when the cart holds nothing: a hint and a way to the home tab to shop.
 */
public class EmptyShopcartFragment extends BaseFragment {

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shopcart_empty_head_layout, container, false);
        v.findViewById(R.id.iv_shopcart_empty_home_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.startAtTab(view.getContext(), MainActivity.TAB_HOME);
            }
        });
        return v;
    }

    @Override
    public void initView() {
        setTopBarTitle(R.string.mine_my_cart_text);
    }
}
