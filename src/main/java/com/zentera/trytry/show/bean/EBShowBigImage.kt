/*
 * Event object carrying only whether showing the big image succeeded.
 */
package com.zentera.trytry.show.bean

class EBShowBigImage(val success: Boolean)
