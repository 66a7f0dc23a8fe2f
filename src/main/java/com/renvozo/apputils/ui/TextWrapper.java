/*
 * Splits text into lines that fit a pixel width measured with a Paint, and assembles styled text.
 * wrapText splits on whitespace and passes words that fit straight to addWordToLine, cutting
 * over-wide words into pieces with breakWord first. addWordToLine builds the current line in
 * lineWord and moves it into msgline once adding a word would reach the width. fillMarkers and
 * buildSpannable stand apart from wrapping: one replaces {#} markers with #...# text taken from a
 * list, and the other concatenates text pieces, attaching each piece's spans to its own range.
 */
package com.renvozo.apputils.ui;

import android.graphics.Paint;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文字断行
 */

public class TextWrapper {

    /**
     * 断行
     * @param content 原始文本
     * @param maxTextLength 断行后每行最大长度
     * @param paint TextView 的 TextPaint
     * @return 断行后的文本
     */
    public static List<String> wrapText(String content, float maxTextLength, Paint paint) {

        // msgline collects finished lines, and lineWord holds the words of the line being built;
        // addWordToLine updates both on every call in the loop.
        ArrayList<String> msgline = new ArrayList<>();
        ArrayList<String> lineWord = new ArrayList<>();
        // Splitting on a single whitespace char means runs of spaces produce empty words, which
        // are still added to lines.
        String[] words = content.split("\\s");

        for (String word : words) {
            // A word whose width equals maxTextLength fails this strict test and goes to
            // breakWord, which returns it whole because its own test uses <=.
            if (paint.measureText(word) < maxTextLength) {
                addWordToLine(maxTextLength, paint, msgline, lineWord, word);
            } else {
                for (String cutWord : breakWord(word, maxTextLength, paint)) {
                    addWordToLine(maxTextLength, paint, msgline, lineWord, cutWord);
                }
            }
        }

        // The last, still open line is flushed here; without this step the final words would never
        // reach msgline.
        if (!lineWord.isEmpty()) {
            msgline.add(TextUtils.join(" ", lineWord));
        }

        return msgline;
    }

    /**
     * 字数超过一行得长度，进行断句
     *
     * @param msg           带断句的文本
     * @param maxTextLength 断行后每行最大长度
     * @param paint         TextView 的 TextPaint
     * @return 断句后的片段
     */
    public static List<String> breakWord(String msg, float maxTextLength, Paint paint) {
        // Empty input, or input that already fits, comes back as a single-element list.
        if (TextUtils.isEmpty(msg) || paint.measureText(msg) <= maxTextLength) {
            return Collections.singletonList(msg);
        }
        List<String> words = new ArrayList<>();
        int preCursor = 0;
        int cursor = 1;
        // Trace with each char measuring 10 and maxTextLength 25 on "abcdef": "abc" reaches 30, so
        // "ab" is emitted and preCursor moves to 2. Next, "cde" emits "cd". At the end "ef" is
        // added, giving ab, cd, ef.
        while (cursor <= msg.length()) {
            //包含本次循环的最后一个字最大长度超标
            if (paint.measureText(msg.substring(preCursor, cursor)) >= maxTextLength) {
                //不包含本次循环的最后一个字的长度
                words.add(msg.substring(preCursor, cursor - 1));
                // The char that caused the overflow starts the next piece, so no char is skipped.
                preCursor = cursor - 1;
            }
            //到达末尾，剩余部分作为最后一段
            if (cursor == msg.length()) {
                words.add(msg.substring(preCursor, cursor ));
            }
            cursor++;
        }
        return words;
    }

    /**
     * 添加一个分词到行
     *
     * @param maxTextLength 断行后每行最大长度
     * @param paint         TextView 的 TextPaint
     * @param msgline       已完成的行
     * @param lineWord      当前行的分词
     * @param word          需要添加的分词
     * @return 当前行是否已经达到了最大长度
     */
    public static boolean addWordToLine(float maxTextLength, Paint paint, ArrayList<String> msgline,
            ArrayList<String> lineWord, String word) {
        lineWord.add(word);
        // The width test joins the words with single spaces, matching how finished lines are
        // emitted.
        if (paint.measureText(TextUtils.join(" ", lineWord)) >= maxTextLength) {
            // On overflow the new word is taken back out, the earlier words become a finished
            // line, and the word alone starts the next line. Only this path returns true.
            lineWord.remove(lineWord.size() - 1);
            msgline.add(TextUtils.join(" ", lineWord));
            lineWord.clear();
            lineWord.add(word);
            return true;
        }

        return false;
    }



    /**
     * 用字符替换 {#}
     * @param msg 需要处理的文本
     * @param topicLeftRights 需要插入到 # 的文本
     * @return 替换后的字符串
     */
    public static String fillMarkers(String msg, List<String> topicLeftRights) {
        // Example: "hi{#}" with the list ["x,b"] gives "hi #b# ". Only the text after the first
        // comma is used, wrapped in # and followed by a space.
        StringBuilder sb = new StringBuilder();
        int topicIndex = 0;
        // caretOffset tracks the output length and is only tested for zero, which decides whether
        // a space goes before an inserted topic.
        int caretOffset = 0;
        for (int i = 0; i < msg.length();) {
            if (msg.charAt(i) != '{') {
                sb.append(msg.charAt(i));
                i++;
                caretOffset++;
            } else if (isMarkerAt(msg, i)){
                // When the list is null or already used up, the marker is dropped from the output.
                if (topicLeftRights != null && topicLeftRights.size() > topicIndex) {
                    String topic = topicLeftRights.get(topicIndex++);
                    final int splitPos = topic.indexOf(",");
                    // An entry without a comma is still consumed, and its marker is dropped.
                    if (splitPos == -1) {
                        i += 3;
                        continue;
                    }
                    String leftBoundary = topic.substring(0, splitPos);
                    String rightBoundary = topic.substring(splitPos + 1);
                    int topicLeftOffset = 0;
                    if (caretOffset != 0) {
                        sb.append(' ');
                        ++topicLeftOffset;
                    }
                    sb.append('#');
                    sb.append(rightBoundary);
                    // topicLeftOffset counts the optional space, the opening # and the topic;
                    // adding 2 below covers the closing "# ", which keeps caretOffset equal to the
                    // length of sb.
                    topicLeftOffset += 1 + rightBoundary.length();

                    sb.append("# ");
                    caretOffset += topicLeftOffset + 2;
                }
                i += 3;
            } else {
                // A { that does not start {#} is copied as an ordinary char.
                sb.append(msg.charAt(i));
                i++;
                caretOffset++;
            }
        }
        return sb.toString();
    }

    private static boolean isMarkerAt(String msg, int index) {
        // The bounds check comes first, so a { near the end of msg never reads past it.
        return index + 2 < msg.length() && msg.charAt(index) == '{' && msg.charAt(index + 1) == '#'
                && msg.charAt(index + 2) == '}';
    }

    /**
     * 构建 SpannableStringBuilder
     * @param wrapTextAndSpans 文本及其样式列表
     * @return 拼接并设置样式后的文本
     */
    public static SpannableStringBuilder buildSpannable(List<Pair<String, List<Object>>> wrapTextAndSpans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // pos marks where the current piece starts, so each piece's spans cover only that piece.
        int pos = 0;
        for (Pair<String, List<Object>> textAndSpan : wrapTextAndSpans) {
            builder.append(textAndSpan.first);

            if (CollectionUtils.isNotEmpty(textAndSpan.second)) {
                for (Object styleSpan : textAndSpan.second) {
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of a piece take its
                    // spans. Giving one span object to two pieces leaves it only on the later
                    // range, because setSpan moves a span that is already attached.
                    builder.setSpan(styleSpan, pos, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            pos = builder.length();
        }

        return builder;
    }
}
