package com.renvozo.nortadex.galderel.torrotia.model;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.galderel.torrotia.widget.DresserMenuBarLayout;

import dresser.wish.WishListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dresser page's list rules: the menu bar's filters and the grouping of a page's rows by
 * category (the rows show a category header where the category changes).
 */
public final class CosmeticListUtils {

    private CosmeticListUtils() {
    }

    /**
     * A new list of the items of one menu status, in list order: in use (use status 2), about to
     * expire (expire status 1), expired (expire status 2), suitable for the skin (score of 80 or
     * more). An unknown status or a null list gives an empty list.
     */
    public static List<CosmeticItemVO> filterByStatus(@DresserMenuBarLayout.MenuStatus int status,
                                                      List<CosmeticItemVO> items) {
        List<CosmeticItemVO> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (CosmeticItemVO item : items) {
            if (item != null && matches(status, item)) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean matches(int status, CosmeticItemVO item) {
        switch (status) {
            case DresserMenuBarLayout.MenuStatus.STATUS_IN_USE:
                return item.isUsing();
            case DresserMenuBarLayout.MenuStatus.STATUS_ABOUT_TO_EXPIRE:
                return item.getExpireStatus() == CosmeticItemVO.ExpireStatusDef.DECAPED;
            case DresserMenuBarLayout.MenuStatus.STATUS_EXPIRED:
                return item.getExpireStatus() == CosmeticItemVO.ExpireStatusDef.USING;
            case DresserMenuBarLayout.MenuStatus.STATUS_SUITABLE_SKIN:
                return item.isSuitable();
            default:
                return false;
        }
    }

    /**
     * The wish list's rows: the items sorted by category order (stable, so a category's items keep
     * their order), each category's run led by a title row (an item whose id is
     * WishListAdapter.CATEGORY_TITLE_ID, with the category's name, icon, type and order). A null
     * list gives an empty list.
     */
    public static List<CosmeticItemVO> groupItems(List<CosmeticItemVO> items) {
        List<CosmeticItemVO> sorted = new ArrayList<>();
        if (items != null) {
            for (CosmeticItemVO item : items) {
                if (item != null) {
                    sorted.add(item);
                }
            }
        }
        Collections.sort(sorted);
        List<CosmeticItemVO> rows = new ArrayList<>(sorted.size() * 2);
        CosmeticItemVO previous = null;
        for (CosmeticItemVO item : sorted) {
            if (previous == null || previous.getCategoryOrder() != item.getCategoryOrder()) {
                CosmeticItemVO title = new CosmeticItemVO();
                title.setItemId(WishListAdapter.CATEGORY_TITLE_ID);
                title.setCategoryName(item.getCategoryName());
                title.setCategoryIcon(item.getCategoryIcon());
                title.setCategoryType(item.getCategoryType());
                title.setCategoryOrder(item.getCategoryOrder());
                rows.add(title);
            }
            rows.add(item);
            previous = item;
        }
        return rows;
    }
}
