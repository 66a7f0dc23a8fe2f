/*
 * Data for a share card: a list of grouped tags (TorroTiaShareTagVO), an illustration link, a
 * background picture link and a QR code text. Each field is a plain get/set pair. The list setter
 * keeps the passed list itself rather than a copy, so the caller and this object share it.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TorroTiaShareInfoVO implements IHttpVO {
    private List<TorroTiaShareTagVO> dresserShareTags;
    private String illustrationUrl;
    private String backgroundUrl;
    /**
     * Held as a plain String; nothing in this class turns it into an image.
     */
    private String qrCodeString;

    public List<TorroTiaShareTagVO> getDresserShareTags() {
        return dresserShareTags;
    }

    public void setDresserShareTags(List<TorroTiaShareTagVO> dresserShareTags) {
        this.dresserShareTags = dresserShareTags;
    }

    public String getIllustrationUrl() {
        return illustrationUrl;
    }

    public void setIllustrationUrl(String illustrationUrl) {
        this.illustrationUrl = illustrationUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getQrCodeString() {
        return qrCodeString;
    }

    public void setQrCodeString(String qrCodeString) {
        this.qrCodeString = qrCodeString;
    }
}
