/*
 * Text view for a struck-through market price, shown only when it is above the current price and
 * hidden otherwise.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.apputils.PriceFormatter;

import java.math.BigDecimal;

public class MarketPriceTextView extends AppCompatTextView {
    public MarketPriceTextView(Context context) {
        this(context,null);
    }

    public MarketPriceTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarketPriceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Replaces all paint flags with anti-alias plus strike-through, so any other flags set
        // earlier are dropped.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
                | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 设置市场价格文字
     * @param price 当前售价
     * @param marketPrice 市场价
     *
     */
    public void bindMarketPrice(double price, double marketPrice) {
        //市场价要大于当前销售价才显示
        if (price < marketPrice) {
            // Equal prices hide the view: price 99 with market price 99 gives GONE.
            setVisibility(View.VISIBLE);
            setText(PriceFormatter.formatPrice(marketPrice));
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setMarketPrice(BigDecimal price, BigDecimal marketPrice) {
        // If either value is null, the text and visibility stay unchanged. Comparison and
        // formatting go through doubleValue, so any precision beyond a double is lost.
        if(price == null || marketPrice == null){
            return;
        }
        //市场价要大于当前销售价才显示
        if (price.doubleValue() < marketPrice.doubleValue() ) {
            setVisibility(View.VISIBLE);
            setText(PriceFormatter.formatPrice(marketPrice.doubleValue()));
        } else {
            setVisibility(View.GONE);
        }
    }
}
