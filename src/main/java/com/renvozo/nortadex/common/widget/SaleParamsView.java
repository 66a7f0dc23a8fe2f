/*
 * A ViewGroup subclass with a package-visible list of SaleParamListVO.OptionVo values; its
 * onLayout is empty, so the class itself gives no position to any child that is added.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renvozo.nortadex.home.item.bean.SaleParamListVO;

import java.util.List;

public class SaleParamsView extends ViewGroup{

    List<SaleParamListVO.OptionVo> options;

    public SaleParamsView(Context context) {
        super(context);
    }

    public SaleParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
