/*
 * Immutable holder for a single integer hide flag named isHide.
 */
package com.zentera.trytry.index.bean

class EBHideMsg(val isHide: Int)
