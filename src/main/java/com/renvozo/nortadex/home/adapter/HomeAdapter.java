/*
 * Builds the home list's rows from three header models and a feed. Each setter stores its part and
 * calls rebuild, which clears the shared items list and refills it in a fixed order: topics,
 * recommendation cards, hot topics, then the feed, and then redraws everything. A header model is
 * added only when its list is non-empty, and the recommendation cards only when there are at least
 * two. The nested TextRowDelegate draws topic, hot-topic, subject and item-post rows as one line
 * of text, with each topic turned into a tag. setActive(false) pauses the players that
 * VideoManager lists.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nortadex.common.TopicTextHelper;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DelegatesAdapter;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ConversationModel;
import com.renvozo.nortadex.home.bean.ConversationVO;
import com.renvozo.nortadex.home.bean.HomeRecommendModel;
import com.renvozo.nortadex.home.bean.HomeRecommendVO;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.SpecialTopicModel;
import com.renvozo.nortadex.home.bean.TopicBean;
import com.renvozo.nortadex.home.bean.TopicRecommentModel;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.home.delegate.PictureProductAdapterDelegate;
import com.renvozo.nortadex.home.delegate.RecommendAdapterDelegate;
import com.renvozo.nortadex.home.delegate.VideoProductAdapterDelegate;
import com.renvozo.nortadex.home.subjects.SubjectListActivity;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.nortadex.video.VideoManager;

import java.util.ArrayList;
import java.util.List;

import related.RelatedItemsCallback;

/**
 * The home list: the header (editors' topics, recommend cards, hot topics), then the feed. Each
 * row goes to the first delegate that takes it; the rows the feed has no card for (topics, a
 * subject, an item post) show as a line of text that opens what they name.
 */
public class HomeAdapter extends DelegatesAdapter<DisplayableItem> {

    /**
     * The header parts are kept apart from the feed so that any setter can rebuild items from
     * scratch; each one stays null until its setter runs.
     */
    private TopicRecommentModel topics;
    private HomeRecommendModel recommends;
    private ConversationModel conversations;
    /**
     * Holds only the feed rows. items is rebuilt from this list plus the header models, so the
     * feed is never read back out of items.
     */
    private final List<DisplayableItem> feed = new ArrayList<>();
    /**
     * This value is only stored here and returned by isActive; setActive does the pausing itself.
     */
    private boolean active;

    /**
     * The RecyclerView goes to the base class. The fragment and the related-items callback go only
     * to the two product delegates.
     */
    public HomeAdapter(RecyclerView recyclerView, RelatedItemsCallback relatedItemsCallback, AttentionFragment fragment) {
        super(recyclerView);
        delegates.add(new RecommendAdapterDelegate());
        delegates.add(new PictureProductAdapterDelegate(fragment, relatedItemsCallback));
        delegates.add(new VideoProductAdapterDelegate(fragment, relatedItemsCallback));
        delegates.add(new TextRowDelegate());
    }

    /**
     * Replaces the topics and the whole feed. The feed is copied into the adapter's own list, so
     * later changes to the caller's list do not reach it. Recommendation cards and conversations
     * are kept as they are.
     */
    public void setItems(TopicRecommentModel topics, List<DisplayableItem> feed) {
        this.topics = topics;
        this.feed.clear();
        this.feed.addAll(feed);
        rebuild();
    }

    /**
     * Adds a page to the end of the feed. The header rows are worked out again, and the whole list
     * redraws, not only the new range.
     */
    public void appendItems(List<DisplayableItem> more) {
        feed.addAll(more);
        rebuild();
    }

    /**
     * Wraps the cards in a new model on each call. With fewer than two cards, or a null list,
     * rebuild leaves the card row out.
     */
    public void setHomeRecommends(List<HomeRecommendVO> list) {
        recommends = new HomeRecommendModel();
        recommends.setRecommendList(list);
        rebuild();
    }

    public void setConversations(List<ConversationVO> list) {
        conversations = new ConversationModel();
        conversations.setConversationList(list);
        rebuild();
    }

    /**
     * Example: topics with 3 entries, 1 card, an empty conversation list and 10 feed rows give 11
     * items. That is the topics row followed by the 10 feed rows; the single card fails the size
     * >= 2 test. notifyDataSetChanged runs last, so the view only sees the finished list.
     */
    private void rebuild() {
        items.clear();
        if (topics != null && topics.getTopicList() != null && !topics.getTopicList().isEmpty()) {
            items.add(topics);
        }
        if (recommends != null && recommends.getRecommendList() != null && recommends.getRecommendList().size() >= 2) {
            items.add(recommends);
        }
        if (conversations != null && conversations.getConversationList() != null && !conversations.getConversationList().isEmpty()) {
            items.add(conversations);
        }
        items.addAll(feed);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. It is cleared and refilled on every rebuild, so a caller
     * holding on to it sees those changes.
     */
    public List<DisplayableItem> getItems() {
        return items;
    }

    /**
     * The count includes the header rows as well as the feed rows.
     */
    public int getDataCount() {
        return items.size();
    }

    /**
     * While inactive (the tab is stopped) no video of the list keeps playing.
     */
    public void setActive(boolean active) {
        this.active = active;
        // Turning active on starts nothing. Only the switch to inactive acts, by calling
        // pauseIfPlaying on every player that VideoManager returns.
        if (!active) {
            for (NortaDexVideoPlayer player : VideoManager.getInstance().getPlayers()) {
                player.pauseIfPlaying();
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The rows without a card of their own: one line of text each, opening what it names.
     */
    static class TextRowDelegate implements AdapterDelegate<List<DisplayableItem>> {

        @Override
        public boolean isForViewType(List<DisplayableItem> items, int position) {
            // Accepts the two header models and the two feed types that are drawn here as text.
            DisplayableItem item = items.get(position);
            return item instanceof TopicRecommentModel || item instanceof ConversationModel
                    || item instanceof SpecialTopicModel || item instanceof ProductContentModel.ProductItemModel;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_text_row_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder) {
            final DisplayableItem item = items.get(position);
            TextView text = (TextView) holder.itemView.findViewById(R.id.tv_home_text_row);
            // line collects the row's text. For topic rows it holds one {#} marker per topic, and
            // the markers pair in order with the entries of topics.
            StringBuilder line = new StringBuilder();
            // a row of topics: a tag each ("{#}" taking "id,name"), which opens the topic's page
            List<String> topics = new ArrayList<>();
            // Example: two topics with ids 7 and 9 give line "{#}{#}" and topics "7,<first title>"
            // and "9,<second title>".
            if (item instanceof TopicRecommentModel) {
                for (TopicBean topic : ((TopicRecommentModel) item).getTopicList()) {
                    topics.add(topic.getId() + "," + topic.getTitle());
                    line.append("{#}");
                }
            } else if (item instanceof ConversationModel) {
                for (ConversationVO conversation : ((ConversationModel) item).getConversationList()) {
                    topics.add(conversation.getId() + "," + conversation.getName());
                    line.append("{#}");
                }
            } else if (item instanceof SpecialTopicModel) {
                line.append(((SpecialTopicModel) item).getSubjectVO().getConverTitle());
            } else {
                ProductContentModel.ProductItemModel product = (ProductContentModel.ProductItemModel) item;
                // A post with an empty description adds nothing here. Otherwise the filtered
                // description is appended, not the raw one that was tested.
                line.append(TextUtils.isEmpty(product.getProductVO().getDescription()) ? "" : product.getProductVO().getFilterDescription());
                ItemBrief brief = product.getItemBrief();
                // The item's name follows after two spaces, but only when the post carries an item
                // brief.
                if (brief != null) {
                    line.append("  ").append(brief.getProductNameZH());
                }
            }
            // Subject rows, item-post rows and topic rows with an empty list are set as plain
            // text. Otherwise TopicTextHelper turns each marker into its tag.
            if (topics.isEmpty()) {
                text.setText(line);
            } else {
                TopicTextHelper.setTopicText(text, line.toString(), topics, true);
            }
            // A new listener is set on every bind, replacing the one from whatever row this holder
            // showed before. A SpecialTopicModel row opens the subject list whichever subject it
            // holds.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof SpecialTopicModel) {
                        SubjectListActivity.start(v.getContext());
                    } else if (item instanceof ProductContentModel) {
                        ContentDetailActivity.launch(v.getContext(), ((ProductContentModel) item).getProductVO().getId());
                    }
                }
            });
        }
    }
}
