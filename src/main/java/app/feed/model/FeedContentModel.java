/*
 * Container with public fields that TopicDelegate matches and passes whole to InfoHolder. It
 * groups text, an index and total, plan and topic lists, and a timestamp.
 */
package app.feed.model;

import com.renvozo.nortadex.core.bean.feed.FeedPlanInfoVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import java.util.List;

public class FeedContentModel {
    public String content;
    public String title;
    public int index;
    public int total;
    public List<FeedPlanInfoVO> plans;
    public List<FeedTopicVO> topics;
    public long timestamp;
}
