/*
 * Holds a user and a followed flag, which UserCardDelegate passes together to UserViewHolder.bind.
 */
package app.feed.model;

import com.renvozo.nortadex.core.bean.user.UserInfoVO;

public class UserCardModel {
    public UserInfoVO user;
    public boolean followed;
}
