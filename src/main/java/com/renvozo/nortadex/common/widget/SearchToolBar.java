/*
 * A search bar with a left back icon, an EditText and a right text button, all reporting to one
 * SearchListener. Edits pass through a TextWatcher that reports trimmed changes while autoSearch
 * is on. A tap on the EditText's right compound drawable clears the text and reports a clear. The
 * right button submits the typed text or, if that is empty, the searchable hint. The
 * searchableHint field is read by both the touch and click handlers, so it decides whether the
 * clear icon responds on an empty field and what gets submitted.
 */
package com.renvozo.nortadex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import app.text.MaxLengthInputFilter;

public class SearchToolBar extends RelativeLayout {
    static final String TAG = SearchToolBar.class.getSimpleName();
    /**
     * Left, top, right and bottom drawables captured once in initView; setEditRightIconVisible
     * rebuilds the EditText's drawables from this array.
     */
    private Drawable[] compoundDrawables;
    /**
     * The EditText's right drawable at init (index 2 of getCompoundDrawables), used as the
     * clear-icon hit area and to restore the icon after it has been hidden.
     */
    private Drawable rightDrawable;
    @BindView(R.id.rl_common_search_bar_wrapper)
    RelativeLayout mRlSearchBarWrapper;
    @BindView(R.id.et_search_bar_content)
    EditText mEtSearchBarContent;
    @BindView(R.id.tv_seach_bar_right)
    TextView tvSeachBarRight;
    @BindView(R.id.iv_common_search_bar_left)
    ImageView ivCommonSearchBarLeft;

    private SearchListener searchListener;
    private RightIconClickListener rightClickListener;

    /**
     * Hint that also works as a query: only setSearchableHint sets it, and setSearchHint resets it
     * to null.
     */
    String searchableHint;
    boolean autoSearch = true; //是否自动搜索，比如输入字符改变

    public SearchToolBar(Context context) {
        this(context, null);
    }

    public SearchToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchToolBar(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true returns this view, so ButterKnife binds the fields
        // against the bar itself; every step below reads those fields, so binding must come first.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.common_search_bar_layout, this, true));

        compoundDrawables = mEtSearchBarContent.getCompoundDrawables();
        rightDrawable = mEtSearchBarContent.getCompoundDrawables()[2];

        mEtSearchBarContent.addTextChangedListener(new TextWatcher() {

            // Trimmed text captured just before the latest edit; it stays null until the first
            // beforeTextChanged call.
            private String previousText = null;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
                if (charSequence != null) {
                    previousText = charSequence.toString().trim();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                if (autoSearch) {
                    // An emptied field reports null rather than an empty string, including when
                    // the clear icon or setSearchContent empties it.
                    if (TextUtils.isEmpty(charSequence)) {

                        if (searchListener != null) {
                            searchListener.onSearchTextChanged(null);
                        }
                    } else {
                        String currentText = charSequence.toString().trim();
                        // Edits that only add or remove surrounding whitespace leave the trimmed
                        // text unchanged and send nothing; for example, typing a space after "cat"
                        // compares "cat" with "cat" and returns.
                        if (previousText == null || currentText.equals(previousText)) {
                            return;
                        }
                        if (searchListener != null) {
                            searchListener.onSearchTextChanged(currentText);
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                }
            }
        });
        mEtSearchBarContent.setOnTouchListener(new OnTouchListener() {
            private boolean isInsideRightIcon(Drawable rightDrawable, int touchX, int touchY) {
                Rect rightBounds = rightDrawable.getBounds();
                // The hit zone spans the full height and runs from the drawable's left edge minus
                // 5 px to the right edge; for example, a 600 px wide field with a 40 px icon
                // accepts touches at x 555 to 600.
                final int rightX = mEtSearchBarContent.getWidth() - rightBounds.width() - 5;
                final int rightY = 0;
                final int bottomY = mEtSearchBarContent.getHeight();
                Debug.d(TAG, "touchX=" + touchX + "  touchY=" + touchY + " leftX=" + rightX + "  rightX="
                        + mEtSearchBarContent.getWidth() + "  topY=" + rightY + "  bottomY=" + bottomY);
                return touchX >= rightX && touchX <= mEtSearchBarContent.getWidth()
                        && touchY >= rightY && touchY <= bottomY;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a finished tap (ACTION_UP) is tested, and only if a right drawable
                    // existed at init.
                    if (compoundDrawables != null && rightDrawable != null) {
                        final int touchX = (int) event.getX();
                        final int touchY = (int) event.getY();
                        if (isInsideRightIcon(rightDrawable, touchX, touchY) &&
                                (!TextUtils.isEmpty(mEtSearchBarContent.getText().toString())
                                        || !TextUtils.isEmpty(searchableHint))) {
                            // Changing the event to ACTION_CANCEL before it goes on to the
                            // EditText makes the EditText treat it as cancelled rather than as a
                            // tap.
                            event.setAction(MotionEvent.ACTION_CANCEL);

                            // Clearing fires the TextWatcher first, so with autoSearch on,
                            // onSearchTextChanged(null) arrives before onSearchClear.
                            mEtSearchBarContent.setText("");
                            if (searchListener != null) {
                                searchListener.onSearchClear();
                            }
                            return false;
                        }
                    }
                }
                // Returning false lets the EditText's own touch handling run for every event,
                // including the cancelled one.
                return false;
            }
        });

        mEtSearchBarContent.setFilters(new InputFilter[]{new MaxLengthInputFilter(20)});
        tvSeachBarRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when AccountUtils.shouldKeepSoftInput() is false and
                // the bar sits in an Activity.
                if(!AccountUtils.shouldKeepSoftInput() && getContext() instanceof Activity){
                    // hide soft input
                    InputMethodUtils.hideSoftInput(tvSeachBarRight);
                }
                if (searchListener != null) {
                    // The typed text is passed as it is, without trimming; if both the text and
                    // the searchable hint are empty, no callback is made.
                    if (!TextUtils.isEmpty(mEtSearchBarContent.getText().toString())) {
                        searchListener.onSearch(mEtSearchBarContent.getText().toString());
                    } else if (!TextUtils.isEmpty(searchableHint)) {
                        searchListener.onSearch(searchableHint);
                    }
                }
            }
        });
        ivCommonSearchBarLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = getContext();
                // Back navigation only works when the bar's context is an Activity; otherwise the
                // tap does nothing.
                if (ctx instanceof Activity) {
                    InputMethodUtils.hideSoftInput(ivCommonSearchBarLeft);
                    ((Activity) ctx).finish();
                }
            }
        });
    }

    /**
     * Rebuilds from the drawables captured in initView, so any drawables set on the EditText after
     * construction are replaced by those.
     */
    protected void setEditRightIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? this.rightDrawable : null;
        mEtSearchBarContent.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], rightDrawable, compoundDrawables[3]);

    }

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public EditText getInputEditText() {
        return mEtSearchBarContent;
    }

    public void setSearchHint(String hint) {
        // Resetting searchableHint makes this hint display-only: it is not submitted and does not
        // enable the clear icon on an empty field.
        searchableHint = null;
        mEtSearchBarContent.setHint(hint);
    }

    public void setSearchableHint(String searchableHint) {
        // This hint is both shown and submitted by the right button when the field is empty.
        this.searchableHint = searchableHint;
        mEtSearchBarContent.setHint(searchableHint);
    }

    public String getSearchContent() {
        CharSequence content = mEtSearchBarContent.getText();

        // Returns the trimmed text, so whitespace-only input comes back as an empty string.
        return content != null ? content.toString().trim() : null;
    }

    public void setSearchContent(String content) {
        // Setting text fires the TextWatcher, so with autoSearch on this also reports a change.
        mEtSearchBarContent.setText(content);
        if (content != null) {
            // Puts the cursor after the last character so further typing appends.
            mEtSearchBarContent.setSelection(mEtSearchBarContent.length());
        }
    }

    /**
     * 设置是否获取焦点
     */
    public void setFocusState(boolean isFocused) {
        if (mEtSearchBarContent != null) {
            if (isFocused) {
                // Takes focus off the wrapper first so the EditText can claim it.
                mRlSearchBarWrapper.clearFocus();
                mEtSearchBarContent.requestFocus();
            } else {
                mEtSearchBarContent.clearFocus();
                // Making the wrapper focusable gives focus a place to go other than the EditText
                // once the EditText clears it.
                mRlSearchBarWrapper.setFocusable(true);
                mRlSearchBarWrapper.setFocusableInTouchMode(true);
                mRlSearchBarWrapper.requestFocus();
            }
        }
    }

    public interface RightIconClickListener extends OnClickListener {
    }

    public TextView getTvSearchBarRight() {
        return tvSeachBarRight;
    }

    public void setCancelImageResourceID(int resId) {
        TextViewUtils.setCancelImageResource(mEtSearchBarContent, resId);
    }

    public interface SearchListener {

        void onSearchClear();

        void onSearchTextChanged(String searchWord);

        void onSearch(String searchWord);
    }

    public void setOnSearchListener(SearchListener searchListener) {
        // Only one listener is held; a new one replaces the old, and null stops all callbacks.
        this.searchListener = searchListener;
    }


}
