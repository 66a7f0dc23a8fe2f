/*
 * String keys for which buttons an item card shows, plus the Chinese button labels, one of them in
 * a two-line form.
 */
package com.renvozo.businessbase.widget.item;

public class ItemButtonConstants {
    // 按钮类型
    public interface ButtonTypeConstants {
        String NONE = "none"; // 都不显示
        String BUY = "buy";
        String CART = "cart"; // 只有加车
        String ICON = "icon";
    }


    // 文案
    public interface ButtonTextConstants {
        String BUY_NOW = "立即购买";
        String ADD_TO_CART = "加入购物车";
        String SOLD_OUT = "已售罄";
        String BUY_NOW_NEWLINE = "立即\n购买";
    }
}
