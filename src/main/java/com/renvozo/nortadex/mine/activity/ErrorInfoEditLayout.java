/*
 * Horizontal row that wraps an EditText declared as its first child and, once inflated, appends a
 * red error label and a clear icon after it. Typing shows the clear icon only while the field has
 * text, wipes any shown error and restores a white background. setErrorMessage shows a message and
 * switches to a grey background until the next edit. The clear icon empties the field, which runs
 * the same watcher.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * 显示错误信息的编辑框
 * 注意，第一个子View必须是EditText，它的padding定死为15dp
 */

public class ErrorInfoEditLayout extends LinearLayout {

    public ErrorInfoEditLayout(Context context) {
        this(context,null);
    }

    public ErrorInfoEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ErrorInfoEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from the three-argument constructor, which the other two chain to, so every
     * construction path gets horizontal orientation, 15dp side padding and vertical centring.
     */
    private void init(){
        setOrientation(HORIZONTAL);
        int padding=getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_15dp);
        setPadding(padding,0,padding,0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    EditText editText;
    TextView errorText;
    ImageView clearButton;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getChildAt(0) yields null when there are no children, which reaches the throw below; a
        // first child of another type fails earlier, at the cast, with ClassCastException.
        editText=(EditText)getChildAt(0);///必须有一个EditText
        if(editText==null){
            throw new RuntimeException("ErrorInfoEditLayout must have an EditText as its first child");
        }

        errorText=new TextView(getContext());
        errorText.setTextColor(ContextCompat.getColor(getContext(), R.color.reddishPink));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        clearButton=new ImageView(getContext());
        clearButton.setImageResource(R.drawable.common_search_bar_cancel_ic);
        // Width 0 with weight 1 gives the EditText all the space left after the wrap-content error
        // label and clear icon.
        LayoutParams layoutParams=new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight=1;
        layoutParams.rightMargin=getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        editText.setLayoutParams(layoutParams);

        LayoutParams errorTextParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        errorTextParams.rightMargin=getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        errorText.setLayoutParams(errorTextParams);


        LayoutParams clearButtonParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        clearButton.setLayoutParams(clearButtonParams);
        // Starts hidden; afterTextChanged shows it only while the field is non-empty.
        clearButton.setVisibility(View.GONE);

        // Appended after the EditText, so the row order is field, error label, clear icon.
        addView(errorText);
        addView(clearButton);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon and clears the
                // error.
                editText.setText("");
            }
        });

        //添加TextWatchar监听EditText内容改变的事件
        //对文本按钮进行更新显示操作
        editText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editText.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

                // Any edit, including clearing, removes the error, so a message lasts only until
                // the user changes the text.
                errorText.setText("");
                setBackgroundColor(Color.WHITE);
            }
        });
    }


    /**
     * Only valid after onFinishInflate has created errorText; an earlier call hits a null label.
     */
    public void setErrorMessage(String msg){
        errorText.setText(msg);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e4e4e4_100));
    }
}
