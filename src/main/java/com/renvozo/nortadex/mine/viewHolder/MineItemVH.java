/*
 * Shows one entry of the personal page's list: icon, title, optional right-hand text and an unread
 * indicator. A caller builds an ItemData with icon and title resources and may set its right text
 * and unread count. It then passes the ItemData to bind, which reads its fields directly.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;

public class MineItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_mine_item_icon)
    ImageView mineItemIcon;

    @BindView(R.id.tv_mine_item_title)
    TextView mineItemTitle;

    @BindView(R.id.tv_mine_item_right_text)
    TextView mineItemRightText;

    @BindView(R.id.tv_mine_item_unread_flag)
    UnreadIndicatorView mineItemUnreadFlag;

    public MineItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ItemData data) {
        mineItemIcon.setImageResource(data.iconRes);
        // The title is held as a string resource id and resolved through the item view's resources
        // at bind time.
        mineItemTitle.setText(itemView.getResources().getString(data.titleRes));
        // Only null hides the text; an empty string still shows the view, with no text.
        if (data.rightText == null) {
            mineItemRightText.setVisibility(View.GONE);
        } else {
            mineItemRightText.setVisibility(View.VISIBLE);
            mineItemRightText.setText(data.rightText);
        }
        // Zero when setUnreadCount was never called, since the int field starts at 0.
        mineItemUnreadFlag.setUnreadCnt(data.unreadCount);

        mineItemIcon.setImageResource(data.iconRes);
    }

    /**
     * Icon and title are required by the constructor; rightText stays null and unreadCount 0 until
     * their setters run.
     */
    public static class ItemData {
        int iconRes;
        int titleRes;
        String rightText;
        int unreadCount;

        public ItemData(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
