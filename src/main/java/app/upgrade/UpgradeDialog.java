/*
 * Builds and sizes a dialog that shows an app upgrade notice: a bold title, a list of release-note
 * lines and up to two buttons. UpgradeDialogBuilder collects button texts, listeners, cancel flags
 * and height bounds. create then inflates the layout, binds the title and parsed content through
 * bindViews, wires the buttons and copies the height bounds onto the dialog. Each time the window
 * gains focus, the dialog adds up the heights of its custom view's children and clamps the window
 * height between those bounds. parseContent splits each content line into a bracketed title and
 * the text after it.
 */
package app.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.core.bean.app.AppUpgradeInfoVO;

import app.device.ScreenUtils;
import app.nortadex.common.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDialog extends Dialog {

    /**
     * Height bounds in pixels, set by UpgradeDialogBuilder.create; a value of 0 or less means that
     * side is unbounded.
     */
    private int maxHeight;
    private int minHeight;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    public UpgradeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected UpgradeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Child heights are only known once layout has run, so clamping waits for focus; it is
        // recomputed on every focus gain.
        if (!hasFocus) {
            return;
        }
        adjustWindowHeight();
    }

    private void adjustWindowHeight() {
        Window window = getWindow();
        // The dialog's layout must contain a ViewGroup with id root_alert_custom_view for this
        // lookup and cast to work.
        ViewGroup customView = (ViewGroup) window.getDecorView().findViewById(ResourceIds.IdRes.root_alert_custom_view);
        int childCount = customView.getChildCount();
        int contentHeight = 0;
        // Only direct children are summed, so the container's own padding and the children's
        // margins are not counted.
        for (int i = 0; i < childCount; ++i) {
            contentHeight += customView.getChildAt(i).getHeight();
        }
        WindowManager.LayoutParams params = window.getAttributes();

        params.height = contentHeight;
        // The maximum is applied first and the minimum last, so the minimum wins when the bounds
        // conflict. With content 500 and max 400 the height is 400; with min 300, max 200 and
        // content 250, it becomes 200 and then 300.
        if (maxHeight > 0 && contentHeight > maxHeight) {
            params.height = maxHeight;
        }

        if (minHeight > 0 && contentHeight < minHeight) {
            params.height = minHeight;
        }

        window.setAttributes(params);
    }

    /**
     * Collects settings and builds an UpgradeDialog in create. Unset booleans stay false, so the
     * dialog cannot be cancelled unless setCancelable(true) is called.
     */
    public static class UpgradeDialogBuilder {
        private Context context;

        public UpgradeDialogBuilder(Context context) {
            this.context = context;
        }

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private String negativeText;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private int maxHeight;
        private int minHeight;

        public UpgradeDialogBuilder setMaxHeight(int height) {
            this.maxHeight = height;
            return this;
        }

        public UpgradeDialogBuilder setMinHeight(int height) {
            this.minHeight = height;
            return this;
        }

        public UpgradeDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpgradeDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public UpgradeDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // getText returns a CharSequence, and this cast needs the resource to be plain,
            // unstyled text.
            this.positiveText = (String) context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Returns null for empty content, which UpgradeItemAdapter treats as an empty list.
         * "[Fix]crash" gives title "[Fix]" and content "crash". A line with neither bracket gets
         * titleEnd -1 + 1 = 0, so its title is "" and its content is the whole line. "]abc" has
         * its "]" at index 0, so the search falls back to "】".
         */
        private List<UpgradeItem> parseContent(String content) {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            List<UpgradeItem> itemList = new ArrayList<>();
            // Splitting on "\n" alone leaves a trailing "\r" on Windows line endings; the trim
            // below removes it.
            String[] lines = content.split("\n");

            for (String line : lines) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                UpgradeItem item = new UpgradeItem();
                // Trimming happens after the emptiness check, so a line of only spaces still
                // becomes an item with an empty title and empty content, and both views are hidden
                // for it.
                line = line.trim();
                int titleEnd = line.indexOf("]");
                if (titleEnd <= 0 || titleEnd >= line.length()) {
                    titleEnd = line.indexOf("】");
                }
                titleEnd++;

                item.title = line.substring(0, titleEnd);
                item.content = line.substring(titleEnd, line.length());

                itemList.add(item);
            }
            return itemList;
        }

        private void bindViews(View layout, AppUpgradeInfoVO info) {
            TextView title = (TextView) layout.findViewById(ResourceIds.IdRes.tv_common_upgrade_title);
            String titleString = "";
            // A non-empty version code is formatted into the common_upgrade_title string;
            // otherwise the info's own title is shown unchanged.
            if (!TextUtils.isEmpty(info.getVersionCode())) {
                titleString = String.format(title.getContext().getString(ResourceIds.StringRes.common_upgrade_title), info.getVersionCode());
            } else {
                titleString = info.getTitle();
            }
            SpannableString ss = new SpannableString(titleString);// 定义需要加粗的字符串
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // The bold span covers the whole title string.
            ss.setSpan(span, 0, titleString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置粗体
            title.setText(ss);

            RelativeLayout recyclerLayer = (RelativeLayout) layout.findViewById(ResourceIds.IdRes.rl_recycler_view_layer);
            // The RecyclerView is inflated without a parent and added to recyclerLayer with
            // WRAP_CONTENT, so the list takes its size from its items inside the layer.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(layout.getContext()).inflate(ResourceIds.LayoutRes.common_recycler_view, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext(), LinearLayoutManager.VERTICAL, false));

            List<UpgradeItem> itemList = parseContent(info.getContent());

            recyclerView.setAdapter(new UpgradeItemAdapter(itemList));
            recyclerLayer.addView(recyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Builder fields are read when create runs, except the two listeners: the click handlers
         * read positiveListener and negativeListener at click time, so changing them on the
         * builder later changes what runs.
         */
        public UpgradeDialog create(AppUpgradeInfoVO info) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final UpgradeDialog dialog = new UpgradeDialog(context, ResourceIds.StyleRes.updateDialog);
            View layout = inflater.inflate(ResourceIds.LayoutRes.upgrade_alert_dlg_layout, null);

            // set the dialog title and content
            bindViews(layout, info);

            // set the positive button
            View divide1 = layout.findViewById(ResourceIds.IdRes.button_divide_1);
            View divide2 = layout.findViewById(ResourceIds.IdRes.button_divide_2);
            // A click calls the listener, if any, with BUTTON_POSITIVE and then always dismisses
            // the dialog.
            if (positiveText != null) {
                ((Button) layout.findViewById(ResourceIds.IdRes.btn_positive)).setText(positiveText);
                layout.findViewById(ResourceIds.IdRes.btn_positive).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });

            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(ResourceIds.IdRes.btn_positive).setVisibility(View.GONE);
                // Both dividers are hidden when either button is absent, not just the one next to
                // it.
                divide1.setVisibility(View.GONE);
                divide2.setVisibility(View.GONE);
            }
            // set the negative button
            if (negativeText != null) {
                ((Button) layout.findViewById(ResourceIds.IdRes.btn_negative)).setText(negativeText);
                layout.findViewById(ResourceIds.IdRes.btn_negative).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(ResourceIds.IdRes.btn_negative).setVisibility(View.GONE);
                divide1.setVisibility(View.GONE);
                divide2.setVisibility(View.GONE);
            }

            // These bounds are what adjustWindowHeight clamps against once the window gains focus.
            dialog.maxHeight = this.maxHeight;
            dialog.minHeight = this.minHeight;

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // create the dialog with the custom layout
            dialog.setContentView(layout, new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dipToPx(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT)));
            return dialog;
        }

        static class UpgradeItemHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            TextView titleView;

            public UpgradeItemHolder(View itemView) {
                super(itemView);

                contentView = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_upgrade_item_content);
                titleView = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_upgrade_item_title);

            }

            /**
             * Visibility is set both ways because holders are reused, so a hidden view from an
             * earlier item must be shown again.
             */
            public void bind(UpgradeItem item) {
                if (TextUtils.isEmpty(item.title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(item.title);
                    titleView.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(item.content)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setText(item.content);
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The raw Adapter type is why onBindViewHolder has to cast to UpgradeItemHolder.
         */
        static class UpgradeItemAdapter extends RecyclerView.Adapter {

            /**
             * Starts empty; the constructor keeps a non-null caller list itself rather than a
             * copy, so setItems then clears and refills that same list.
             */
            List<UpgradeItem> items = new ArrayList<>();

            public UpgradeItemAdapter(List<UpgradeItem> items) {
                if (items != null) {
                    this.items = items;
                }
            }

            public UpgradeItemHolder createItemHolder(ViewGroup parent, int type) {
                View v = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.upgrade_alert_dlg_item, parent, false);

                return new UpgradeItemHolder(v);
            }

            public void bindItemHolder(UpgradeItemHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            /**
             * Replaces the contents in place, with null leaving the list empty, and asks the
             * RecyclerView to redraw every row.
             */
            public void setItems(List<UpgradeItem> newItems) {
                items.clear();
                if (newItems != null) {
                    items.addAll(newItems);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemHolder((UpgradeItemHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return createItemHolder(parent, type);
            }

        }

        /**
         * One release-note line: title is the text up to and including the first closing bracket,
         * and content is the remainder.
         */
        static class UpgradeItem {
            String title;
            String content;
        }
    }

}
