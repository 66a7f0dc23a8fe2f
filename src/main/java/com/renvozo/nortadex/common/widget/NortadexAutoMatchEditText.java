/*
 * An edit text that inserts match tokens (a rule string wrapped around a name) at the cursor and
 * restyles the whole text after every edit. On each change the watcher removes the spans that
 * highlightRules recorded last time, applies one base typeface span over all the text, runs
 * highlightRules again to add a typeface span and a bold span to each '#'-delimited match, and
 * reports a character count to delegate. The spans and styleSpans lists are the state shared by
 * the watcher and highlightRules. setObject records each non-custom object it inserts, and
 * getObjects strips the rule string from their texts.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.publish.bean.NortadexAutoMatchObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class NortadexAutoMatchEditText extends AppCompatEditText {
    /**
     * When an object's text equals this value, setObject inserts only two rule strings and leaves
     * the cursor between them.
     */
    private static final String CUSTOM_MATCH_TEXT = "自定义";
    AutoMatchListener delegate;
    private Context context;
    private static final int defaultColorPrimary = Color.parseColor("#FFFFFF");
    private static final int defaultColorSecondary = Color.parseColor("#FFFFFF");

    private int colorPrimary = defaultColorPrimary;
    private int colorSecondary = defaultColorSecondary;

    /**
     * Holds only non-custom objects whose token was actually inserted; their text stays in wrapped
     * form until getObjects.
     */
    private List<NortadexAutoMatchObject> objects = new ArrayList<NortadexAutoMatchObject>();
    /**
     * The spans added by the latest highlightRules pass, removed and cleared at the start of the
     * next edit.
     */
    private List<CalligraphyTypefaceSpan> spans = new ArrayList<>();
    private List<StyleSpan> styleSpans = new ArrayList<>();

    public  interface AutoMatchListener {
        public void onTextCountChanged(int count );
    }

    public void setDelegate(AutoMatchListener delegate) {
        this.delegate = delegate;
    }

    private ColorStateList colorStateList;
    /**
     * One shared instance; calling setSpan again with the same span moves its range, so it always
     * covers the current full text instead of stacking.
     */
    CalligraphyTypefaceSpan typefaceSpan;

    public NortadexAutoMatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NortadexAutoMatchEditText);
        // Indexes 0 and 1 follow the attribute order in the NortadexAutoMatchEditText styleable.
        colorSecondary = a.getColor(1, defaultColorSecondary);
        colorPrimary = a.getColor(0, defaultColorPrimary);
        colorStateList = context.getResources().getColorStateList(R.color.color_111111_100);
        typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(),  "fonts/Light_FZLT_Xian_Black.ttf"));
        a.recycle();
        setupListeners();
    }

    public NortadexAutoMatchEditText(Context context) {
        // Passes null attrs, so the styled attributes fall back to their defaults.
        this(context, null);
        this.context = context;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    private void setupListeners() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The typeface spans recorded in spans and the bold StyleSpans recorded in
                // styleSpans are removed here.
                for (StyleSpan styleSpan : styleSpans) {
                    // Old spans are removed before new ones are added, so text that no longer
                    // matches loses its bold styling.
                    editable.removeSpan(styleSpan);
                }
                styleSpans.clear();
                Iterator<CalligraphyTypefaceSpan> iterator = spans.iterator();
                while (iterator.hasNext()){
                    CalligraphyTypefaceSpan span = iterator.next();
                    editable.removeSpan(span);
                }
                spans.clear();
                // INCLUSIVE_INCLUSIVE lets text typed at either end take the base typeface before
                // the next pass; changing spans does not fire the watcher again.
                editable.setSpan(typefaceSpan, 0, editable.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                highlightRules(editable.toString()); // highlight
                // delegate must be set before the first edit, because it is called here without a
                // null check.
                delegate.onTextCountChanged(EmojiUtils.countChars(editable.toString()));
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;

            }
        });
    }

    /**
     * Highlights #topic# matches in the current text with a bold typeface.
     * @param text text whose emptiness decides whether highlighting runs
     */
    public void highlightRules(String text) {
        // The text argument is only checked for emptiness; matching reads the view's own current
        // text.
        if (TextUtils.isEmpty(text)) return;
        Spannable spannable = getText();
        String pattern = "#[\\s^(?![a-zA-Z0-9/D]+$)(?![^a-zA-Z/D^(?!#)]+$)(?![^0-9/D^(?!#)]+$).{0,20}$]+#";

            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(spannable.toString());
            for (boolean result = m.find(); result; result = m.find()) {
                int starRange = m.start();
                if (starRange != -1) {
                    // Only matches whose inner text, after every '#' is removed, counts between 1
                    // and 24 by EmojiUtils.countChars are styled.
                    if(EmojiUtils.countChars(m.group().replaceAll("#", "")) > 0 && EmojiUtils.countChars(m.group().replaceAll("#", "")) <= 24) {
                        // Each match gets its own typeface and bold span, with EXCLUSIVE_EXCLUSIVE
                        // so that typing next to a tag does not extend its styling; both spans are
                        // recorded so the next edit can remove them.
                        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/Regular_FZLT_Jian_Black.ttf"));
                        spannable.setSpan(span, starRange, starRange + m.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        spannable.setSpan(boldSpan, starRange, starRange + m.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styleSpans.add(boldSpan);
                        spans.add(span);
                    }
                }
            }
    }

    public void setObject(NortadexAutoMatchObject object) {
        if(object == null) return;
        String flag = object.getObjectMatchRule();
        String name = object.getObjectMatchText();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(flag)) return;
            String flagString = null;
            if (TextUtils.equals(object.getObjectMatchText(), CUSTOM_MATCH_TEXT)) {
                // For example, with rule "#" and the cursor at 5, "##" is inserted, the cursor is
                // pushed to 7, and moving it back one leaves it at 6, between the marks; custom
                // objects are not recorded.
                flagString = flag + flag;
                int startPosition = getSelectionStart();
                Editable editable = getText();
                if (startPosition >= 0) {
                    editable.insert(startPosition, flagString);
                    setSelection(getSelectionStart() - 1);
                }
            } else {
                flagString = flag + name + flag;
                // The object's text is changed to the wrapped form before insertion, and the
                // object is recorded only if a cursor position exists.
                object.setObjectMatchText(flagString);
                int startPosition = getSelectionStart();
                Editable editable = getText();

                if (startPosition >= 0) {
                    editable.insert(startPosition, flagString);
                    // Keeps the cursor after the inserted token.
                    setSelection(getSelectionStart());
                    objects.add(object);
                }
        }
    }

    public List<NortadexAutoMatchObject> getObjects() {
        List<NortadexAutoMatchObject> temp = new ArrayList<NortadexAutoMatchObject>();
        if(objects != null && objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                NortadexAutoMatchObject object = objects.get(i);
                // Changes each stored object in place and returns the same instances; every
                // occurrence of the rule is removed, so "#travel#" with rule "#" becomes "travel".
                object.setObjectMatchText(object.getObjectMatchText().replace(object.getObjectMatchRule(), ""));
                temp.add(object);
            }
        }
        return temp;
    }
}
