/*
 * Runs NickEditActivity and RemarkEditActivity directly from their intent extras, calling
 * onTopbarRightTextClick as the save action. A saved edit finishes with RESULT_OK and the trimmed
 * text under "data". An unchanged nick finishes with RESULT_CANCELED, and refused input shows a
 * toast and leaves the editor open. latestToast is shared with SettingsActivityTest.
 */
package com.renvozo.nortadex.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The nick and remark editors: what they hand back to the profile page, and the length rules
 * (an ASCII character counts half of a Chinese one).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTextEditTest {

    /** The text of the last toast, plain or in the app's own toast view. */
    public static String latestToast() {
        // Returns null when no toast was shown.
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with its own view has no plain text, so its R.id.toast_text TextView is
        // read instead.
        if (text == null && ShadowToast.getLatestToast() != null) {
            android.view.View view = ShadowToast.getLatestToast().getView();
            text = ((android.widget.TextView) view.findViewById(com.renvozo.nortadex.R.id.toast_text)).getText().toString();
        }
        return text;
    }

    private static NickEditActivity nickEditor(String nick) {
        // nick may be null, which opens an editor with no initial nick to compare against.
        Intent intent = new Intent().putExtra("init", nick);
        return Robolectric.buildActivity(NickEditActivity.class, intent).setup().get();
    }

    @Test
    public void aChangedNickIsHandedBackAndAnUnchangedOneIsNot() {
        NickEditActivity editor = nickEditor("Lina");
        // The spaces around the new nick check that it is trimmed before being handed back.
        editor.mineNickEdit.setText("  丽娜  ");
        editor.onTopbarRightTextClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("丽娜", shadowOf(editor).getResultIntent().getStringExtra("data"));

        NickEditActivity same = nickEditor("Lina");
        same.onTopbarRightTextClick();
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
    }

    @Test
    public void aBlankOrTooLongNickIsRefusedAndTheEditorStays() {
        NickEditActivity editor = nickEditor(null);
        editor.mineNickEdit.setText("   ");
        editor.onTopbarRightTextClick();
        assertEquals(editor.getString(com.renvozo.nortadex.R.string.nick_invalid_hint), latestToast());

        // 20 ASCII characters fit, 11 Chinese characters (22) do not.
        editor.mineNickEdit.setText("abcdefghijabcdefghij");
        editor.onTopbarRightTextClick();
        // The blank attempt before this did not finish the editor, so the same instance accepts
        // the 20-character nick and finishes.
        assertTrue(editor.isFinishing());

        NickEditActivity longNick = nickEditor(null);
        longNick.mineNickEdit.setText("一二三四五六七八九十一");
        longNick.onTopbarRightTextClick();
        // 11 Chinese characters count 22, two over the 20 that fit.
        assertEquals("昵称过长", latestToast());
        assertTrue(!longNick.isFinishing());
    }

    @Test
    public void aUserRemarkKeepsItsCounterAndRefusesMoreThan130Words() {
        Intent intent = new Intent().putExtra("remark", "hello").putExtra("type", 2);
        ActivityController<RemarkEditActivity> controller = Robolectric.buildActivity(RemarkEditActivity.class, intent).setup();
        RemarkEditActivity editor = controller.get();
        // "hello" is 5 halves, rounded up to 3 words: 127 of 130 are left.
        assertEquals("127", editor.mNumberWatch.getText().toString());

        StringBuilder tooLong = new StringBuilder();
        // 131 Chinese characters are 262 halves, which is 131 words, one over the 130 limit.
        for (int i = 0; i < 131; i++) {
            tooLong.append('字');
        }
        editor.mineIntroEdit.setText(tooLong);
        editor.onTopbarRightTextClick();
        assertEquals("超过字数上限", latestToast());
        assertTrue(!editor.isFinishing());

        // The same editor is reused; the refused save left it open.
        editor.mineIntroEdit.setText("新的简介");
        editor.onTopbarRightTextClick();
        // The accepted remark comes back under "data", the same key the nick editor uses.
        assertEquals("新的简介", shadowOf(editor).getResultIntent().getStringExtra("data"));
    }
}
