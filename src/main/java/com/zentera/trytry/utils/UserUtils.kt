/*
 * Reads and clears the logged-in user's state, kept in KeyValueStore under the token and userInfo
 * keys, and draws a portrait bitmap from the stored name. getLocalUserInfo parses the stored JSON.
 * getPortrait uses it to choose between the default image and a circle with the name's first
 * letter.
 */
package com.zentera.trytry.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import com.google.gson.Gson
import com.renvozo.nortadex.R
import com.zentera.common.utils.StringUtils
import com.zentera.trytry.mine.bean.UserInfoBean
import base.KeyValueStore

class UserUtils {
    companion object {

        /**
         * Removes token and userInfo along with per-user cached keys, but unlike clearUserCache it
         * leaves WebView cookies in place.
         */
        fun clearUser() {
            KeyValueStore.remove("cacheZan")
            KeyValueStore.remove("cacheAd")
            KeyValueStore.remove("cacheBindCardTipCount")
            KeyValueStore.remove("buyInsurance")
            KeyValueStore.remove("msgTime")
            KeyValueStore.remove("token")
            KeyValueStore.remove("\u4f59\u989d")
            KeyValueStore.remove("freePledge")
            KeyValueStore.remove("userInfo")
            KeyValueStore.remove("contactVersion")
            KeyValueStore.remove("contactUploadPage")
            KeyValueStore.remove("cacheConcern")
            KeyValueStore.remove("makeupHasReport")
        }

        /**
         * 清除用户缓存
         */
        fun clearUserCache() {
            KeyValueStore.remove("token")
            KeyValueStore.remove("userInfo")
            CookieManager.getInstance().removeAllCookie()
        }

        /**
         * 获取本地用户信息
         */
        fun getLocalUserInfo(): UserInfoBean? {
            val token = KeyValueStore.getString("token")
            val userStr = KeyValueStore.getString("userInfo")
            // Both keys must be non-empty; a token without stored user JSON, or stored JSON
            // without a token, counts as no user.
            if (TextUtils.isEmpty(userStr) || TextUtils.isEmpty(token)) return null
            val userInfo = Gson().fromJson(userStr, UserInfoBean::class.java)
            // A parsed user with id 0 is treated as absent.
            return if (userInfo.id != 0) {
                userInfo
            } else {
                null
            }
        }

        /**
         * 是否已登录
         */
        fun isLogin(): Boolean {
            // Checks only the token, so this can be true while getLocalUserInfo returns null.
            return !TextUtils.isEmpty(KeyValueStore.getString("token"))
        }

        fun getPortrait(context: Context): Bitmap {
            val bitmap = if (TextUtils.isEmpty(getLocalUserInfo()?.name)) {
                BitmapFactory.decodeResource(context.resources, R.mipmap.img_sex_default)
            } else {
                val options = BitmapFactory.Options()
                // Canvas can only draw on a mutable bitmap, so the decoded circle must be mutable.
                options.inMutable = true
                val bm = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    BitmapFactory.decodeResource(context.resources, R.drawable.circle_ae, options)
                } else {
                    // Creates a bitmap sized to the drawable and draws the drawable's content
                    // onto it.
                    val drawable = context.getDrawable(R.drawable.circle_ae)!!
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888).also { b ->
                        drawable.setBounds(0, 0, b.width, b.height)
                        drawable.draw(Canvas(b))
                    }
                }
                val canvas = Canvas(bm)
                val paint = Paint()
                paint.textSize = 40f
                paint.color = Color.WHITE
                // The !! relies on the non-empty name checked above; the user JSON is parsed a
                // second time here.
                val text = StringUtils.getFirstChar(UserUtils.getLocalUserInfo()?.name!!).toString()
                // The first character is drawn in white at text size 40 with its baseline at x 40,
                // y 40 on the circle.
                canvas.drawText(text, 0, text.length, 40f, 40f, paint)
                bm
            }
            return bitmap
        }
    }
}
