/*
 * Describes one dialog button by its title and redirect; redirectType defaults to -1 when not
 * given.
 */
package com.zentera.trytry.index.bean

class DialogOptionBean(
    val title: String,
    val redirectType: Int = -1,
    val redirectContent: String?
)
