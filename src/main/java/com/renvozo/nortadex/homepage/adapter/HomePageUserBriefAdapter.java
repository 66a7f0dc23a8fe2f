/*
 * Shows a list of short text-and-icon entries laid out as half-row and full-row cells. setData
 * copies the caller's text and drawable lists and refreshes. getItemCount rebuilds a
 * position-to-type map each time it is asked, making every entry half-width except the last one
 * when the count is odd. onCreateViewHolder picks a holder class from that type, and each holder
 * sizes its wrapper from screen-derived values computed in the constructor before filling in the
 * icon and text.
 */
package com.renvozo.nortadex.homepage.adapter;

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
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageUserBriefAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the sizes computed by the most recently constructed adapter apply to the holders
     * of every instance; they stay 0 until a constructor runs.
     */
    private static int HALF_ITEM_WIDTH = 0;
    private static int ENTIRE_ITEM_WIDTH = 0;
    private static int ITEM_HEIGHT = 0;

    /**
     * item 类型：占据半行
     */
    public static final int TYPE_HALF = 1;
    /**
     * item 类型：占据一整行
     */
    public static final int TYPE_ENTIRE = 2;

    private SparseIntArray itemTypes = new SparseIntArray();
    private List<Drawable> drawables = new ArrayList<>();
    private List<String> texts=new ArrayList<>();

    private int itemCount;



    /**
     * Example: on a 1080 x 1920 px screen where 5 dp is 15 px, half width is (1080 - 30) * 0.37 =
     * 388 after truncation, full width is 30 + (int) 799.2 = 829, and height is 0.075 * 1920,
     * about 144.
     */
    public HomePageUserBriefAdapter(Context context) {
        ScreenUtils2.ScreenSize info = ScreenUtils2.getScreenSize(context);
        int margin= DensityUtil.dpToPx(context,5.0f);
        HALF_ITEM_WIDTH= (int) ((info.width-margin*2)*0.37);
        ENTIRE_ITEM_WIDTH= margin*2+(int) (info.width*0.37*2);
        ITEM_HEIGHT= (int) (0.075*info.height);

    }


    /**
     * Copies the elements into the adapter's own lists, so later changes to the caller's lists
     * don't show until setData runs again; drawables is read at the same positions as texts, so it
     * needs at least as many entries.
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
        // The type map is rebuilt on every count query, so it always matches the current size of
        // texts.
        computeItemTypes();
        return itemCount;
    }



    /**
     * Example: 5 texts give positions 0 to 3 TYPE_HALF and position 4 TYPE_ENTIRE, with itemCount
     * 5; 4 texts give four TYPE_HALF; no texts leave the map empty and the count 0. The count
     * always equals texts.size().
     */
    private void computeItemTypes() {
        int index = 0;
        itemCount = 0;
        itemTypes.clear();
        if (isEven(texts.size())) {
            // 个数要是有偶数, 则全部为 TYPE_HALF
            for (String text : texts) {
                itemTypes.append(index++, TYPE_HALF);
            }
        } else {
            // 有奇数个item, 则最后1个item为 TYPE_ENTIRE, 其余为 TYPE_HALF
            for (int i = 0; i < texts.size(); i++) {
                if (i == texts.size() - 1) {
                    itemTypes.append(index++, TYPE_ENTIRE);
                } else {
                    itemTypes.append(index++, TYPE_HALF);
                }
            }
        }
        itemCount=index;
    }

    @Override
    public int getItemViewType(int position) {
        // SparseIntArray.get returns 0 for a position with no entry, which matches neither type
        // constant.
        return itemTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        // Both types inflate the same layout and differ only in the width their holder applies
        // when bound.
        switch (type) {
            case TYPE_HALF:
                holder = new UserBriefHalfVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_user_brief_content, parent, false));
                break;
            case TYPE_ENTIRE:
                holder = new UserBriefEntireVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_user_brief_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type the holder was created with and uses position to pick the
        // matching text and drawable.
        switch (holder.getItemViewType()) {
            case TYPE_HALF:
                ((UserBriefHalfVH)holder).bind(texts.get(position),drawables.get(position));
                break;
            case TYPE_ENTIRE:
                ((UserBriefEntireVH)holder).bind(texts.get(position),drawables.get(position));
                break;
        }
    }

    /**
     * Integer division drops the remainder, so value - 2 * (value / 2) is that remainder: for 5, 5
     * / 2 = 2 and 5 - 4 = 1, so 5 is odd.
     */
    public boolean isEven(int value) {
        int i = value / 2;
        return value - 2 * i == 0;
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
            ButterKnife.bind(this,itemView);
        }

        public void bind(String text,Drawable drawable){
            // Overrides the layout's own size with the screen-derived values from the constructor;
            // setLayoutParams is what makes the new size take effect.
            ViewGroup.LayoutParams lp=llUserBriefWrapper.getLayoutParams();
            lp.width=HALF_ITEM_WIDTH;
            lp.height=ITEM_HEIGHT;
            llUserBriefWrapper.setLayoutParams(lp);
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
            ButterKnife.bind(this,itemView);

        }
        public void bind(String text,Drawable drawable){
            ViewGroup.LayoutParams lp= llUserBriefWrapper.getLayoutParams();
            // Same steps as the half cell but with the full-row width, so the last entry of an odd
            // count is drawn wider.
            lp.width=ENTIRE_ITEM_WIDTH;
            lp.height=ITEM_HEIGHT;
            llUserBriefWrapper.setLayoutParams(lp);
            ivUserBriefIdentity.setImageDrawable(drawable);
            tvUserBrief.setText(text);
        }
    }
}
