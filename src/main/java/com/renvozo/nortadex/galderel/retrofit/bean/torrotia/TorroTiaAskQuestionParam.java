/*
 * Request data for asking a question: only the question text, with no length or emptiness check
 * here.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class TorroTiaAskQuestionParam implements IHttpParam {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
