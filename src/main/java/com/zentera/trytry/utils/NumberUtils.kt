/*
 * Formats counts into short strings with a k or w suffix.
 */
package com.zentera.trytry.utils

import java.text.DecimalFormat

class NumberUtils {
    companion object {
        fun likeNum(num: Int): String {
            val format = DecimalFormat("0.#")
            return when {
                // For example, 1500 gives 1.5k, 25000 gives 2.5w, 1000 stays 1000, and negatives
                // take the w branch.
                num < 0 || num > 1000 -> {
                    if (num >= 1001 && num <= 10000) {
                        "${format.format(num / 1000.0f)}k"
                    } else {
                        "${format.format(num / 10000.0f)}w"
                    }
                }
                else -> num.toString()
            }
        }
    }
}
