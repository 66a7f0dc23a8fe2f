/*
 * Renders a home-list item of type HomeRecommendModel as a two-slot recommendation row in a
 * RecyclerView adapter made of delegates. isForViewType claims the positions that hold that model.
 * onCreateViewHolder inflates home_recommend_layout into a RecommendViewHolder, whose views are
 * bound by ButterKnife, and onBindViewHolder passes the model's recommendation list to
 * bindRecommendList. That method fills each slot's image, title, subtitle and 'new' badge,
 * animates the badge, and sets click handlers. These open either the subject list or a web page
 * and log a tracking event with the slot index.
 */
package com.renvozo.nortadex.home.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.home.bean.HomeRecommendModel;
import com.renvozo.nortadex.home.bean.HomeRecommendVO;
import com.renvozo.nortadex.home.subjects.SubjectListActivity;

import statistics.EventTracker2;
import image.ImageLoader;

import java.util.List;

/**
 * Has no fields, so one instance can serve every matching position.
 */
public class RecommendAdapterDelegate implements AdapterDelegate<List<DisplayableItem>> {

    /**
     * 返回true，表示代理元素的具体类型，返回false，表示跳过
     */
    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> dataSet, int pos) {
        // A pos outside dataSet throws IndexOutOfBoundsException, and a null element fails
        // instanceof, so it is left to other delegates.
        return dataSet.get(pos) instanceof HomeRecommendModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return RecommendViewHolder.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> dataSet, int pos, @NonNull RecyclerView.ViewHolder holder) {
        // Both casts rely on isForViewType having chosen this delegate for pos, so the holder is
        // one this delegate created and the item is a HomeRecommendModel.
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        HomeRecommendModel homeRecommendModel = (HomeRecommendModel) dataSet.get(pos);
        List<HomeRecommendVO> recommendList = homeRecommendModel.getRecommendList();
        viewHolder.bindRecommendList(recommendList);
    }

    /**
     * Slot 1 and slot 2 each have a clickable layout, an image, a title, a subtitle and a 'new'
     * badge; the fields ending in 1 and 2 become index 0 and 1 in bindRecommendList.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_recommend_shopping_mall_layout)
        LinearLayout   recommendLayout1;
        @BindView(R.id.home_recommend_tidal_current_layout)
        LinearLayout   recommendLayout2;
        @BindView(R.id.iv_home_recommend_img_1)
        ImageView      recommendIv1;
        @BindView(R.id.iv_home_recommend_img_2)
        ImageView      recommendIv2;
        @BindView(R.id.tv_home_recommend_title_1)
        TextView       recommendTitleTv1;
        @BindView(R.id.tv_home_recommend_title_2)
        TextView       recommendTitleTv2;
        @BindView(R.id.tv_home_recommend_subtitle_1)
        TextView       recommendSubtitleTv1;
        @BindView(R.id.tv_home_recommend_subtitle_2)
        TextView       recommendSubtitleTv2;
        @BindView(R.id.iv_home_recommend_new_1)
        ImageView      newIv1;
        @BindView(R.id.iv_home_recommend_new_2)
        ImageView      newIv2;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static RecommendViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the layout params from the XML take effect.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_layout, parent, false);
            return new RecommendViewHolder(itemView);
        }

        void bindRecommendList(List<HomeRecommendVO> recommendList) {
            // Fewer than two items hides both slots rather than showing one, and items after the
            // second are ignored; for example, a list of 3 shows items 0 and 1.
            if (recommendList == null || recommendList.size() < 2) {
                setLayoutsVisible(false);
                return;
            }
            setLayoutsVisible(true);
            // Parallel arrays let one loop handle both slots; index i picks the same slot in every
            // array.
            LinearLayout[] layouts = {recommendLayout1, recommendLayout2};
            ImageView[] images = {recommendIv1, recommendIv2};
            TextView[] titles = {recommendTitleTv1, recommendTitleTv2};
            TextView[] subtitles = {recommendSubtitleTv1, recommendSubtitleTv2};
            ImageView[] newIvs = {newIv1, newIv2};
            for (int i = 0; i < 2; i++) {
                final HomeRecommendVO vo = recommendList.get(i);
                ImageLoader.display(images[i], vo.getPic());
                titles[i].setText(vo.getTitle());
                subtitles[i].setText(vo.getSubTitle());
                // A recycled holder may still be showing or animating a badge from an earlier
                // item, so the hidden branch also cancels any running animation.
                if (vo.isShowNew()) {
                    newIvs[i].setVisibility(View.VISIBLE);
                    playScaleAnimation(newIvs[i]);
                } else {
                    newIvs[i].setVisibility(View.GONE);
                    stopAnimation(newIvs[i]);
                }
                // Copied into a final local because the anonymous listener cannot capture the
                // changing loop variable; the listener is replaced on each bind, so it always
                // refers to the current item.
                final int index = i;
                layouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // URLs with this prefix open the native subject list without passing the
                        // URL on; any other URL opens in the web view.
                        if (vo.getUrl().startsWith("https://shop.example/subjects")) {
                            SubjectListActivity.start(itemView.getContext());
                        } else {
                            WebviewActivity.startWithUrl(itemView.getContext(), vo.getUrl());
                        }
                        // Tracking records only the slot index, 0 or 1, not the item's URL or
                        // title.
                        EventTracker2.event("home_click_recommend")
                                     .put("index", index)
                                     .send(itemView.getContext());
                    }
                });
            }
        }

        private void playScaleAnimation(View view) {
            // Scales from full size to 115% width and 108% height around the view's center, with
            // each pivot at 0.5 of the view's own size.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.15f, 1f, 1.08f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            // Each pass takes 500 ms, and 3 repeats in REVERSE mode give grow, shrink, grow,
            // shrink: 4 passes, 2000 ms, ending at normal size.
            scaleAnimation.setRepeatCount(3);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            // Setting the animation on the view keeps a reference there, which stopAnimation later
            // reads back to cancel it.
            view.setAnimation(scaleAnimation);
            scaleAnimation.startNow();
        }

        private void stopAnimation(View view) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }

        private void setLayoutsVisible(boolean visible) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            // Layout 1 stands in for both, because this method always sets the two together; if
            // nothing would change, it returns early.
            if (recommendLayout1.getVisibility() == visibility) {
                return;
            }
            if (visible) {
                recommendLayout1.setVisibility(View.VISIBLE);
                recommendLayout2.setVisibility(View.VISIBLE);
            } else {
                recommendLayout1.setVisibility(View.GONE);
                recommendLayout2.setVisibility(View.GONE);
            }
        }
    }
}
