/*
 * Shows cosmetic items in a RecyclerView and draws a category header above the first row of each
 * run of items that share a category type. setItems and removeItem change the owned list and tell
 * the RecyclerView which rows to rebind. Each bind passes the item and its header flag to a
 * CosmeticViewHolder, which refreshes its status, opening-state and match-score views. Clicks open
 * the item's page or a settings dialog, and long clicks open a popup whose delete entry asks for
 * confirmation. Saves from the dialog and confirmed deletes go to the CosmeticActionListener each
 * holder received when it was created.
 */
package app.dresser;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.activity.LifecycleListener;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.torrotia.fragment.DesserSettingDialogFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;

import common.CollectionUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 美妆师化妆品展示适配器
 * 
 * 
 */
public class CosmeticAdapter extends RecyclerView.Adapter {
    /**
     * Display order matters: header placement compares each item only with the one before it, so a
     * category split into non-adjacent runs gets a header at the start of each run.
     */
    private ArrayList<CosmeticItemVO> items = new ArrayList<>();

    /**
     * Read only in buildViewHolder, so holders that already exist keep whatever listener was set
     * when they were created.
     */
    private CosmeticActionListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * 设置化妆品操作监听者
     * 
     * @param listener
     */
    public void setListener(CosmeticActionListener listener) {
        this.listener = listener;
    }

    /**
     * The items are copied into the owned list rather than kept as the caller's list, so later
     * changes to the argument don't reach the adapter. A full data-set change is signalled because
     * any position and any header may differ.
     */
    public void setItems(List<CosmeticItemVO> items) {
        this.items.clear();

        if (!CollectionUtils.isEmpty(items))
            this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Finds the row by equals through indexOf, removes it and returns whether the list is now
     * empty.
     */
    public boolean removeItem(CosmeticItemVO vo) {
        int pos = items.indexOf(vo);
        this.items.remove(pos);

        // Example: removing position 1 from five items leaves four, so the range call below
        // rebinds start 1 with count 4 - 1 = 3.
        notifyItemRemoved(pos);
        // The rows after it rebind, so a category header moves to the new first row of its run.
        notifyItemRangeChanged(pos, items.size() - pos);

        return CollectionUtils.isEmpty(items);
    }

    /**
     * 生成一个ViewHolder
     * 
     * @param parent
     *            父容器
     * @param viewType
     *            itemViewType
     * @return CosmeticViewHolder
     */
    public CosmeticViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        int layoutId = AppResources.LayoutRes.beauty_dresser_cosmetic_list_item_layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = inflater.inflate(layoutId, parent, false);

        CosmeticViewHolder holder = new CosmeticViewHolder(view);
        // The holder stores the adapter's listener as it is at this moment; a later setListener on
        // the adapter does not reach this holder.
        holder.setListener(listener);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CosmeticItemVO item = items.get(position);

        // The cast holds because every holder comes from buildViewHolder, which only creates
        // CosmeticViewHolder.
        CosmeticViewHolder vh = (CosmeticViewHolder) holder;

        vh.bind(item, isFirstInCategory(item, position));
    }

    /**
     * Row 0 always starts a run, and so does a row after a null entry; otherwise a row starts one
     * only when its category type differs from the previous item's. Example: types A, A, B give
     * true, false, true.
     */
    private boolean isFirstInCategory(CosmeticItemVO item, int pos) {
        if (pos == 0)
            return true;

        CosmeticItemVO previous = items.get(pos - 1);
        if (previous == null)
            return true;

        return previous.getCategoryType() != item.getCategoryType();
    }

    /**
     * onUpdate fires after the settings dialog saves an item; onDelete fires after the user
     * confirms deletion in the popup's dialog.
     */
    public interface CosmeticActionListener {
        /**
         * 请求更新item
         * 
         * @param item
         */
        void onUpdate(CosmeticItemVO item);

        /**
         * 请求删除
         * 
         * @param item
         */
        void onDelete(CosmeticItemVO item);
    }

    private static class CosmeticViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener, LifecycleListener {
        /**
         * Set by bind to the latest non-null item; onClick ignores clicks while it is still null.
         */
        private CosmeticItemVO cosmetic;

        private ViewGroup categoryLayout, matchLayout;
        private ImageView categoryIcon;
        private TextView categoryName;
        private ViewGroup basicLayout;
        private ViewGroup nameLayout;
        private RoundedImageView picView;
        private TextView nameView, statusView, remainDaysView, matchDegreeView, decapIconView;
        private DesserSettingDialogFragment.OnSettingChangedListener settingListener;

        private Drawable decampedDrawable, decampDrawable;
        private CosmeticActionListener listener;
        /**
         * Read once in initViews and used for the opening-state label: active while the item is
         * unopened, inactive after it has been opened.
         */
        int inactiveColor, activeColor;

        public CosmeticViewHolder(View itemView) {
            super(itemView);

            categoryLayout = (ViewGroup) itemView
                    .findViewById(AppResources.IdRes.ll_beauty_cosmetic_category_layout);
            matchLayout = (ViewGroup) itemView
                    .findViewById(AppResources.IdRes.ll_item_match_layout);

            categoryIcon = (ImageView) itemView
                    .findViewById(AppResources.IdRes.iv_beauty_cosmetic_category_icon);
            categoryName = (TextView) itemView
                    .findViewById(AppResources.IdRes.tv_beauty_cosmetic_category_name);
            basicLayout = (ViewGroup) itemView
                    .findViewById(AppResources.IdRes.ll_beauty_dresser_cosmetic_item_basic);
            nameLayout = (ViewGroup) itemView
                    .findViewById(AppResources.IdRes.rl_beauty_dresser_item_name);
            picView = (RoundedImageView) itemView
                    .findViewById(AppResources.IdRes.iv_beauty_dresser_cosmetic_item_pic);
            nameView = (TextView) itemView
                    .findViewById(AppResources.IdRes.tv_beauty_dresser_cosmetic_name);
            statusView = (TextView) itemView
                    .findViewById(AppResources.IdRes.tv_beauty_dresser_cosmetic_status);
            remainDaysView = (TextView) itemView
                    .findViewById(AppResources.IdRes.tv_beauty_dresser_cosmetic_remaindays);
            matchDegreeView = (TextView) itemView
                    .findViewById(AppResources.IdRes.tv_beauty_cosmetic_item_match_degree);
            decapIconView = (TextView) itemView
                    .findViewById(AppResources.IdRes.tv_dresser_item_decamp_icon);

            // Built once per holder and handed to the settings dialog both from the icon click and
            // from the long-press popup. It writes saved values into whatever item the holder is
            // bound to when the save arrives.
            settingListener = new DesserSettingDialogFragment.OnSettingChangedListener() {

                @Override
                public void onCleared() {
                }

                @Override
                public void onSaved(CosmeticItemVO item) {
                    // The bound item is patched and redrawn before the listener is told, so the
                    // row already shows the saved values even if the listener does nothing.
                    copyFields(item);

                    if (listener != null) {
                        // 通知上一层更新视图
                        listener.onUpdate(item);
                    }
                }

                /**
                 * 将item中状态属性复制给当前holder
                 * 
                 * @param vo
                 */
                private void copyFields(CosmeticItemVO vo) {
                    // Nothing is copied when the dialog returns no item or the holder has no bound
                    // item yet.
                    if (vo == null)
                        return;

                    if (cosmetic == null)
                        return;

                    // Only the remaining days, use status and opening time are copied; every other
                    // field of the bound item keeps its old value.
                    cosmetic.setRemainDays(vo.getRemainDays());
                    cosmetic.setUseStatus(vo.getUseStatus());
                    cosmetic.setDecapBeginTime(vo.getDecapBeginTime());

                    // 更新化妆品状态
                    updateStatus(cosmetic);

                    // 更新拆封状态
                    updateDecapState(cosmetic);
                }
            };

            initViews(itemView.getContext());

            // Only a NortadexActivity context gets this holder as a lifecycle listener; any other
            // context skips the registration.
            if (itemView.getContext() instanceof NortadexActivity) {
                ((NortadexActivity) itemView.getContext()).addLifecycleListener(this);
            }
        }

        /**
         * Every source shares this holder as its handler, so onClick tells the decap icon apart
         * from the other views by identity.
         */
        private void initViews(Context context) {
            // 监听事件
            matchLayout.setOnClickListener(this);
            picView.setOnClickListener(this);
            nameLayout.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            matchLayout.setOnLongClickListener(this);
            nameLayout.setOnLongClickListener(this);

            decapIconView.setOnClickListener(this);

            // 拍封icon
            decampedDrawable = ContextCompat.getDrawable(context,
                    AppResources.DrawableRes.beauty_dresser_decamped);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // here to its minimum size; with empty bounds the icon would not show.
            decampedDrawable.setBounds(0, 0, decampedDrawable.getMinimumWidth(),
                    decampedDrawable.getMinimumHeight());

            // 开瓶icon
            decampDrawable = ContextCompat.getDrawable(context,
                    AppResources.DrawableRes.beauty_dresser_decamp);
            decampDrawable.setBounds(0, 0, decampDrawable.getMinimumWidth(),
                    decampDrawable.getMinimumHeight());

            // 未激活时颜色
            inactiveColor = ContextCompat.getColor(context,
                    AppResources.Color2.color_7e7e7e_100);
            // 激活时颜色
            activeColor = ContextCompat.getColor(context,
                    AppResources.Color2.color_2ebc9a_100);
        }

        /**
         * 设置操作监听者
         * 
         * @param listener
         */
        public void setListener(CosmeticActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (cosmetic == null)
                return;

            // The decap icon opens the settings dialog. Any other clicked view opens the item's
            // page, using the cosmetic id first and the related item id as a fallback, and does
            // nothing when neither id is positive.
            if (v == decapIconView) {
                // 开封设置
                showDecapDialog();
            } else if (cosmetic.getItemId() > 0) {
                // 跳转到单品
                ModuleServiceManager.getCosmeticProvider().launch(v.getContext(),
                        cosmetic.getItemId());
            } else if (cosmetic.getRelItemId() > 0) {
                ModuleServiceManager.getItemProvider().launch(v.getContext(),
                        cosmetic.getRelItemId());
            }

        }

        private void updateDecapState(CosmeticItemVO item) {
            // An unopened item shows the open action with its icon in the active colour; otherwise
            // the opened label shows in the inactive colour.
            if (item.isUnDecaped()) {
                decapIconView.setCompoundDrawables(null, decampDrawable, null,
                        null);
                decapIconView.setText("开瓶");
                decapIconView.setTextColor(activeColor);
            } else {
                decapIconView.setCompoundDrawables(null, decampedDrawable, null,
                        null);
                decapIconView.setText("已开瓶");
                decapIconView.setTextColor(inactiveColor);
            }
        }

        /**
         * 显示开封设置对话框
         */
        private void showDecapDialog() {
            DesserSettingDialogFragment.show(itemView.getContext(), cosmetic,
                    settingListener);
        }

        @Override
        public boolean onLongClick(View v) {
            // The popup is always anchored on basicLayout, whichever view was pressed; returning
            // true consumes the long press, so no click follows it.
            showPopupMenu(basicLayout, listener, cosmetic, settingListener);
            return true;
        }

        /**
         * Use status 2 and use status 1 each get a coloured badge with an 8 dp rounded background
         * plus the remaining-days title.
         */
        private void updateStatus(CosmeticItemVO vo) {
            int status = vo.getUseStatus();

            Context context = BaseNortadexApplication.getInstance()
                    .getApplicationContext();
            switch (status) {
                case 2:
                    int bgColor = ContextCompat.getColor(context,
                            AppResources.Color2.color_ff6899_10);
                    DrawableUtils.setRoundRectBackground(statusView, bgColor,
                            ScreenUtils.dipToPx(context, 8));
                    statusView.setTextColor(ContextCompat.getColor(context,
                            AppResources.Color2.color_FF4E87_100));
                    statusView.setText("使用中");
                    // Concatenating with "" turns the title into a string whatever its type; a
                    // null title shows as the text null.
                    remainDaysView.setText("" + vo.getRemainDaysTitle());
                    break;

                case 1:
                    statusView.setText("已开瓶");
                    bgColor = ContextCompat.getColor(context,
                            AppResources.Color2.color_36d5b0_10);
                    DrawableUtils.setRoundRectBackground(statusView, bgColor,
                            ScreenUtils.dipToPx(context, 8));
                    statusView.setTextColor(ContextCompat.getColor(context,
                            AppResources.Color2.color_2ebc9a_100));
                    remainDaysView.setText("" + vo.getRemainDaysTitle());
                    break;

                // Text and background are cleared because holders are recycled and would otherwise
                // keep the previous row's badge.
                default:
                    statusView.setText("");
                    statusView.setBackground(null);
                    remainDaysView.setText("");
                    break;
            }
        }

        /**
         * showCategory comes from the adapter's run check, but the header also needs a non-empty
         * category name. A null item returns before anything changes, which leaves the earlier
         * item and views in place.
         */
        public void bind(CosmeticItemVO item, boolean showCategory) {
            if (item == null)
                return;

            cosmetic = item;

            if (showCategory && !TextUtils.isEmpty(item.getCategoryName())) {
                // 显示分组栏
                ImageLoader.loadPlain(categoryIcon, item.getCategoryIcon());
                categoryName.setText(item.getCategoryName());
                categoryLayout.setVisibility(View.VISIBLE);
            } else {
                // The header is hidden explicitly because a recycled holder may still show another
                // row's header.
                categoryLayout.setVisibility(View.GONE);
            }

            nameView.setText(item.getItemName());

            updateStatus(item);

            updateDecapState(item);

            ImageLoader.loadPlain(picView, item.getItemPic());

            // A positive score shows as a truncated whole number: 87.9 becomes 87, in the
            // AppTypefaces face at 22 dip. A zero or negative score hides the match area.
            if (item.getScore() > 0.0D) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf((int) item.getScore()));
                ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(itemView.getContext())),
                        0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(22, true), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The percent sign is appended after the spans are set. With
                // SPAN_INCLUSIVE_EXCLUSIVE a span's end does not grow over text inserted at it, so
                // the sign keeps the view's default font and size, giving 87% with a smaller sign.
                ssb.append("%");
                matchDegreeView.setText(ssb);
                matchLayout.setVisibility(View.VISIBLE);
            } else {
                matchLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onActivityCreate() {

        }

        @Override
        public void onActivityStart() {

        }

        @Override
        public void onActivityResume() {

        }

        @Override
        public void onActivityPause() {

        }

        /**
         * This is the only lifecycle callback with a body: it unregisters this holder from the
         * default EventBus.
         */
        @Override
        public void onActivityDestroy() {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds a popup in which only the delete entry is visible, because the opening entry and its
     * divider are hidden. It is placed 100 px left of the screen's horizontal centre and centred
     * vertically on the anchor's top edge; for example, an anchor top of 600 and a menu height of
     * 120 give y 540.
     */
    private static void showPopupMenu(View anchor, final CosmeticActionListener listener, final CosmeticItemVO item, final DesserSettingDialogFragment.OnSettingChangedListener settingListener) {
        final Context context = anchor.getContext();
        final View contentView = LayoutInflater.from(anchor.getContext())
                .inflate(AppResources.LayoutRes.beauty_dresser_decap_popup_menu, null);

        final TextView decapTxt = (TextView) contentView.findViewById(AppResources.IdRes.tvDresserPopupMenuDecap);
        final TextView deleteTxt = (TextView) contentView.findViewById(AppResources.IdRes.tvDresserPopupMenuDelete);

        final View split = contentView.findViewById(AppResources.IdRes.vSplitePopMenu);
        decapTxt.setVisibility(View.GONE);
        split.setVisibility(View.GONE);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Measuring with spec 0 (UNSPECIFIED) gives the content's natural height before the popup
        // is shown. The entries hidden above take no space in that height.
        popupWindow.getContentView().measure(0, 0);
        int popMenuHeight = popupWindow.getContentView().getMeasuredHeight();
        if (item.isUnDecaped()) {
            decapTxt.setText("开瓶");
        } else {
            decapTxt.setText("管理");
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        popupWindow.setFocusable(true);
        // Touches outside the focusable popup dismiss it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() / 2 - 100, location[1] - popMenuHeight / 2);
        decapTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                DesserSettingDialogFragment.show(context, item, settingListener);
            }
        });

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The negative button has no handler, so only the positive button reaches
                // onDelete.
                new CommonDialog.Builder(context).setCancelable(true)
                        .setCanceledOnTouchOutside(false).setTitle("确认要删除此护肤品吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onDelete(item);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }
}
