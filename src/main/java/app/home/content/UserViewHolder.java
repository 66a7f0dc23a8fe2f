/*
 * Shows an author row with avatar, nickname and a follow button, and opens the author's home page
 * when tapped. bind decides whether to show the button from the login state, the user's own follow
 * flag and the followed flag the caller passes. A null user clears the row instead.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import app.user.AccountManager;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.AttentionView;
import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

public class UserViewHolder extends RecyclerView.ViewHolder {

    private UserFlagAvatarView avatarView;
    private TextView nameView;
    public AttentionView attentionView;

    public UserViewHolder(View itemView) {
        super(itemView);
        avatarView = (UserFlagAvatarView) itemView.findViewById(R.id.rv_home_user_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_home_content_user_name);
        attentionView = (AttentionView) itemView.findViewById(R.id.at_home_content_attention);
    }

    public void bind(final UserInfoVO userInfoVO, boolean followed) {
        // For a null user the avatar shows the default image and the follow view is hidden. The
        // name and the click listener are cleared.
        if (userInfoVO == null) {
            nameView.setText(null);
            this.itemView.setOnClickListener(null);
            avatarView.setUserInfo(userInfoVO);
            attentionView.setVisibility(View.GONE);
            return;
        }
        TextViewUtils.setTextSafe(nameView, userInfoVO.getUserNick());
        avatarView.setUserInfo(userInfoVO);

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleServiceManager.getMineProvider().launchPageOfMyHome(view.getContext(),userInfoVO.getUserId());
            }
        });

        // The button is hidden on the logged-in user's own card. For anyone else it shows while
        // not yet followed. Once followed, it shows only when the caller passes followed as true,
        // so a follow the caller flags stays visible while other followed users hide it.
        boolean isFollowed = userInfoVO.isFollowed();
        long ownUserId = userInfoVO.getUserId();
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserId() == ownUserId) {
            attentionView.setVisibility(View.GONE);
        } else {
            // 允许关注
            if (isFollowed) {
                if (followed) {
                    //关注动作完成
                    attentionView.setVisibility(View.VISIBLE);
                } else {
                    attentionView.setVisibility(View.GONE);
                }
            } else {
                attentionView.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every non-null bind, whether or not the button is shown.
        attentionView.setAttentioned(isFollowed);
    }
}
