/*
 * Adapter delegate for the String entry in the tag search list, built from
 * publish_tag_search_empty_layout. The row shows the typed text as a custom tag next to the
 * keyword and an add button, and can also show an empty-state panel. A CustomTagListener supplies
 * the keyword and reserved height when a holder is created, hears every bind through onItemBound,
 * and receives the name on tap. An empty string hides the custom part and collapses the row.
 */
package com.renvozo.nortadex.publish.tag.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import app.device.ScreenUtils;

import util.DensityUtil;

import java.util.List;

/**
 * 显示第一个自定义标签的adapter delegate
 */
public class CustomTagAdapterDelegate implements AdapterDelegate<List<Object>> {
    final static String TAG = CustomTagAdapterDelegate.class.getSimpleName();
    CustomTagListener listener;
    /**
     * Replaced on each onCreateViewHolder, so it holds the most recently created holder.
     */
    ContentViewHolder lastHolder;

    public CustomTagAdapterDelegate(CustomTagListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        if (items != null && items.size() > position) {
            Object object = items.get(position);
            if (object != null && object instanceof String) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The listener is applied at creation, not at bind, so a holder reads the keyword and
        // reserved height once and keeps them when recycled.
        lastHolder = ContentViewHolder.create(viewGroup);
        lastHolder.setListener(listener);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        String customName = (String) items.get(position);
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        holder.bindName(customName);

        // Runs after bindName, so the listener receives a holder whose visibility already reflects
        // the name.
        if (listener != null) {
            listener.onItemBound(items, position, holder);
        }
    }

    /**
     * 第一个item，显示自定义标签名称
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_publish_tag_custom_name)
        TextView tvPublishTagCustomName;
        @BindView(R.id.tv_publish_tag_custom_name_type)
        TextView tvPublishTagCustomNameType;
        @BindView(R.id.tv_publish_tag_custom_add)
        TextView tvPublishTagCustomAdd;
        @BindView(R.id.tv_tag_search_empty)
        TextView tvTagSearchEmpty;// 空视图
        @BindView(R.id.fl_tag_search_empty)
        FrameLayout flTagSearchEmpty;// 空视图
        @BindView(R.id.ll_publish_tag_custom)
        LinearLayout llPublishTagCustom;//自定义的视图

        CustomTagListener listener;
        String keyword;//关键词
        /**
         * Set to 80dp in pixels by the constructor. setCustomTagVisible uses it as the custom row
         * height, and showEmptyState subtracts it.
         */
        int itemHeight = 0;//itemView的高
        int reservedHeight = 0;//预留的高

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The empty panel starts hidden, and only showEmptyState(true, ...) shows it.
            flTagSearchEmpty.setVisibility(View.GONE);
            itemHeight = DensityUtil.dipToPx(itemView.getContext(), 80.0F);
        }

        public void setListener(CustomTagListener listener) {
            this.listener = listener;
            if (listener != null) {
                reservedHeight = listener.getReservedHeight();
                keyword = listener.getKeyword();
                tvPublishTagCustomNameType.setText(keyword);
                // View widths are known only after layout, so the max width is computed in a
                // posted runnable.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) tvPublishTagCustomNameType.getLayoutParams();
                        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) tvPublishTagCustomAdd.getLayoutParams();

                        // The name gets whatever width remains after padding, a 30dp gap, and the
                        // keyword and add views with their horizontal margins. Example: 1080 wide,
                        // minus 48 padding, 90 gap, 300 keyword, 200 add and 40 margins, leaves
                        // 402 px.
                        final int maxWidth = itemView.getWidth()
                                - itemView.getPaddingLeft() - itemView.getPaddingRight() //总共的padding
                                - DensityUtil.dipToPx(30.0F)// 自定义与添加按钮之间的间隔间距
                                - tvPublishTagCustomNameType.getWidth()
                                - lp1.leftMargin - lp1.rightMargin
                                - tvPublishTagCustomAdd.getWidth()
                                - lp2.leftMargin - lp2.rightMargin;
                        Debug.log(TAG, "maxWidth=" + maxWidth);
                        tvPublishTagCustomName.setMaxWidth(maxWidth);
                    }
                });
            }
        }

        /**
         * 显示空视图
         *
         * @param visible boolean
         * @param text    String
         */
        public void showEmptyState(boolean visible, String text) {
            ViewGroup.LayoutParams lp = flTagSearchEmpty.getLayoutParams();
            if (visible) {
                // The panel fills the screen minus this row's 80dp and the listener's reserved
                // height. Example: 1920 - 240 - 400 = 1280 px.
                lp.height = ScreenUtils.screenHeight - itemHeight - reservedHeight;
                flTagSearchEmpty.setVisibility(View.VISIBLE);
                flTagSearchEmpty.setLayoutParams(lp);
                tvTagSearchEmpty.setText(text);
            } else {
                // Zero height plus GONE keeps the panel from taking space. The old text is left in
                // place.
                lp.height = 0;
                flTagSearchEmpty.setVisibility(View.GONE);
                flTagSearchEmpty.setLayoutParams(lp);
            }
        }

        /**
         * 隐藏自定义view并设置itemview的高为0
         *
         * @param visible 是否可见
         */
        public void setCustomTagVisible(boolean visible) {
            // Changes both the inner custom row and itemView, so one holder can be reused for
            // empty and non-empty names.
            ViewGroup.LayoutParams lp = llPublishTagCustom.getLayoutParams();
            if (visible) {
                lp.height = itemHeight;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

                llPublishTagCustom.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
            } else {
                // This branch hides itemView; the visible branch shows itemView and the inner
                // row again.
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            // Applied in both branches so the new size takes effect.
            llPublishTagCustom.setLayoutParams(lp);
        }

        void bindName(String name) {
            // A null or empty name collapses the row; any other value shows it and sets the text.
            if (TextUtils.isEmpty(name)) {
                setCustomTagVisible(false);
            } else {
                setCustomTagVisible(true);
                tvPublishTagCustomName.setText(name);
            }
        }

        static ContentViewHolder create(ViewGroup viewGroup) {
            // This layout holds both the custom-tag views and the empty-state panel, so one holder
            // serves both states.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_tag_search_empty_layout, viewGroup, false);
            return new ContentViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Sends the displayed name set by bindName. The cast to String assumes the
                // TextView holds a plain String.
                listener.onTagSelected((String) tvPublishTagCustomName.getText());
            }
        }
    }

    /**
     * 自定义标签监听器
     */
    public interface CustomTagListener {
        /**
         * item绑定之后回调
         *
         * @param items              数据List
         * @param position           item的位置
         * @param currentViewHolder ContentViewHolder
         */
        void onItemBound(List<Object> items, int position, ContentViewHolder currentViewHolder);

        /**
         * 关键词
         *
         * @return 关键词
         */
        String getKeyword();

        /**
         * 选中自定义标签监听
         *
         * @param text 自定义标签的文字
         */
        void onTagSelected(String text);

        /**
         * ViewHolder中预留的高
         *
         * @return 预留的高
         */
        int getReservedHeight();
    }
}
