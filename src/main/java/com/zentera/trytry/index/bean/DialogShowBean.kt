/*
 * Describes a dialog with a title and separate cancel and confirm button options.
 */
package com.zentera.trytry.index.bean

class DialogShowBean(
    val title: String,
    val cancelConfig: DialogOptionBean,
    val confirmConfig: DialogOptionBean
)
