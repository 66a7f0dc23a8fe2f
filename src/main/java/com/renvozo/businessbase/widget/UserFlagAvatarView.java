/*
 * Lays out two children in a FrameLayout: an oval, centre-cropped avatar filling the view, and a
 * square flag image pinned bottom-right and hidden until setUserInfo decides a mark applies. The
 * flag is added after the avatar, so it draws on top. setInSmallScenario only resizes the flag and
 * may be called before or after setUserInfo.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

/**
 * A user's round avatar with the mark of a KOL or a brand (user type 1) at its lower right; in small
 * lists the mark is drawn smaller.
 */
public class UserFlagAvatarView extends FrameLayout {

    private final RoundedImageView avatarView;
    private final ImageView flagView;

    public UserFlagAvatarView(Context context) {
        this(context, null);
    }

    public UserFlagAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new RoundedImageView(context);
        avatarView.setOval(true);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This image shows until ImageLoader puts the user's picture in.
        avatarView.setImageResource(R.drawable.user_default_avatar);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        flagView = new ImageView(context);
        flagView.setVisibility(View.GONE);
        // The first call adds flagView as the second child; later calls only swap its layout
        // params.
        setFlagSize(16);
    }

    private void setFlagSize(int dp) {
        // dp to pixels, rounded: at density 2.75, 16 dp gives 44 px and 10 dp gives 28 px (27.5
        // rounded up).
        int size = Math.round(dp * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM);
        if (flagView.getParent() == null) {
            addView(flagView, params);
        } else {
            flagView.setLayoutParams(params);
        }
    }

    public void setInSmallScenario(boolean small) {
        setFlagSize(small ? 10 : 16);
    }

    public void setUserInfo(UserInfoVO user) {
        // A null user still goes to ImageLoader, with a null address.
        ImageLoader.loadImage(avatarView, user != null ? user.getHeadPic() : null);
        int type = user != null ? user.getType() : 0;
        // The KOL check comes first, so a KOL whose type is 1 shows the KOL flag, not the brand
        // one. A null user gives type 0 and hides the flag.
        if (user != null && user.isKolUser()) {
            flagView.setImageResource(R.drawable.common_v_flag_kol);
            flagView.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            flagView.setImageResource(R.drawable.common_v_flag_brand);
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }
    }
}
