/*
 * Shows at most two reply lines under a comment, each a single TextView inflated from a layout and
 * wired to the click listener passed in. setReplies replaces the backing list and addReply puts a
 * new reply at the front. Both redraw every row, so because of the two-row cap a new reply pushes
 * the older visible one out of view.
 */
package melmeria.detail;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.core.bean.melmeria.CommonCommitVO;

import app.graphics.ColorUtils;
import common.CollectionUtils;
import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter {
    private List<CommonCommitVO> replies = new ArrayList<>();
    private View.OnClickListener clickListener;

    public CommentReplyAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ReplyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ReplyViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

        /**
         * When the reply has a non-empty nick, the text becomes nick, colon, content, and only the
         * nick characters are colored. For nick "Ann" and content "hi" the text is "Ann:hi", with
         * the color over indices 0 to 3. Otherwise only the content is shown.
         */
        private void bind(CommonCommitVO vo) {
            CommonCommitVO.User user = vo.getUserBrief();
            String content = vo.getContent();
            if (user != null && !TextUtils.isEmpty(user.getUserNick())) {
                SpannableStringBuilder sb = new SpannableStringBuilder(user.getUserNick() + ":" + content);
                ForegroundColorSpan foregroundColorSpan =
                        new ForegroundColorSpan(ColorUtils.getColor(AppResources.Color2.warmPink));
                sb.setSpan(foregroundColorSpan, 0, user.getUserNick().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(sb);
            } else {
                textView.setText(content);
            }
        }
    }

    public void setReplies(List<CommonCommitVO> list) {
        // null or empty input clears the replies
        replies.clear();
        if (!CollectionUtils.isEmpty(list)) {
            replies.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_reply_item, parent, false);
        // Every row shares the one listener given to the constructor, so a tap on any reply runs
        // the same action.
        view.setOnClickListener(clickListener);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReplyViewHolder) {
            ((ReplyViewHolder) holder).bind(replies.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at two whatever the list holds: three replies give 2, one gives 1,
        // none gives 0.
        return replies.size() <= 2 ? replies.size():2;
    }

    public void addReply(CommonCommitVO vo) {
        // Index 0 makes the newest reply the first visible row.
        replies.add(0, vo);
        notifyDataSetChanged();
    }
}
