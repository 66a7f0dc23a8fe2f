/*
 * Fills a RecyclerView, through a load-more base adapter, with question entries, each showing the
 * question and at most its first sub-comment as the answer. The adapter owns the entry list:
 * setItems replaces it and appendItems extends it. Each holder is built with the adapter's mode
 * and reply listener and is then bound to one entry. The mode decides which side's avatar and name
 * colour stand out, what the button says, and whether the button shows on answered or on
 * unanswered entries. Tapping the button opens an answer fragment, and a submitted answer is
 * reported to the adapter's listener.
 */
package torrotia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.datetime.DateUtils;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.BeautyQaAnswerFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import common.CollectionUtils;
import loadmore.BaseLoadMoreAdapter;
import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public class BeautyQaAdapter extends BaseLoadMoreAdapter {

    /**
     * A value of 1 selects one presentation and any other value selects the opposite one; setMode
     * and bind both branch on it.
     */
    private int mode;
    private List<TorroTiaQaVO> items = new ArrayList<>();
    /**
     * Holders copy this reference only when they are created, so holders made before it is set
     * keep a null listener.
     */
    private OnReplyListener listener;

    public BeautyQaAdapter(RecyclerView recyclerView, int mode) {
        super(recyclerView);
        this.mode = mode;
    }

    /**
     * Despite its name, this stores the reply listener. Call it before the list first lays out
     * rows so every holder receives it.
     */
    public void setLoadMoreListener(OnReplyListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty argument leaves the adapter empty. The elements are added to the adapter's
     * own list, so later adds or removals on the caller's list do not reach it.
     */
    public void setItems(List<TorroTiaQaVO> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * With 10 entries held and 5 appended, the insert is reported at position 10 with a count of
     * 5. A null argument is ignored, and an empty list reports a zero-length insert.
     */
    public void appendItems(List<TorroTiaQaVO> items) {
        if (items != null) {
            int size = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.beauty_dresser_qa_list_item_layout, parent, false);
        // Mode and listener are fixed on the holder here; bindDataItem does not set them again, so
        // they stay with the holder through recycling.
        QaViewHolder viewHolder = new QaViewHolder(view);
        viewHolder.setListener(listener);
        viewHolder.setMode(mode);
        return viewHolder;
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds a QaViewHolder for every view type.
        QaViewHolder qaHolder = (QaViewHolder) holder;
        qaHolder.bind(items.get(position));
    }

    @Override
    public int getDataItemCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public int getDataItemViewType(int positon) {
        // Every row uses the same view type, so one layout serves all entries.
        return 0;
    }

    public static class QaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UserFlagAvatarView askUserAvatar;
        private TextView askUserName;
        private TextView askTime;
        private TextView askContent;
        private LinearLayout answerLayout;
        private UserFlagAvatarView answerUserAvatar;
        private TextView answerUserName;
        private TextView answerTime;
        private TextView answerContent;
        private TextView replyButton;

        private Drawable[] icons;

        private int mode;

        /**
         * Remembered so that onClick passes the entry most recently bound to this row.
         */
        private TorroTiaQaVO qa;

        private OnReplyListener listener;

        public QaViewHolder(View itemView) {
            super(itemView);
            askUserAvatar = (UserFlagAvatarView) itemView.findViewById(AppResources.IdRes.iv_ask_user_pic);
            askUserName = (TextView) itemView.findViewById(AppResources.IdRes.tv_ask_user_name);
            askTime = (TextView) itemView.findViewById(AppResources.IdRes.tv_ask_time);
            askContent = (TextView) itemView.findViewById(AppResources.IdRes.tv_ask_content);
            answerLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.ll_answer);
            answerUserAvatar = (UserFlagAvatarView) itemView.findViewById(AppResources.IdRes.iv_answer_user_pic);
            answerUserName = (TextView) itemView.findViewById(AppResources.IdRes.tv_answer_user_name);
            answerTime = (TextView) itemView.findViewById(AppResources.IdRes.tv_answer_time);
            answerContent = (TextView) itemView.findViewById(AppResources.IdRes.tv_answer_content);
            replyButton = (TextView) itemView.findViewById(AppResources.IdRes.tv_btn);
            replyButton.setOnClickListener(this);
            loadIcons(itemView.getContext());
        }

        /**
         * Each drawable gets bounds equal to its minimum size, because a drawable with no bounds
         * set draws at zero size. All four are loaded again for every holder.
         */
        private void loadIcons(Context context) {
            int[] idRes = new int[]{AppResources.DrawableRes.beauty_dresser_qa_public_me_unanswered_icon, AppResources.DrawableRes.beauty_dresser_qa_public_me_answered_icon, AppResources.DrawableRes.animator_like_before, AppResources.DrawableRes.play_end_liked};
            icons = new Drawable[4];
            for (int i = 0; i < 4; i++) {
                Drawable drawable = ContextCompat.getDrawable(context, idRes[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                icons[i] = drawable;
            }
        }

        /**
         * Mode 1 shows the asker's avatar and darkens the asker's name while hiding the answerer's
         * avatar and greying the answerer's name. Any other mode reverses these and uses the other
         * button label.
         */
        public void setMode(int mode) {
            this.mode = mode;
            if (mode == 1) {
                askUserAvatar.setVisibility(View.VISIBLE);
                askUserName.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.color_111111_100));
                answerUserAvatar.setVisibility(View.GONE);
                answerUserName.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.color_888888_100));
                replyButton.setText("回复");
            } else {
                askUserAvatar.setVisibility(View.GONE);
                askUserName.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.color_888888_100));
                answerUserAvatar.setVisibility(View.VISIBLE);
                answerUserName.setTextColor(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.color_111111_100));
                replyButton.setText("继续提问");
            }
        }

        public void setListener(OnReplyListener listener) {
            this.listener = listener;
        }

        public void bind(TorroTiaQaVO qa) {
            if (qa == null) {
                return;
            }
            this.qa = qa;
            // The question date and the answer date use the same pattern, each formatted from a
            // millisecond timestamp.
            askTime.setText(DateUtils.formatDateMillis(qa.getCreateTime(), "yyyy－MM－dd"));
            askContent.setText(qa.getContent());
            // Mode 1 labels the question with its author's nick, and the other mode labels it with
            // the related user's nick. When the nick is missing, the text is left as it was.
            if (mode == 1) {
                if (qa.getUserBrief() != null && !TextUtils.isEmpty(qa.getUserBrief().getUserNick())) {
                    askUserName.setText(String.format("%s:", qa.getUserBrief().getUserNick()));
                }
            } else {
                if (qa.getRelatedUserBrief() != null && !TextUtils.isEmpty(qa.getRelatedUserBrief().getUserNick())) {
                    askUserName.setText(String.format("向%s提问:", qa.getRelatedUserBrief().getUserNick()));
                }
            }
            // Only the first sub-comment is shown as the answer; any further ones are not
            // displayed.
            List<TorroTiaQaVO> subComments = qa.getSubComments();
            if (CollectionUtils.isNotEmpty(subComments)) {
                answerLayout.setVisibility(View.VISIBLE);
                TorroTiaQaVO answer = subComments.get(0);
                answerTime.setText(DateUtils.formatDateMillis(answer.getCreateTime(), "yyyy－MM－dd"));
                answerContent.setText(answer.getContent());
                // In mode 1 the button shows only on unanswered entries, and in the other mode
                // only on answered ones. For example, an entry with one sub-comment hides the
                // button in mode 1 and shows it otherwise.
                if (mode == 1) {
                    answerUserName.setText("我回复:");
                    replyButton.setVisibility(View.GONE);
                } else {
                    // A missing user brief gives an empty name, but a brief with a null nick is
                    // formatted as "null:".
                    answerUserName.setText(answer.getUserBrief() != null ? String.format("%s:", answer.getUserBrief().getUserNick()) : "");
                    replyButton.setVisibility(View.VISIBLE);
                }
            } else {
                answerLayout.setVisibility(View.GONE);
                if (mode == 1) {
                    replyButton.setVisibility(View.VISIBLE);
                } else {
                    replyButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The item view's context must be a NortadexActivity, or the cast throws. The adapter
         * listener fires only after an answer is submitted, not on the click itself, and the
         * callback arguments are ignored.
         */
        @Override
        public void onClick(View v) {
            // The fragment receives the host activity's fragment manager, this holder's mode and
            // the bound entry; qa is null if bind has not yet run with a non-null entry.
            BeautyQaAnswerFragment.newInstance(((NortadexActivity) v.getContext()).getSupportFragmentManager(), mode, qa)
                    .setOnAnswerListener(new BeautyQaAnswerFragment.OnAnswerListener() {
                        @Override
                        public void onAnswered(int commentType, String content, long commentId) {
                            if (listener != null) {
                                listener.onReply();
                            }
                        }
                    });
        }
    }

    public interface OnReplyListener {

        void onReply();
    }
}
