/*
 * Lets a caller ask an implementer to close its open dialog.
 */
package com.renvozo.nortadex.mpwebview;

public interface DialogDismissListener {
    void dismissDialog();
}
