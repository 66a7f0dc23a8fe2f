/*
 * Caches typefaces and applies them to TextViews: a medium-weight font loaded from the app's files
 * directory for bold text, and an emoji font loaded from assets. getBoldTypeface resolves the bold
 * typeface once, and both bold overloads then share it. The emoji typeface is stored only by the
 * Context overload of emoji.
 */
package com.zentera.trytry.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import com.renvozo.nortadex.common.app.NortadexApplication
import java.io.File

object FontUtils {

    var boldTypeface: Typeface? = null

    // Falls back to loading the emoji font from the application assets while unset
    var trytryEmoji: Typeface? = null
        get() = if (field == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Typeface.createFromAsset(NortadexApplication.getAppContext().assets, "fonts/TryTryEmoji.ttf")
            } else {
                Typeface.DEFAULT
            }
        } else {
            field
        }
        private set

    private fun getBoldTypeface(context: Context): Typeface? {
        if (boldTypeface == null) {
            val typefaceFile = File(context.filesDir.toString() + "//font//NotoSans_Medium.otf")
            // A missing or unreadable file caches Typeface.DEFAULT, so a font file added later is
            // not picked up until boldTypeface is reset.
            boldTypeface = if (typefaceFile.exists()) {
                try {
                   Typeface.createFromFile(typefaceFile)
                } catch (e: Exception) {
                    Typeface.DEFAULT
                }
            } else {
                Typeface.DEFAULT
            }
        }
        return boldTypeface
    }

    fun bold(textView: TextView) {
        textView.includeFontPadding = false
        textView.typeface = getBoldTypeface(textView.context)
    }

    fun bold(vararg textViewList: TextView) {
        if (textViewList.isEmpty()) return
        // Called only for its side effect of filling boldTypeface, which the loop then reads.
        getBoldTypeface(textViewList[0].context)
        textViewList.forEach {
            it.includeFontPadding = false
            it.typeface = boldTypeface
        }
    }

    fun emoji(textView: TextView) {
        textView.typeface = trytryEmoji
    }

    fun emoji(context: Context, vararg args: TextView) {
        if (trytryEmoji == null) {
            trytryEmoji = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Typeface.createFromAsset(context.assets, "fonts/TryTryEmoji.ttf")
            } else {
                Typeface.DEFAULT
            }
        }
        args.forEach {
            it.typeface = trytryEmoji
        }
    }

     fun flower(): String {
       // Returns an escaped single character on KITKAT and later, otherwise the rose emoji.
       return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) "\ua640" else "🌹"
    }
}
