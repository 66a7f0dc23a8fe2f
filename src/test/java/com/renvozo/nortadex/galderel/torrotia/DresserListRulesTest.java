/*
 * Plain JUnit tests, with no Android runner, of the dresser list helpers. cosmetic builds each
 * item, and the tests check three helpers: fromCosmetics grouping by group order, filterByStatus
 * picking one item per menu status, and groupItems sorting wishes by category and inserting title
 * rows.
 */
package com.renvozo.nortadex.galderel.torrotia;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.galderel.torrotia.model.CosmeticListUtils;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModels;
import com.renvozo.nortadex.galderel.torrotia.widget.DresserMenuBarLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import dresser.wish.WishListAdapter;

import static org.junit.Assert.assertEquals;

/**
 * The dresser list's rules: the server's flat list split into groups by their order, the menu's
 * four filters, and the wish list's category title rows.
 */
public class DresserListRulesTest {

    /**
     * Group and category names are derived from their numbers ("g" + group, "c" + categoryOrder),
     * so a test can tell from a name which group or category a row came from.
     */
    private static CosmeticItemVO cosmetic(long id, int group, int groupOrder, int categoryOrder) {
        CosmeticItemVO vo = new CosmeticItemVO();
        vo.setItemId(id);
        vo.setGroupType(group);
        vo.setGroupName("g" + group);
        vo.setGroupOrder(groupOrder);
        vo.setCategoryOrder(categoryOrder);
        vo.setCategoryName("c" + categoryOrder);
        return vo;
    }

    @Test
    public void theListSplitsIntoGroupsByTheirOrderKeepingTheServersOrderInside() {
        CosmeticItemVO lipstick = cosmetic(1, 2, 2, 1);
        CosmeticItemVO serum = cosmetic(2, 1, 1, 1);
        CosmeticItemVO cream = cosmetic(3, 1, 1, 2);
        // Input lipstick (group order 2), cream, serum (both order 1) gives group g1 first with
        // cream before serum, the order they arrived in, then g2 with lipstick; a null list gives
        // an empty list.
        List<TorroTiaListModel> groups = TorroTiaListModels.fromCosmetics(Arrays.asList(lipstick, cream, serum));
        assertEquals(2, groups.size());
        assertEquals("g1", groups.get(0).getGroupName());
        assertEquals(Arrays.asList(cream, serum), groups.get(0).getCosmeticVOS());
        assertEquals(Arrays.asList(lipstick), groups.get(1).getCosmeticVOS());
        assertEquals(0, TorroTiaListModels.fromCosmetics(null).size());
    }

    @Test
    public void theMenuFiltersByUseExpiryAndMatch() {
        // Each of the four items sets one distinguishing field and keeps defaults elsewhere, so
        // every filter must return exactly one of them.
        CosmeticItemVO using = cosmetic(1, 1, 1, 1);
        using.setUseStatus(CosmeticItemVO.UseStatusDef.USING);
        CosmeticItemVO expiring = cosmetic(2, 1, 1, 1);
        // Expire status 1 is what the about-to-expire filter picks and 2 is what the expired
        // filter picks, as the assertions below require.
        expiring.setExpireStatus(1);
        CosmeticItemVO expired = cosmetic(3, 1, 1, 1);
        expired.setExpireStatus(2);
        CosmeticItemVO suitable = cosmetic(4, 1, 1, 1);
        // A score of 80 passes the suitable-skin filter, while the items left at the default score
        // do not.
        suitable.setScore(80);
        List<CosmeticItemVO> all = Arrays.asList(using, expiring, expired, suitable);
        assertEquals(Arrays.asList(using), CosmeticListUtils.filterByStatus(DresserMenuBarLayout.MenuStatus.STATUS_IN_USE, all));
        assertEquals(Arrays.asList(expiring), CosmeticListUtils.filterByStatus(DresserMenuBarLayout.MenuStatus.STATUS_ABOUT_TO_EXPIRE, all));
        assertEquals(Arrays.asList(expired), CosmeticListUtils.filterByStatus(DresserMenuBarLayout.MenuStatus.STATUS_EXPIRED, all));
        assertEquals(Arrays.asList(suitable), CosmeticListUtils.filterByStatus(DresserMenuBarLayout.MenuStatus.STATUS_SUITABLE_SKIN, all));
    }

    @Test
    public void wishesAreSortedByCategoryEachUnderItsTitle() {
        CosmeticItemVO mask = cosmetic(1, 1, 1, 4);
        CosmeticItemVO serum = cosmetic(2, 1, 1, 1);
        CosmeticItemVO eyeSerum = cosmetic(3, 1, 1, 1);
        // Mask has category 4, serum and eye serum category 1, which gives five rows: title c1,
        // serum, eye serum, title c4, mask. Title rows are marked by CATEGORY_TITLE_ID as the item
        // id, and items sharing a category keep their input order.
        List<CosmeticItemVO> rows = CosmeticListUtils.groupItems(Arrays.asList(mask, serum, eyeSerum));
        assertEquals(5, rows.size());
        assertEquals(WishListAdapter.CATEGORY_TITLE_ID, rows.get(0).getItemId());
        assertEquals("c1", rows.get(0).getCategoryName());
        assertEquals(Arrays.asList(serum, eyeSerum), rows.subList(1, 3));
        assertEquals(WishListAdapter.CATEGORY_TITLE_ID, rows.get(3).getItemId());
        assertEquals("c4", rows.get(3).getCategoryName());
        assertEquals(mask, rows.get(4));
    }
}
