package com.renvozo.nortadex.mpwebview;

/**
 * A page's answer to "shouldAlertWhenPop" (JSON): whether leaving it asks first, and the dialog's
 * texts.
 */
class AlertDialogInfo {
    private boolean needAlert;
    private String title;
    private String content;
    private String okTitle;
    private String cancelTitle;

    boolean isNeedAlert() {
        return needAlert;
    }

    String getTitle() {
        return title;
    }

    String getContent() {
        return content;
    }

    String getOkTitle() {
        return okTitle;
    }

    String getCancelTitle() {
        return cancelTitle;
    }
}
