/*
 * Builds the message tab: a fixed list of five kind rows in KINDS order, filled from the
 * notify-message index, plus an overall unread count and the home cart badge. load decides
 * everything from the sign-in state. Signed out, it shows the login panel and clears the rows and
 * the count; signed in, it makes two independent requests that update the adapter and the count.
 * Pull-to-refresh, login, logout and MessageCountEvent all lead to load, and tapping a row opens
 * BaseMessageActivity for that row's kind.
 */
package com.renvozo.nortadex.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.message.NotifyMessageVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.message.activity.BaseMessageActivity;
import com.renvozo.nortadex.message.bean.BaseMessage;
import com.renvozo.nortadex.message.bean.SystemMessage;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import adapters.MessageAdapter;
import badge.UnreadBadgeUtils;
import events.MessageCountEvent;

import org.greenrobot.eventbus.Subscribe;

import recycler.BaseRecyclerAdapter;

/**
 * The message tab: a row for each kind of message (system, trade and logistics, likes, follows,
 * comments) with its latest message and unread count (message/index), and all unread messages
 * counted beside the title (message/unread); a row opens that kind's messages. Pulled down, or when
 * a push comes or a message is read (MessageCountEvent), it loads again. The cart icon and count
 * are the home tab's. Signed out, it shows the go-login panel instead, whose button signs in.
 */
public class MessageFragment extends BaseFragment implements OnRefreshListener {

    /** The kinds in the order of the tab. */
    private static final int[] KINDS = {BaseMessage.MESSAGE_TYPE_SYSTEM, BaseMessage.MESSAGE_TYPE_TRADE_LOGISTICS,
            BaseMessage.MESSAGE_TYPE_LIKES, BaseMessage.MESSAGE_TYPE_ATTENTION, BaseMessage.MESSAGE_TYPE_COMMENT};

    /**
     * These four views are assigned when ButterKnife.bind runs in onCreateViewProxy. They are not
     * private because the binding writes to them directly.
     */
    PullRefreshRecyclerView mPtrMessage;
    ImageView ivHomeCart;
    RelativeLayout mRlGoLogin;
    UnreadIndicatorView mTvHomeCartCount;

    private UnreadIndicatorView unreadCount;
    private KindAdapter adapter;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // The unread count view is looked up by hand rather than bound with the other views.
        unreadCount = (UnreadIndicatorView) rootView.findViewById(R.id.tv_message_unread_count);
        return rootView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        LoadMoreRecyclerView list = mPtrMessage.getContainerView();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KindAdapter(list);
        list.setAdapter(adapter);
        // The list always has the same five rows, so load-more is turned off and only
        // pull-to-refresh is handled.
        mPtrMessage.setSupportLoadMore(false);
        mPtrMessage.setOnRefreshListener(this);
        UnreadBadgeUtils.updateCartCount(ivHomeCart, mTvHomeCartCount);
    }

    @Override
    public void initData() {
        load();
    }

    /** Signed in, the kinds and counts are loaded; signed out, the go-login panel shows. */
    private void load() {
        boolean signedIn = AccountManager.getInstance().isLoggedIn();
        // Both views are toggled together, so exactly one of the login panel and the list is
        // visible.
        mRlGoLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mPtrMessage.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (!signedIn) {
            // Passing null resets the adapter to five placeholder rows, so the signed-out tab
            // keeps no earlier messages.
            adapter.setRows(null);
            unreadCount.setUnreadCnt(0);
            return;
        }
        // The index and the count are separate requests and either may finish first. Only the
        // index answer ends the refresh animation, on both success and error.
        ApiClient.getMessageApi().getNotifyMessages(0, 0).enqueue(new ApiCallback<List<NotifyMessageVO>>(this) {
            @Override
            public void onResult(List<NotifyMessageVO> rows, RetrofitException error) {
                mPtrMessage.finishRefresh();
                // On error the rows stay as they were; only the refresh animation ends.
                if (error == null) {
                    adapter.setRows(rows);
                }
            }
        });
        ApiClient.getMessageApi().getUnreadCount(0).enqueue(new ApiCallback<Integer>(this) {
            @Override
            public void onResult(Integer count, RetrofitException error) {
                // A failed count request returns no count, and the previous count stays shown.
                if (count != null) {
                    unreadCount.setUnreadCnt(count);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        load();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_home_cart:
                // as on the home tab: signed out, the cart opens once signed in
                if (!AccountManager.getInstance().isLoggedIn()) {
                    // The layout id doubles as the login request code, so onLogin can tell that
                    // the cart icon led to the sign-in.
                    requestLogin(R.layout.shopcart_activity);
                    return;
                }
                ShopcartActivity.start(v.getContext());
                break;
            case R.id.btn_message_go_login:
                requestLogin();
                break;
        }
    }

    @Override
    protected void onLogin(int requestCode) {
        load();
        // Only a login requested from the cart icon goes on to open the cart. A login with any
        // other request code only reloads the tab.
        if (requestCode == R.layout.shopcart_activity) {
            ShopcartActivity.start(getActivity());
        }
    }

    @Override
    protected void onLogout() {
        // After sign-out the cart badge is refreshed along with the tab's contents.
        UnreadBadgeUtils.updateCartCount(ivHomeCart, mTvHomeCartCount);
        load();
    }

    /** A push came or a message was read: the counts load again. */
    @Subscribe
    public void onEvent(MessageCountEvent event) {
        load();
    }

    @Subscribe
    public void onEvent(ShopCartEvents event) {
        // A cart change only refreshes the badge; the messages are not reloaded.
        UnreadBadgeUtils.updateCartCount(ivHomeCart, mTvHomeCartCount);
    }

    /** A row for each kind: the index's row of that kind, or an empty one. */
    static class KindAdapter extends BaseRecyclerAdapter {
        /**
         * After setRows it always holds exactly one row per entry of KINDS, in KINDS order.
         */
        private final List<SystemMessage> rows = new ArrayList<>();

        KindAdapter(RecyclerView recyclerView) {
            super(recyclerView);
            // Filling placeholders here means the tab shows five empty kind rows before the first
            // answer arrives.
            setRows(null);
        }

        void setRows(List<? extends SystemMessage> index) {
            rows.clear();
            // For each kind, a placeholder built with that kind is used unless the index has a row
            // of the same type. When the index holds several rows of one type, the last one wins,
            // and rows of types outside KINDS are dropped. For example, an index with only a likes
            // row gives four placeholders, with the likes row third.
            for (int kind : KINDS) {
                SystemMessage row = new SystemMessage(kind);
                if (index != null) {
                    for (SystemMessage indexed : index) {
                        if (indexed.getType() == kind) {
                            row = indexed;
                        }
                    }
                }
                rows.add(row);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = MessageAdapter.RowHolder.create(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the row is being removed or rebound,
                    // and the tap is ignored then.
                    if (holder.getAdapterPosition() >= 0) {
                        BaseMessageActivity.start(v.getContext(), rows.get(holder.getAdapterPosition()).getType());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            SystemMessage row = rows.get(position);
            String[] kinds = holder.itemView.getResources().getStringArray(R.array.message_kinds);
            // A placeholder has no content, so its row shows the message_kind_empty text instead.
            String text = row.getContent() != null ? row.getContent() : holder.itemView.getResources().getString(R.string.message_kind_empty);
            ((MessageAdapter.RowHolder) holder).bind(kinds[row.getType() - 1], text, row.getBizTime(), row.getUnRead());
        }

        @Override
        public int getContentItemCount() {
            return rows.size();
        }
    }
}
