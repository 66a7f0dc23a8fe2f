package com.renvozo.nortadex.home.topic;

import android.content.Context;
import android.widget.TextView;

import app.nortadex.common.TopicTextHelper;

import java.util.List;

/**
 * The names the product screens use for TopicTextHelper: text whose "{#}" placeholders take the
 * product's topics in order.
 */
public class TopicTextBuilder {

    public static CharSequence build(Context context, String source, List<String> topics, boolean tagClickable) {
        return TopicTextHelper.buildTopicSpannable(context, source, topics, tagClickable);
    }

    public static String build(String source, List<String> topics) {
        return TopicTextHelper.buildTopicTagText(source, topics);
    }

    public static void bindTopicText(TextView textView, String source, List<String> topics, boolean tagClickable) {
        TopicTextHelper.setTopicText(textView, source, topics, tagClickable);
    }
}
