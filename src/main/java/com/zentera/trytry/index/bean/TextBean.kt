/*
 * Home template item carrying a left and a right title string.
 */
package com.zentera.trytry.index.bean

class TextBean(
    val titleLeft: String,
    val titleRight: String
): HomeTemplateBean()
