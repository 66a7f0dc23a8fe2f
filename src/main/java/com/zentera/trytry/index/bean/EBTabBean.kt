/*
 * Immutable holder for a single tab position, passed around as one value.
 */
package com.zentera.trytry.index.bean

class EBTabBean(
        val position: Int
)
