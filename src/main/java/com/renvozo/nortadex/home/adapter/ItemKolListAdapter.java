/*
 * Shows KOL users as RecyclerView rows, each with a picture, a nickname, a recommendation remark
 * and a follow toggle. addKols and replaceKols fill one shared list and redraw every row.
 * onBindContentViewHolder stores each row's KOLUserVO as the toggle's tag, and the holder's click
 * handler reads it back from there. A tap sends a follow or cancel-follow request based on the
 * user's current flag. On success the callback posts a FollowChangedEvent, updates the KOLUserVO,
 * and updates the toggle only if it still carries that same user.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.FollowChangedEvent;
import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

/**
 * kol推荐列表适配器
 */
public class ItemKolListAdapter extends BaseRecyclerAdapter{
    /**
     * Backing list for all rows: onBindContentViewHolder indexes it by position and
     * getContentItemCount returns its size.
     */
    private List<KOLUserVO> kolUsers = new ArrayList<>();

    public ItemKolListAdapter(RecyclerView rv){
        super(rv);
    }

    /**
     * Appends without dropping duplicates and redraws every row rather than only the inserted
     * range; a null list throws from addAll.
     */
    public void addKols(List<KOLUserVO> kolUsers){
        this.kolUsers.addAll(kolUsers);
        notifyDataSetChanged();
    }

    /**
     * Clears first and then reuses addKols, so only one refresh is issued; an empty argument
     * leaves the list empty.
     */
    public void replaceKols(List<KOLUserVO> kolUsers){
        this.kolUsers.clear();
        addKols(kolUsers);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder holder = null;
        // Inflating with a null root means layout_ attributes on the row's root are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_kol_list_item, null);
        holder = new KolListViewHolder(v);
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position){
        KOLUserVO kolUser = kolUsers.get(position);
        KolListViewHolder kolHolder = (KolListViewHolder)holder;
        ImageLoader.loadImage(kolUser.getKolPic(), kolHolder.ivHomeItemKol);
        TextViewUtils.setText(kolHolder.tvHomeItemKolName, kolUser.getKolUserNick());
        TextViewUtils.setText(kolHolder.tvHomeItemKolDesc, kolUser.getRecomRemark());
        // The tag records which user the recycled row shows now, so the click handler finds the
        // right user and request callbacks can tell whether the row still shows that user.
        kolHolder.attentionviewHomeItemKol.setTag(kolUser);
        kolHolder.attentionviewHomeItemKol.setAttentioned(kolUser.isFollowed());
    }

    @Override
    public int getContentItemCount(){
        return kolUsers.size();
    }

    @Override
    public int getContentItemViewType(int position){
        return 0;
    }

    public static class KolListViewHolder extends RecyclerView.ViewHolder implements
                                                                         View.OnClickListener{
        @BindView(R.id.iv_home_item_kol)
        ImageView ivHomeItemKol;
        @BindView(R.id.tv_home_item_kol_name)
        TextView tvHomeItemKolName;
        @BindView(R.id.tv_home_item_kol_desc)
        TextView tvHomeItemKolDesc;
        @BindView(R.id.tv_home_item_kol_people_recommend)
        TextView tvHomeItemKolPeopleRecommend;
        @BindView(R.id.attentionview_home_item_kol)
        AttentionView attentionviewHomeItemKol;

        public KolListViewHolder(View v){
            super(v);
            // The fields are null until ButterKnife.bind fills them, so the listener can only be
            // attached after it.
            ButterKnife.bind(this, v);
            attentionviewHomeItemKol.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            switch(v.getId()){
                case R.id.attentionview_home_item_kol:
                    KOLUserVO kolUserVO = (KOLUserVO)v.getTag();
                    // A followed user gets a cancel request, any other user gets a follow request.
                    if(kolUserVO.isFollowed()){
                        unfollowUser((AttentionView)v, kolUserVO);
                    }else{
                        followUser((AttentionView)v, kolUserVO);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Static, so the callback keeps no reference to the holder and works only on the view and
         * the user object passed in.
         */
        private static void followUser(final AttentionView attentionview,
                                       final KOLUserVO kolUser){
            final AccountService.UserFollowBody body = new AccountService.UserFollowBody();
            body.setFollowUserId(kolUser.getKolUserId());
            ApiClient.getAccountService().followUser(body).enqueue(new ResponseCallback<Object>(){
                @Override
                public void onResult(Object result, RetrofitException error){
                    // On any error nothing changes: no event is posted, and the flag and the
                    // toggle keep their old state.
                    if(null != error){
                        return;
                    }
                    EventBus.getDefault().post(new FollowChangedEvent(body.getFollowUserId(), true));
                    kolUser.setFollowed(true);
                    // Identity check against the tag. If the row was recycled to another user
                    // while the request ran, only the model is updated and the toggle is left
                    // alone; the next bind of this user then shows the new state.
                    if(attentionview.getTag() == kolUser){
                        attentionview.setAttentioned(true);
                    }
                }
            });
        }

        /**
         * Like followUser, this posts a FollowChangedEvent. Local state changes only after a
         * successful response.
         */
        private static void unfollowUser(final AttentionView attentionview,
                                         final KOLUserVO kolUser){
            final AccountService.UserFollowBody body = new AccountService.UserFollowBody();
            body.setFollowUserId(kolUser.getKolUserId());
            ApiClient.getAccountService().cancelFollowUser(body).enqueue(new ResponseCallback<Object>(){
                @Override
                public void onResult(Object result, RetrofitException error){
                    if(null != error){
                        return;
                    }
                    EventBus.getDefault().post(new FollowChangedEvent(body.getFollowUserId(), false));
                    kolUser.setFollowed(false);
                    if(attentionview.getTag() == kolUser){
                        attentionview.setAttentioned(false);
                    }
                }
            });
        }
    }
}
