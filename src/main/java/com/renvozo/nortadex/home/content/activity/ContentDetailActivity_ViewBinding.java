/*
 * Wires a ContentDetailActivity's view fields to the views found under a source view, and routes
 * taps on the collect, like and send views to the activity's onViewClick. The constructor does
 * every lookup and listener setup in one pass. unbind reverses it by nulling each field and
 * detaching the three click listeners, after which the binding is spent. Binding runs on the UI
 * thread, and a second unbind throws instead of doing nothing.
 */
package com.renvozo.nortadex.home.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.renvozo.nortadex.R;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class ContentDetailActivity_ViewBinding<T extends ContentDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled. It is null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listener; the matching activity fields hold typed casts
     * of these same views.
     */
    private View collectView;
    private View likeView;
    private View sendView;

    @UiThread
    public ContentDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if source lacks the id or the view is of
        // another type, and the quoted text names the field in that message.
        target.mPtrContent = Utils.findRequiredViewAsType(source, R.id.ptr_content, "field 'mPtrContent'", PullRefreshRecyclerView.class);
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_home_content_collect, "field 'mIvCollect'", ImageView.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_home_content_collect, "field 'mTvCollect'", TextView.class);

        // Found as a plain View first because it serves both as a field and as a click source;
        // castView then checks its type for the field.
        View view = Utils.findRequiredView(source, R.id.ll_home_content_collect_layout, "field 'mLlCollect' and method 'onViewClick'");
        target.mLlCollect = Utils.castView(view, R.id.ll_home_content_collect_layout, "field 'mLlCollect'", LinearLayout.class);
        collectView = view;
        // DebouncingOnClickListener filters rapid repeat taps. All three clickable views share the
        // single onViewClick handler, which must tell them apart by the view passed in.
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_home_content_like, "field 'mIvLike'", ImageView.class);
        target.mTvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tv_home_content_like_cnt, "field 'mTvLikeCnt'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_home_content_like_layout, "field 'mLlLike' and method 'onViewClick'");
        target.mLlLike = Utils.castView(view, R.id.ll_home_content_like_layout, "field 'mLlLike'", LinearLayout.class);
        likeView = view;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'",
                KPSwitchRootRelativeLayout.class);
        target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'",
                KPSwitchPanelRelativeLayout.class);
        target.mContentDetailEmojiWrapper = Utils.findRequiredViewAsType(source,
                R.id.content_detail_emoji_wrapper, "field 'mContentDetailEmojiWrapper'",
                EmojiContainer.class);
        target.mSendEdt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'mSendEdt'", EditText.class);
        target.mPlusIv = Utils.findRequiredViewAsType(source, R.id.iv_common_comment_emoj, "field 'mPlusIv'",
                ImageView.class);
        // mInputBarLayout and mFooterLayout are bound as plain Views, so no type check is made on
        // them.
        target.mInputBarLayout = Utils.findRequiredView(source, R.id.sendMsgLayout, "field 'mInputBarLayout'");
        target.mInputLabel = Utils.findRequiredViewAsType(source, R.id.label_input, "field 'mInputLabel'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onViewClick'");
        target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'",
                TextView.class);
        sendView = view;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

        target.mSendEditNumberWarn = Utils.findRequiredViewAsType(source, R.id.tv_common_comment_number_hint,
                "field 'mSendEditNumberWarn'", TextView.class);
        target.mFooterLayout = Utils.findRequiredView(source, R.id.content_footer_layout, "field 'mFooterLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrContent = null;
        target.mIvCollect = null;
        target.mTvCollect = null;
        target.mLlCollect = null;
        target.mIvLike = null;
        target.mTvLikeCnt = null;
        target.mLlLike = null;
        target.mRootLayout = null;
        target.mPanelRoot = null;
        target.mContentDetailEmojiWrapper = null;
        target.mSendEdt = null;
        target.mPlusIv = null;
        target.mInputBarLayout = null;
        target.mInputLabel = null;
        target.mSendBtn = null;
        target.mSendEditNumberWarn = null;
        target.mFooterLayout = null;

        // The listeners are removed as well as the fields, because each anonymous listener holds
        // the activity and would keep it reachable from the views.
        collectView.setOnClickListener(null);
        collectView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        sendView.setOnClickListener(null);
        sendView = null;

        this.target = null;
    }
}
