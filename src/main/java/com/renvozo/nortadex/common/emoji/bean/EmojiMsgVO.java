/*
 * Parcelable emoji entry holding a drawable id, a kind character and the text it inserts, with
 * factories that build one from a code point, a char or plain text. Equality is by text alone.
 */
package com.renvozo.nortadex.common.emoji.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmojiMsgVO implements Parcelable {

  public static final int TYPE_NONE = 0;
  public static final int TYPE_TEXT = 1;
  public static final int TYPE_IMAGE = 2;
  public static final int TYPE_AUDIO = 3;
  public static final int TYPE_VIDEO = 4;
  public static final int TYPE_OTHER = 5;
  @Retention(RetentionPolicy.SOURCE)
  public @interface EmojiSourceType {
  }
  private int drawableId;

  public int getDrawableId() {
    return drawableId;
  }

  public void setDrawableId(int drawableId) {
    this.drawableId = drawableId;
  }

  public char getKind() {
    return kind;
  }

  public void setKind(char kind) {
    this.kind = kind;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  private char kind;
  private String text;

  public static final Creator<EmojiMsgVO> CREATOR = new Creator() {
    public EmojiMsgVO createFromParcel(Parcel source) {
      return new EmojiMsgVO(source);
    }

    public EmojiMsgVO[] newArray(int size) {
      return new EmojiMsgVO[size];
    }
  };

  public @interface EmojiMarker {
  }

  public EmojiMsgVO() {
  }

  /**
   * Reads fields in the order writeToParcel writes them: drawable id, kind stored as an int, then
   * text; changing one side requires the same change on the other.
   */
  public EmojiMsgVO(Parcel source) {
    this.drawableId = source.readInt();
    this.kind = (char) source.readInt();
    this.text = source.readString();
  }

  /**
   * Uses the code point itself as the drawable id and its UTF-16 form as the text.
   */
  public static EmojiMsgVO ofCodePoint(final int codePoint) {
    EmojiMsgVO emojiMsgVO = new EmojiMsgVO();
    emojiMsgVO.setDrawableId(codePoint);
    emojiMsgVO.setText(codePointToString(codePoint));
    return emojiMsgVO;
  }


  /**
   * Text is the single char kind, and code becomes the drawable id.
   */
  public static EmojiMsgVO ofChar(final char kind, final int code) {
    EmojiMsgVO emojiMsgVO = new EmojiMsgVO();
    emojiMsgVO.setDrawableId(code);
    emojiMsgVO.setKind(kind);
    emojiMsgVO.setText(Character.toString(kind));
    return emojiMsgVO;
  }

  public static EmojiMsgVO ofText(final String text) {
    EmojiMsgVO emojiMsgVO = new EmojiMsgVO();
    emojiMsgVO.setText(text);
    return emojiMsgVO;
  }


  /**
   * A code point up to 0xFFFF needs one char; one above it, such as 0x1F600, needs two via
   * Character.toChars, giving a string of length 2.
   */
  public static final String codePointToString(int codePoint) {
    return Character.charCount(codePoint) == 1 ? String.valueOf((char) codePoint) : new String(Character.toChars(codePoint));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.drawableId);
    dest.writeInt(this.kind);
    dest.writeString(this.text);
  }

  /**
   * Only text is compared, so entries with the same text but different drawable ids or kinds are
   * equal and share a hashCode; both methods dereference text, so it must be set first.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof EmojiMsgVO) {
      EmojiMsgVO other = (EmojiMsgVO) obj;
      return this.text.equals(other.text);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }
}
