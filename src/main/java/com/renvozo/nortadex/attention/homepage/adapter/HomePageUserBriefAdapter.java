/*
 * Lays out text-and-icon cards in a RecyclerView. setData copies the texts and drawables,
 * getItemCount rebuilds the map from position to type, and the two holder classes size each card
 * from screen-derived widths when they bind. When the count is odd the last card gets the wide
 * type, so it fills a row alone while the others pair up. The widths and height are static, so
 * each new adapter recomputes them for every existing one.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import app.device.ScreenUtils;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageUserBriefAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HALF = 1;
    public static final int TYPE_ENTIRE = 2;

    /**
     * Both widths and ITEM_HEIGHT are in pixels; the constructor writes them and the holders' bind
     * methods read them.
     */
    private static int HALF_WIDTH = 0;
    private static int ENTIRE_WIDTH = 0;

    private static int ITEM_HEIGHT = 0;

    private int itemCount;

    private SparseIntArray viewTypes = new SparseIntArray();

    private List<Drawable> drawables = new ArrayList<>();
    private List<String> texts = new ArrayList<>();

    public HomePageUserBriefAdapter(Context context) {
        ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(context);
        int spacing = DensityUtil.dpToPx(context, 5.0F);
        // Example: with a 1080 px wide screen and 15 px spacing, (1080 - 30) * 0.37 = 388.5,
        // truncated to 388; ENTIRE_WIDTH is then 30 + (int) 799.2 = 829.
        HALF_WIDTH = (int) ((screenSize.width - spacing * 2) * 0.37);
        ENTIRE_WIDTH = spacing * 2 + (int) (screenSize.width * 0.37 * 2);
        ITEM_HEIGHT = (int) (screenSize.height * 0.09);
    }

    /**
     * Both lists are copied, so later changes to the caller's lists don't reach the adapter;
     * drawables needs at least as many items as texts, because onBindViewHolder reads both at the
     * same position.
     */
    public void setData(List<String> texts, List<Drawable> drawables) {
        this.texts.clear();
        this.texts.addAll(texts);

        this.drawables.clear();
        this.drawables.addAll(drawables);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The type map is rebuilt on every count query, so it follows the current texts list; an
        // empty list gives a count of 0.
        updateItemTypes();
        return itemCount;
    }

    private void updateItemTypes() {
        itemCount = 0;
        viewTypes.clear();
        // Example: 4 texts give four TYPE_HALF entries; 3 texts give TYPE_HALF at 0 and 1 and
        // TYPE_ENTIRE at 2.
        if (isEven(texts.size())) {
            int afterRepeatCount = 0;
            for (String s : texts) {
                viewTypes.append(afterRepeatCount, TYPE_HALF);
                afterRepeatCount++;
            }
        } else {
            int afterRepeatCount = 0;
            for (int i = 0; i < texts.size(); i++) {
                if (i != texts.size() - 1) {
                    viewTypes.append(afterRepeatCount, TYPE_HALF);
                    afterRepeatCount++;
                } else {
                    viewTypes.append(afterRepeatCount, TYPE_ENTIRE);
                    afterRepeatCount++;
                }
            }
        }
        itemCount = viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keys run from 0 to itemCount - 1; for any other position SparseIntArray returns its
        // default, 0.
        return viewTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case TYPE_HALF:
                // Both types inflate the same layout; they differ only in the width that their
                // bind method sets.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .home_page_user_brief_content, parent, false);
                result = new UserBriefHalfVH(v);
                break;
            case TYPE_ENTIRE:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .home_page_user_brief_content, parent, false);
                result = new UserBriefEntireVH(v2);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which was fixed from getItemViewType when the
        // holder was created.
        switch (holder.getItemViewType()) {
            case TYPE_HALF:
                ((UserBriefHalfVH) holder).bind(texts.get(position), drawables.get(position));
                break;
            case TYPE_ENTIRE:
                ((UserBriefEntireVH) holder).bind(texts.get(position), drawables.get(position));
                break;
        }
    }

    public boolean isEven(int number) {
        // Shifting right then left clears the lowest bit, and the difference is that bit: 5 >> 1
        // << 1 is 4, and 5 - 4 = 1, so 5 is odd.
        return number - (number >> 1 << 1) == 0;
    }

    public class UserBriefHalfVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_brief_identity)
        ImageView ivUserBriefIdentity;

        @BindView(R.id.tv_user_brief)
        TextView tvUserBrief;

        @BindView(R.id.ll_user_brief_wrapper)
        RelativeLayout llUserBriefWrapper;

        public UserBriefHalfVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String text, Drawable drawable) {
            // On each bind the wrapper's size from the layout file is replaced with the half width
            // and item height; setLayoutParams applies the change.
            ViewGroup.LayoutParams llParam = llUserBriefWrapper.getLayoutParams();
            llParam.width = HALF_WIDTH;
            llParam.height = ITEM_HEIGHT;
            llUserBriefWrapper.setLayoutParams(llParam);
            ivUserBriefIdentity.setImageDrawable(drawable);
            tvUserBrief.setText(text);
        }
    }

    public class UserBriefEntireVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_brief_identity)
        ImageView ivUserBriefIdentity;

        @BindView(R.id.tv_user_brief)
        TextView tvUserBrief;

        @BindView(R.id.ll_user_brief_wrapper)
        RelativeLayout llUserBriefWrapper;

        public UserBriefEntireVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String text, Drawable drawable) {
            // Same steps as the half holder, but the width is ENTIRE_WIDTH, about two half widths
            // plus the spacing.
            ViewGroup.LayoutParams llParam = llUserBriefWrapper.getLayoutParams();
            llParam.width = ENTIRE_WIDTH;
            llParam.height = ITEM_HEIGHT;
            llUserBriefWrapper.setLayoutParams(llParam);
            ivUserBriefIdentity.setImageDrawable(drawable);
            tvUserBrief.setText(text);
        }
    }

}
