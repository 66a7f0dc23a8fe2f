/*
 * Carries the local image path, text and link for an image share; only a non-empty path counts.
 */
package com.renvozo.businessbase.share;

import android.text.TextUtils;

public class ImageShareParams {

    public String localImagePath;
    public String textInfo;
    public String linkUrl;

    public boolean hasLocalImage(){
        return !TextUtils.isEmpty(localImagePath);
    }

}
