/*
 * Builds a list dialog with one button per string in items, inside a scroll view that wraps up to
 * four items and is capped in height beyond that. Tapping a button dismisses the dialog and passes
 * the button's index to the ItemClickListener. Items and the listener are read once in create(),
 * so both must be set before it for buttons to appear with click handlers.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import res.ResIds;

public class PermissionDialog extends BaseDialog {
    public PermissionDialog(Context context, int style) {
        super(context, style);
    }

    public static class PermissionDialogBuilder {
        private Context context;
        private ItemClickListener itemClickListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String[] items;
        /**
         * Largest item count for which the scroll view wraps its content.
         */
        private final int maxVisibleItems = 4;

        public PermissionDialogBuilder(Context context) {
            this.context = context;
        }

        public PermissionDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PermissionDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PermissionDialogBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public PermissionDialogBuilder setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public PermissionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PermissionDialog dialog = new PermissionDialog(context,
                    ResIds.StyleRes.AccountMDDialog_Compat_Alert);
            final View layout = inflater.inflate(ResIds.LayoutRes.accountsdk_dialog_permission_items, null);
            // With null items the dialog shows the layout with no buttons.
            if (items != null) {
                int item_height = context.getResources().getDimensionPixelOffset(ResIds.DimenRes.account_md_dialog_button_height);
                ScrollView scrollView = layout.findViewById(ResIds.IdRes.scrollview_item);
                // Example: with a 144px item height, five or more items cap the scroll view at
                // 648px, 4.5 rows, so half a row peeks below the fourth; four or fewer wrap to
                // full height.
                if (items.length <= maxVisibleItems)
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                else
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (item_height * 4.5)));
                LinearLayout ll = layout.findViewById(ResIds.IdRes.llayout_item);
                for (int i = 0; i < items.length; i++) {
                    String item = items[i];
                    // Each button is inflated from its own template copy and given the fixed item
                    // height.
                    final Button tv_item = (Button) LayoutInflater.from(context).inflate(ResIds.LayoutRes.accountsdk_dialog_common_flat_btn, null);
                    tv_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, item_height));
                    tv_item.setText(item);
                    if (itemClickListener != null) {
                        // A final copy of the loop index is captured so each button reports its
                        // own position.
                        final int index = i;
                        tv_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the callback runs.
                                dialog.dismiss();
                                itemClickListener.onItemClick(index);
                            }
                        });
                    }
                    ll.addView(tv_item);
                }
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(layout);

            return dialog;
        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
