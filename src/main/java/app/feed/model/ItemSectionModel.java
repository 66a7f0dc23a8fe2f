/*
 * Has the same fields as ItemListModel but is a distinct type, so RelatesListDelegate handles it
 * instead of ProductListDelegate.
 */
package app.feed.model;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.List;

public class ItemSectionModel {
    public UserInfoVO user;
    public List<ItemBriefVO> items;
}
