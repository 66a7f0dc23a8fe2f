/*
 * Shows up to four participant avatars as circular images, taking head-picture URLs either from
 * user objects or directly from a list of strings. Both setters replace the list and refresh the
 * whole adapter; each bound row loads its URL into a CircleImageView.
 */
package beauty.plan.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import de.hdodenhof.circleimageview.CircleImageView;

import common.CollectionUtils;
import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与用户头像
 */

public class UserCoverAdapter extends RecyclerView.Adapter {

    protected static final int MAX_SHOWN_USERS = 4;

    protected List<String> headPics = new ArrayList<>();

    /**
     * Applied only in onCreateViewHolder, so it must be set before rows are created for them to
     * use it.
     */
    private int borderColor = 0;

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        CircleImageView img = (CircleImageView) LayoutInflater.from(ctx).inflate(AppResources.LayoutRes
                .plan_detail_atmosphere_user_image, parent, false);
        img.setBorderColor(borderColor);
        return new UserViewHolder(img);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder vh = (UserViewHolder) holder;
            // position is always within headPics, because getItemCount returns its size.
            vh.loadAvatar(headPics.get(position));
        }
    }

    public void setUsers(List<PlanDetailVO.UserSimpleVO> users) {
        // Null or empty input returns before clear, so the previous avatars stay on screen.
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        headPics.clear();
        // Takes the first MAX_SHOWN_USERS entries and skips any null users among them, so six
        // users with the second one null yield three avatars.
        int total = users.size() > MAX_SHOWN_USERS ? MAX_SHOWN_USERS : users.size();
        for (int i = 0; i < total; ++i) {
            PlanDetailVO.UserSimpleVO user = users.get(i);
            if (user == null) {
                continue;
            }
            headPics.add(user.getHeadPic());
        }
        notifyDataSetChanged();
    }

    public void setHeadPics(List<String> pics) {
        if (CollectionUtils.isEmpty(pics)) {
            return;
        }
        headPics.clear();
        // Same cap as setUsers, but the entries, null ones included, are copied as given.
        int total = pics.size() > MAX_SHOWN_USERS ? MAX_SHOWN_USERS : pics.size();
        for (int i = 0; i < total; ++i) {
            headPics.add(pics.get(i));
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return headPics.size();
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;

        public UserViewHolder(CircleImageView itemView) {
            super(itemView);
            avatarView = itemView;
        }

        private void loadAvatar(String url) {
            ImageLoader.loadPlain(avatarView, url);
        }
    }
}
