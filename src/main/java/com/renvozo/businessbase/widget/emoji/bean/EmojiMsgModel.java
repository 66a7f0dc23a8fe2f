/*
 * Holds one emoji entry as a code point, a single char and display text, and carries it between
 * Android components through a Parcel. The factory methods fill different fields: fromCodePoint
 * derives text from the code point, fromChar copies the char into text, and fromText sets text
 * only. equals and hashCode depend only on text, so text must be non-null before either is called,
 * and two entries with equal text are equal whatever their code points. writeToParcel and the
 * Parcel constructor must keep the same field order: code point, char written as an int, then
 * text.
 */
package com.renvozo.businessbase.widget.emoji.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmojiMsgModel implements Parcelable {

    private int codePoint;
    private char character;
    private String text;

    public int getCodePoint() {
        return codePoint;
    }

    public void setCodePoint(int codePoint) {
        this.codePoint = codePoint;
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public EmojiMsgModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; the char comes back through an
     * int cast because it was widened when written.
     */
    public EmojiMsgModel(Parcel parcel) {
        this.codePoint = parcel.readInt();
        this.character = (char)parcel.readInt();
        this.text = parcel.readString();
    }

    /**
     * character is left at the zero char; only codePoint and text are filled.
     */
    public static EmojiMsgModel fromCodePoint(int codePoint) {
        EmojiMsgModel emoji = new EmojiMsgModel();
        emoji.codePoint = codePoint;
        emoji.text = codePointToString(codePoint);
        return emoji;
    }

    public static EmojiMsgModel fromChar(char c, int codePoint) {
        EmojiMsgModel emoji = new EmojiMsgModel();
        emoji.codePoint = codePoint;
        emoji.character = c;
        emoji.text = Character.toString(c);
        return emoji;
    }

    /**
     * codePoint and character stay zero, so only text identifies such an entry.
     */
    public static EmojiMsgModel fromText(String text) {
        EmojiMsgModel emoji = new EmojiMsgModel();
        emoji.text = text;
        return emoji;
    }

    /**
     * A code point up to U+FFFF fits in one char and becomes a one-char string; one above it, such
     * as 0x1F600, has charCount 2, and toChars yields a surrogate pair.
     */
    public static final String codePointToString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(codePoint);
        // The char widens to int here, matching the (char) cast on read.
        parcel.writeInt(character);
        parcel.writeString(text);
    }

    public static final Parcelable.Creator<EmojiMsgModel> CREATOR = new Parcelable.Creator<EmojiMsgModel>() {
        @Override
        public EmojiMsgModel createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public EmojiMsgModel[] newArray(int n) {
            return newModelArray(n);
        }

        // createFromParcel and newArray delegate to these helpers, so changes to reading belong in
        // the Parcel constructor.
        public EmojiMsgModel readFromParcel(Parcel parcel) {
            return new EmojiMsgModel(parcel);
        }

        public EmojiMsgModel[] newModelArray(int n) {
            return new EmojiMsgModel[n];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EmojiMsgModel)) return false;
        // instanceof is false for null, so equals(null) returns false; a null text on this object
        // throws NullPointerException instead.
        return this.text.equals(((EmojiMsgModel) obj).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * SOURCE retention drops this annotation from the class file, so it cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmojiTypeSource {}

    public static final int TYPE_A = 0;
    public static final int TYPE_B = 1;
    public static final int TYPE_C = 2;
    public static final int TYPE_D = 3;
    public static final int TYPE_E = 4;
    public static final int TYPE_F = 5;

    public @interface EmojiKind {}
}
