/*
 * Binds hot topics into a flow layout of tag labels and wires each label's click to the listener.
 * The click is attached or removed at each bind according to selectable, so changing that flag
 * only affects labels once they are bound again. Size changes reported by the base adapter are
 * forwarded to the listener.
 */
package topictag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.bean.HotTopicBean;

import adapter.FlowAdapter;
import adapter.TagLabelView;

/**
 * The topic labels under a publish screen's text, "#name#" each; a tap hands the topic to the
 * listener while the labels are selectable.
 */
public class TopicTagAdapter extends FlowAdapter<HotTopicBean> {

    public interface TopicTagListener {
        void onTopicClick(HotTopicBean bean);

        /**
         * A default no-op, so listeners that only care about clicks need not implement it.
         */
        default void onItemSizeChanged(int position, int width, int height) {
        }
    }

    private boolean selectable;
    private TopicTagListener listener;

    public TopicTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(TopicTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View rootView, TagLabelView holder, final HotTopicBean data) {
        TextView name = holder.getView(R.id.tv_topic_name);
        name.setText("#" + data.getName() + "#");
        // Passing null clears a click listener left on a reused view by an earlier selectable
        // bind.
        rootView.setOnClickListener(!selectable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (listener != null) {
                    listener.onTopicClick(data);
                }
            }
        });
    }

    @Override
    public void onItemSizeChanged(int viewType, int width, int height) {
        if (listener != null) {
            listener.onItemSizeChanged(viewType, width, height);
        }
    }
}
