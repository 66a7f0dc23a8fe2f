package com.renvozo.nortadex.galderel.torrotia.model;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits the server's flat cosmetic list into the dresser's groups (the pages of the dresser and
 * the wish list).
 */
public final class TorroTiaListModels {

    private TorroTiaListModels() {
    }

    /**
     * One model per groupType, ordered by groupOrder (ties keep the order of first appearance);
     * inside a group the items keep the server's order. A null or empty list gives an empty list.
     */
    public static List<TorroTiaListModel> fromCosmetics(List<CosmeticItemVO> cosmetics) {
        Map<Integer, TorroTiaListModel> groups = new LinkedHashMap<>();
        if (cosmetics != null) {
            for (CosmeticItemVO item : cosmetics) {
                if (item == null) {
                    continue;
                }
                TorroTiaListModel model = groups.get(item.getGroupType());
                if (model == null) {
                    model = new TorroTiaListModel();
                    model.setGroupType(item.getGroupType());
                    model.setGroupName(item.getGroupName());
                    model.setGroupOrder(item.getGroupOrder());
                    groups.put(item.getGroupType(), model);
                }
                model.addCosmetic(item);
            }
        }
        List<TorroTiaListModel> list = new ArrayList<>(groups.values());
        Collections.sort(list, new Comparator<TorroTiaListModel>() {
            @Override
            public int compare(TorroTiaListModel a, TorroTiaListModel b) {
                return a.getGroupOrder() < b.getGroupOrder() ? -1 : (a.getGroupOrder() == b.getGroupOrder() ? 0 : 1);
            }
        });
        return list;
    }
}
