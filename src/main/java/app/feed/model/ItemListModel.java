/*
 * Pairs a user with a list of item briefs. ProductListDelegate routes its instances to a
 * GoodsRelatesHolder.
 */
package app.feed.model;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.List;

public class ItemListModel {
    public UserInfoVO user;
    public List<ItemBriefVO> items;
}
