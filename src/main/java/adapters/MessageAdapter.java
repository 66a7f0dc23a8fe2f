package adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.core.bean.message.AttentionMessageVO;
import com.renvozo.nortadex.core.bean.message.BaseMessageVO;
import com.renvozo.nortadex.core.bean.message.CommentMessageVO;
import com.renvozo.nortadex.core.bean.message.LikesMessageVO;
import com.renvozo.nortadex.core.bean.message.SystemMessageVO;
import com.renvozo.nortadex.core.bean.message.TradeLogisticsMessageVO;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The messages of one kind, a row each: who or what it is about, its text, its time and a red mark
 * while it is unread. A tap on a row reaches the OnItemClickListener with its position.
 */
public class MessageAdapter extends BaseRecyclerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<BaseMessageVO> dataList = new ArrayList<>();
    private OnItemClickListener listener;

    public MessageAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<BaseMessageVO> getDataList() {
        return dataList;
    }

    /** The first page replaces the rows, a later one is added below them. */
    public void addData(List<? extends BaseMessageVO> list, boolean firstPage) {
        if (firstPage) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        final RowHolder holder = RowHolder.create(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position >= 0 && position < dataList.size()) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMessageVO message = dataList.get(position);
        String title = null;
        String text = null;
        if (message instanceof SystemMessageVO && ((SystemMessageVO) message).getContentObj() != null) {
            title = ((SystemMessageVO) message).getContentObj().title;
            text = ((SystemMessageVO) message).getContentObj().desc;
        } else if (message instanceof TradeLogisticsMessageVO && ((TradeLogisticsMessageVO) message).getContentObj() != null) {
            title = ((TradeLogisticsMessageVO) message).getContentObj().title;
            text = ((TradeLogisticsMessageVO) message).getContentObj().content;
        } else if (message instanceof LikesMessageVO && ((LikesMessageVO) message).getContentObj() != null) {
            title = ((LikesMessageVO) message).getContentObj().userNick;
            text = ((LikesMessageVO) message).getContentObj().content;
        } else if (message instanceof AttentionMessageVO && ((AttentionMessageVO) message).getContentObj() != null) {
            title = ((AttentionMessageVO) message).getContentObj().userNick;
            text = ((AttentionMessageVO) message).getContentObj().content;
        } else if (message instanceof CommentMessageVO && ((CommentMessageVO) message).getContentObj() != null) {
            title = ((CommentMessageVO) message).getContentObj().userNick;
            text = ((CommentMessageVO) message).getContentObj().commentDesc;
        }
        ((RowHolder) holder).bind(title, text, message.getBizTime(), 0);
        // an unread message shows the badge as a plain red mark
        ((RowHolder) holder).unread.setVisibility(message.getReadStatus() == BaseMessageVO.MESSAGE_STATUS_UNREAD ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getContentItemCount() {
        return dataList.size();
    }

    /** A message row (message_item): title, text, time and unread count. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final TextView time;
        final UnreadIndicatorView unread;

        public static RowHolder create(ViewGroup parent) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false));
        }

        RowHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_message_item_title);
            text = (TextView) itemView.findViewById(R.id.tv_message_text);
            time = (TextView) itemView.findViewById(R.id.tv_message_time);
            unread = (UnreadIndicatorView) itemView.findViewById(R.id.tv_message_unread);
        }

        /** No time (0) shows none; the count badge hides at 0. */
        public void bind(String title, String text, long time, int unreadCount) {
            this.title.setText(title);
            this.text.setText(text);
            this.time.setText(time > 0 ? DateUtils.formatTime(time) : "");
            unread.setUnreadCnt(unreadCount);
        }
    }
}
