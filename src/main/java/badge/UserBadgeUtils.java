package badge;

import android.view.View;
import android.widget.ImageView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.bean.UserInfo;

/**
 * The mark beside a user's avatar: one for KOLs, one for brands, none for other users.
 */
public class UserBadgeUtils {

    public static void bindBadge(ImageView badge, UserInfo user) {
        int type = user != null ? user.getType() : UserInfo.TYPE_NORMAL;
        if (type == UserInfo.TYPE_KOL) {
            badge.setImageResource(R.drawable.common_v_flag_kol);
            badge.setVisibility(View.VISIBLE);
        } else if (type == UserInfo.TYPE_BRAND) {
            badge.setImageResource(R.drawable.common_v_flag_brand);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
