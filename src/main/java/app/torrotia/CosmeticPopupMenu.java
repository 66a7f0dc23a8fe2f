/*
 * A popup menu for one CosmeticItemVO with a first action item and a delete item; it forwards the
 * chosen action to a PopupCallback. The constructor inflates the content, builds a focusable
 * PopupWindow and relabels the first item by actionType. show stores the item and callback, then
 * places the window; onClick dismisses it and either calls onDecap directly or confirms through
 * CommonDialog before onDelete or onAddToMakeup. getInstance shares one instance until
 * releaseInstance clears it, so the context and actionType of the first call stay in effect.
 */
package app.torrotia;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import app.device.ScreenUtils;

public class CosmeticPopupMenu implements View.OnClickListener{



    private Context context;
    private PopupWindow popupWindow;
    private TextView decapText;
    private TextView deleteText;

    private static CosmeticPopupMenu instance;
    private PopupCallback callback;
    private CosmeticItemVO item;

    public CosmeticPopupMenu(Context ctx, int actionType) {
        View contentView = LayoutInflater.from(ctx).inflate(resources.AppResources.LayoutRes.beauty_dresser_decap_popup_menu, null);
        bindViews(contentView);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // context must be assigned before updateButtons, which reads it for dp conversion and
        // colors.
        this.context = ctx;
        this.actionType = actionType;
        updateButtons(actionType);
    }


    /**
     * Once an instance exists, ctx and actionType are ignored: a first call with ACTION_DECAP
     * followed by one with ACTION_ADD_TO_MAKEUP still returns the menu built for ACTION_DECAP.
     */
    public static CosmeticPopupMenu getInstance(Context ctx, int actionType) {
        if(instance == null) {
            instance = new CosmeticPopupMenu(ctx,actionType);
        }
        return instance;
    }

    /**
     * The initializer runs before the constructor body, so the constructor's assignment always
     * replaces this -1.
     */
    private int actionType = -1;
    private void bindViews(View contentView) {
        decapText = (TextView) contentView.findViewById(resources.AppResources.IdRes.tvDresserPopupMenuDecap);
        deleteText = (TextView) contentView.findViewById(resources.AppResources.IdRes.tvDresserPopupMenuDelete);
        decapText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    public void show(CosmeticItemVO item, View anchor, PopupCallback popupCallback) {
        this.item = item;
        this.callback = popupCallback;
        popupWindow.getContentView().measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 水平居中偏左，纵向显示在锚点上方
        int xoff = ViewUtils.screenWidth / 2 - 100;
        // The window's left edge sits 100 px left of screen centre, e.g. 440 on a 1080 px screen;
        // its top is the anchor's screen top minus 65% of its height, e.g. 800 - 130 = 670 for a
        // 200 px anchor.
        int yoff = anchorLoc[1] - (int)(anchor.getHeight() * 0.65f);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff);
    }

    private void updateButtons(int actionType) {
        switch (actionType) {
            // ACTION_ADD_TO_MAKEUP gives both items an 80dp width and relabels the first item in
            // pink; every other value keeps the widths and uses the green open label.
            case PopupAction.ACTION_ADD_TO_MAKEUP: {
                int width = ScreenUtils.dipToPx(context,80);
                LinearLayout.LayoutParams decapLp = (LinearLayout.LayoutParams) decapText.getLayoutParams();
                LinearLayout.LayoutParams deleteLp = (LinearLayout.LayoutParams) deleteText.getLayoutParams();
                decapLp.width = width;
                deleteLp.width = width;
                decapText.setLayoutParams(decapLp);
                deleteText.setLayoutParams(deleteLp);
                decapText.setText("已购 去管理");
                decapText.setTextColor(ContextCompat.getColor(context,resources.AppResources.Color2.color_ff407e_100));
            }
            break;
            default: {
                decapText.setText("开瓶");
                decapText.setTextColor(ContextCompat.getColor(context,resources.AppResources.Color2.color_2ebc9a_100));
                break;
            }
        }
    }

    /**
     * After this, the next getInstance builds a fresh menu with that call's context and
     * actionType.
     */
    public static void releaseInstance() {
        if(instance != null) {
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing until show has supplied a callback and an item.
        if(callback == null) {
            return;
        }
        if(item == null) {
            return;
        }
        int id = view.getId();
        if(id == resources.AppResources.IdRes.tvDresserPopupMenuDecap) {
            popupWindow.dismiss();
            handleAction(actionType,item);
        } else if (id == resources.AppResources.IdRes.tvDresserPopupMenuDelete) {
            popupWindow.dismiss();
            // The confirm handler reads the callback and item fields when the user confirms, so a
            // show call in between changes what gets deleted.
            new CommonDialog.Builder(context).setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("确认要删除此护肤品吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(callback != null) {
                                callback.onDelete(item);
                            }
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    /**
     * ACTION_DECAP and any unknown value, including -1, call onDecap at once; only
     * ACTION_ADD_TO_MAKEUP asks for confirmation first.
     */
    private void handleAction(int actionType, CosmeticItemVO item) {
        switch (actionType) {
            case PopupAction.ACTION_DECAP:
            default: {
                callback.onDecap(this.item);
                break;
            }
            case PopupAction.ACTION_ADD_TO_MAKEUP:
                new CommonDialog.Builder(context).setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .setTitle("确认要添加到妆品管理吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(callback != null) {
                                    callback.onAddToMakeup(item);
                                }
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
        }
    }


    /**
     * The allowed actionType values, 1 and 2, passed to the constructor and getInstance.
     */
    public @interface PopupAction {
        int ACTION_DECAP = 1;
        int ACTION_ADD_TO_MAKEUP = 2;
    }

    /**
     * Receives the item chosen in the menu; onDelete and onAddToMakeup run only after the user
     * confirms the dialog.
     */
    public interface PopupCallback {
        void onDelete(CosmeticItemVO itemVO);
        void onDecap(CosmeticItemVO item);
        void onAddToMakeup(CosmeticItemVO item);
    }
}
