/*
 * Wraps an EditText declared as a child in XML inside a horizontal row. The row also gets an error
 * label and a clear button, which are added after inflation. onFinishInflate finds the field,
 * creates the other two views and wires them together. Any edit clears the error text and shows
 * the clear button only when the field has text. Because errorText is created only in
 * onFinishInflate, setErrorText depends on the layout having been inflated from XML.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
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

import app.nortadex.common.ResourceIds;

public class ErrorInfoEditLayout extends LinearLayout {

  EditText editText;
  TextView errorText;
  ImageView clearButton;

  public ErrorInfoEditLayout(Context context) {
    this(context, null);
  }

  public ErrorInfoEditLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ErrorInfoEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupLayout();
  }

  /**
   * Both horizontal sides get the same 15dp dimension as padding; vertical padding is zero.
   */
  private void setupLayout() {
    setOrientation(HORIZONTAL);
    int paddingH = getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.common_item_margin_15dp);
    setPadding(paddingH, 0, paddingH, 0);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Uses the first EditText among the direct children, which need not be child zero.
    for (int i = 0; i< getChildCount(); i++){
      if (getChildAt(i) instanceof EditText){
        editText = (EditText) getChildAt(i);
        break;
      }
    }
    // Inflation fails if no direct child is an EditText.
    if (editText == null){
      throw new RuntimeException("ErrorInfoEditLayout must have an EditText as its first child");
    }
    errorText = new TextView(getContext());
    errorText.setTextColor(ContextCompat.getColor(getContext(),ResourceIds.ColorRes.reddishPink));
    errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
    clearButton = new ImageView(getContext());
    clearButton.setImageResource(ResourceIds.drawable.common_search_bar_cancel_ic);
    // Zero width with weight 1 gives the field all the width left after the wrap-content label and
    // button.
    LinearLayout.LayoutParams etLP = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    etLP.weight = 1f;
    etLP.rightMargin = getResources().getDimensionPixelOffset(ResourceIds.DimenRes.common_item_margin_10dp);
    editText.setLayoutParams(etLP);
    LinearLayout.LayoutParams errLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    errLP.rightMargin = getResources().getDimensionPixelOffset(ResourceIds.DimenRes.common_item_margin_10dp);
    errorText.setLayoutParams(errLP);
    LinearLayout.LayoutParams btnLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    clearButton.setLayoutParams(btnLP);
    // The button starts hidden even if the XML gave the field text, and it appears only after the
    // next edit.
    clearButton.setVisibility(GONE);
    // Added after the XML children, so the label and button sit at the row's right end.
    addView(errorText);
    addView(clearButton);
    clearButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing the text fires afterTextChanged, which hides the button and also clears the
        // error.
        editText.setText("");
      }
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Example: with an error shown, typing one character makes the length 1, so the button
        // appears and the error text is cleared.
        if (editText.getText().length() > 0){
          clearButton.setVisibility(VISIBLE);
        } else {
          clearButton.setVisibility(GONE);
        }
        errorText.setText("");
      }
    });
  }

  public void setErrorText(String text){
    // This does not pass through the watcher, so the text stays until the next edit.
    errorText.setText(text);
  }
}
