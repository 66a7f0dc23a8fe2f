/*
 * Shows the head pictures of at most three users from a list that it keeps by reference. setUsers
 * swaps in the new list and rebinds. Each row loads its picture through ImageLoader or shows
 * nothing when there is no picture. Rows remember their bound user for clicks, and repeated clicks
 * are filtered out.
 */
package melmeria.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import common.CollectionUtils;

import resources.AppResources;

import java.util.List;

public class JoinedUsersAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list object itself, not a copy.
     */
    List<PlanDetailVO.UserSimpleVO> users;

    public void setUsers(List<PlanDetailVO.UserSimpleVO> users) {
        // A different list replaces this one only after the previous list object has been emptied,
        // and that object is also the earlier caller's list. Passing the same list again skips the
        // clear, so its contents survive.
        if (this.users != null && this.users != users) {
            this.users.clear();
        }
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(users)) {
            return 0;
        }

        int size = users.size();

        // Caps the rows at three. For example, five users show 3 rows and two users show 2.
        return size > 3 ? 3 : size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.lanvavo_plan_joined_users_item, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        final PlanDetailVO.UserSimpleVO user = users.get(position);
        userViewHolder.bind(user);
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView avatarView;

        public UserViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            avatarView = view.findViewById(AppResources.IdRes.iv_plan_joined_users_pic);
            view.setOnClickListener(this);
        }

        /**
         * Set by bind so that onClick can see which user this row shows.
         */
        PlanDetailVO.UserSimpleVO user;

        public void bind(PlanDetailVO.UserSimpleVO user) {
            this.user = user;

            // A null user, or one without a head picture, shows no image.
            if (user == null || TextUtils.isEmpty(user.getHeadPic())) {
                avatarView.setImageDrawable(null);
                return;
            }

            ImageLoader.loadPlain(avatarView, user.getHeadPic());
        }

        @Override
        public void onClick(View v) {
            // Taps that ViewUtils.isRepeatClick reports as repeats return at once.
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }

            if (user == null) {
                return;
            }
        }
    }
}
