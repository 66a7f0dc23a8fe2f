/*
 * Turns post text with "{#}" placeholders into display text in which each placeholder becomes a
 * "#name#" topic tag. The nth placeholder takes the nth param. Params come in two shapes:
 * "id,name" strings, used by the methods that scan one character at a time, and FeedTopicVO lists,
 * used by the methods that search with indexOf. The spannable builders attach a ClickableSpan to
 * each tag, drawn bold in the topic colour with no underline, that opens topic detail through the
 * content provider. setTopicText and setFeedTopicText put the result on a TextView and set
 * LinkMovementMethod so that touches reach those spans.
 */
package app.nortadex.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.typeface.AppTypefaces;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import java.util.List;

public class TopicTextHelper {
    public static void setTopicText(TextView tv, String content, List<String> params, boolean tagClickable) {
        tv.setText(buildTopicSpannable(tv.getContext(), content, params, tagClickable));
        // The spans are attached either way. Without the movement method, touches are not sent to
        // them, and their onClick also checks the same flag.
        if (tagClickable) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setFeedTopicText(TextView tv, String content, List<FeedTopicVO> params, boolean tagClickable) {
        tv.setText(buildFeedTopicSpannable(tv.getContext(), content, params, tagClickable));
        if (tagClickable) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static String wrapTopicTag(String topicName) {
        // For example, "lip" becomes "#lip#".
        return "#" + topicName + "#";
    }

    /**
     * Each placeholder takes the next param and becomes "#name# ", preceded by a space once
     * anything has been written. Example: "a{#}b" with ["7,lip"] gives "a #lip# b". A placeholder
     * without a param is dropped; a '{' that does not start a placeholder is kept as text.
     */
    public static String buildTopicTagText(String source, List<String> params) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        // length counts the characters written so far. It is used only to decide whether a tag
        // needs a leading space.
        int length = 0;
        int paramIndex = 0;
        while (index < source.length()) {
            if (source.charAt(index) == '{') {
                if (isTopicTagAt(source, index)) {
                    if (params != null && params.size() > paramIndex) {
                        String param = params.get(paramIndex++);
                        int commaIndex = param.indexOf(",");
                        // A param with no comma is still used up, so the next placeholder takes
                        // the next param, and this placeholder writes nothing.
                        if (commaIndex == -1) {
                            index += 3;
                            continue;
                        }
                        String topicId = param.substring(0, commaIndex);
                        String name = param.substring(commaIndex + 1);
                        int offset = 0;
                        if (length != 0) {
                            sb.append(' ');
                            offset++;
                        }
                        sb.append('#');
                        sb.append(name);
                        offset++;
                        offset += name.length();
                        sb.append('#');
                        sb.append(' ');
                        offset += 2;
                        length += offset;
                        index += 3;
                    } else {
                        index += 3;
                    }
                } else {
                    sb.append(source.charAt(index));
                    length++;
                    index++;
                }
            } else {
                sb.append(source.charAt(index));
                length++;
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Replaces every "{#}" with "#name#" and adds no spaces. Once the topics run out, each further
     * placeholder becomes "##". For example, "a{#}b{#}" with the single topic "lip" gives
     * "a#lip#b##". The first match writes "a" and "#lip#" and leaves "b{#}", and the second writes
     * "b" and "##".
     */
    public static String replaceTopicPlaceholders(String text, List<FeedTopicVO> topics) {
        StringBuilder sb = new StringBuilder();
        int index;
        int topicIndex = 0;
        String tempText = text;
        while ((index = tempText.indexOf(UGC_TOPIC)) != -1) {
            sb.append(tempText.substring(0, index));
            // The 3 skips the placeholder and matches the length of UGC_TOPIC.
            tempText = tempText.substring(index + 3, tempText.length());
            sb.append("#");
            String topicName = "";
            if (topics != null && topicIndex < topics.size()) {
                topicName = topics.get(topicIndex).getName();
            }
            sb.append(topicName);
            sb.append("#");
            topicIndex++;
        }
        sb.append(tempText);
        return sb.toString();
    }

    /**
     * Uses the same scan and the same param rules as buildTopicTagText, but writes no spaces
     * around tags. For example, "a{#}b" with ["7,lip"] gives "a#lip#b".
     */
    public static String buildPlainTopicText(String source, List<String> params) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int paramIndex = 0;
        while (index < source.length()) {
            if (source.charAt(index) == '{') {
                if (isTopicTagAt(source, index)) {
                    if (params != null && params.size() > paramIndex) {
                        String param = params.get(paramIndex++);
                        int commaIndex = param.indexOf(",");
                        if (commaIndex == -1) {
                            index += 3;
                            continue;
                        }
                        String name = param.substring(commaIndex + 1);
                        sb.append('#');
                        sb.append(name);
                        sb.append('#');
                        index += 3;
                    } else {
                        index += 3;
                    }
                } else {
                    sb.append(source.charAt(index));
                    index++;
                }
            } else {
                sb.append(source.charAt(index));
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Builds the same text as buildTopicTagText, with a clickable span over each tag. offset
     * always equals the builder's length, so each span starts where its tag starts. For example,
     * "a{#}b" with ["7,lip"] writes "a" (offset 1), then " #lip# " with a spanLength of 1+1+3+2 =
     * 7, which gives a span over [1,8), then "b".
     */
    public static CharSequence buildTopicSpannable(Context context, String source, List<String> params, boolean tagClickable) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int index = 0;
        int offset = 0;
        int paramIndex = 0;
        while (index < source.length()) {
            if (source.charAt(index) == '{') {
                if (isTopicTagAt(source, index)) {
                    if (params != null && params.size() > paramIndex) {
                        String param = params.get(paramIndex++);
                        int commaIndex = param.indexOf(",");
                        if (commaIndex == -1) {
                            index += 3;
                            continue;
                        }
                        long topicId;
                        try {
                            topicId = Long.parseLong(param.substring(0, commaIndex));
                        } catch (NumberFormatException e) {
                            // A non-numeric id still shows the tag. A click then opens topic
                            // detail with -1.
                            topicId = -1;
                            Debug.i(e.getMessage());
                        }
                        String name = param.substring(commaIndex + 1);
                        int spanLength = 0;
                        if (offset != 0) {
                            stringBuilder.append(' ');
                            spanLength++;
                        }
                        stringBuilder.append('#');
                        stringBuilder.append(name);
                        spanLength++;
                        spanLength += name.length();
                        stringBuilder.append('#');
                        stringBuilder.append(' ');
                        spanLength += 2;
                        // Copies the id into an effectively final local so the anonymous span can
                        // capture it.
                        long finalTopicId = topicId;
                        stringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (tagClickable) {
                                    ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(widget.getContext(), finalTopicId);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setFakeBoldText(true);
                                // The colour and typeface are looked up on each redraw, using the
                                // context passed in when the text was built.
                                ds.setColor(ContextCompat.getColor(context, ResourceIds.ColorRes.common_topic_color));
                                ds.setTypeface(AppTypefaces.loadRegularTypeface(context));
                                ds.setUnderlineText(false);
                            }
                        }, offset, offset = offset + spanLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        index += 3;
                    } else {
                        index += 3;
                    }
                } else {
                    stringBuilder.append(source.charAt(index));
                    index++;
                    offset++;
                }
            } else {
                stringBuilder.append(source.charAt(index));
                index++;
                offset++;
            }
        }
        return stringBuilder;
    }

    public static CharSequence buildFeedTopicSpannable(Context context, String source, List<FeedTopicVO> params, boolean tagClickable) {
        return buildFeedTopicSpannableWithListener(context, source, params, tagClickable, null);
    }

    /**
     * Builds the text piece by piece, so offset and the builder's length stay equal. Each tag's
     * span covers "#name#" only. When a listener is given, each stretch of plain text, including
     * an empty one, gets its own span that calls the listener. For example, "a{#}b" with the topic
     * "lip" gives a listener span over [0,1), a tag span over [1,6) and a listener span over
     * [6,7).
     */
    public static CharSequence buildFeedTopicSpannableWithListener(Context context, String source, List<FeedTopicVO> params, boolean tagClickable, final View.OnClickListener listener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String tempText = source;
        if (TextUtils.isEmpty(source)) {
            // A null or empty source yields empty text. With a listener, it still gets one empty
            // span at 0.
            tempText = "";
        }
        int index;
        int offset = 0;
        int paramIndex = 0;
        while ((index = tempText.indexOf(UGC_TOPIC)) != -1) {
            // index is measured in the remaining text, and offset is the builder's length before
            // this piece, so their sum is where the '#' will go.
            int tagStart = offset + index;
            String clickText = tempText.substring(0, index);
            int clickStart = stringBuilder.length();
            int clickEnd = clickText.length() + clickStart;
            stringBuilder.append(clickText);
            if (listener != null) {
                setTopicClickSpan(context, stringBuilder, clickStart, clickEnd, listener);
            }
            tempText = tempText.substring(index + UGC_TOPIC_LENGTH, tempText.length());
            stringBuilder.append("#");
            String topicName = "";
            // With no matching topic, the tag shows as "##" and a click opens topic id 0.
            long topicId = 0;
            if (params != null && paramIndex < params.size()) {
                topicName = params.get(paramIndex).getName();
                topicId = params.get(paramIndex).getId();
            }
            stringBuilder.append(topicName);
            stringBuilder.append("#");
            // The end of the tag is its start, plus the name, plus the two '#' marks.
            offset = topicName.length() + tagStart + 2;
            paramIndex++;
            long finalTopicId = topicId;
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (tagClickable) {
                        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(widget.getContext(), finalTopicId);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setFakeBoldText(true);
                    ds.setColor(ContextCompat.getColor(context, ResourceIds.ColorRes.common_topic_color));
                    ds.setTypeface(AppTypefaces.loadRegularTypeface(context));
                    ds.setUnderlineText(false);
                }
            }, tagStart, offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int tailEnd = stringBuilder.length();
        // tailEnd is the builder's length after the tail is appended, and the tail's span starts
        // at tailEnd minus the tail's length.
        tailEnd += tempText.length();
        stringBuilder.append(tempText);
        if (listener != null) {
            setTopicClickSpan(context, stringBuilder, tailEnd - tempText.length(), tailEnd, listener);
        }
        return stringBuilder;
    }

    /**
     * 一般文本点击事件
     */
    private static void setTopicClickSpan(Context context, SpannableStringBuilder spannableStringBuilder, int start, int end, final View.OnClickListener listener) {
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null == listener) {
                    return;
                }
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Plain text is drawn not bold and in the light typeface, in the same colour as
                // the bold tags.
                ds.setFakeBoldText(false);
                ds.setColor(ContextCompat.getColor(context, ResourceIds.ColorRes.common_topic_color));
                ds.setTypeface(AppTypefaces.loadLightTypeface(context));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private static boolean isTopicTagAt(String source, int index) {
        // Three characters must remain from index. If they do not, a '{' near the end, as in
        // "ab{#", is kept as text.
        if (index + 2 >= source.length()) {
            return false;
        }
        return (source.charAt(index) == '{' && source.charAt(index + 1) == '#'
                && source.charAt(index + 2) == '}');
    }

    private static final String UGC_TOPIC = "{#}";
    /**
     * Equal to the length of UGC_TOPIC. The scanning methods use a literal 3 for the same step.
     */
    private static final int UGC_TOPIC_LENGTH = 3;
}
