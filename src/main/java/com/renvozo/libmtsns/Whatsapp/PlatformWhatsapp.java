/*
 * Shares text, an image file or a video file to WhatsApp by starting an ACTION_SEND intent limited
 * to the WhatsApp package. doExecute passes only ShareContent subclasses on to share, and only
 * while the caller activity is available. share then validates the content, checks that WhatsApp
 * is installed, notifies the listener and starts the intent. Login and lifecycle hooks do nothing
 * and isLoggedIn is always true, so a share needs no prior authorization.
 */
package com.renvozo.libmtsns.Whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.nortadex.R;

import java.io.File;

import response.PlatformResponse;

public class PlatformWhatsapp extends SnsPlatform {
    /**
     * This is used both for the install check and to set the package on every share intent, so
     * only that app can receive it.
     */
    private static final String PACKAGE_NAME = "com.whatsapp";

    private static final String INSTAGRAM_MAIN_ACTIVITY = "com.instagram.android.activity.MainTabActivity";

    /**
     * These request codes also serve as the type passed to notifyListener for each content kind.
     */
    public static final int REQUEST_CODE_TEXT = 9001;
    public static final int REQUEST_CODE_IMAGE = 9002;
    public static final int REQUEST_CODE_VIDEO = 9003;

    public PlatformWhatsapp(Activity callerActivity) {
        super(callerActivity);
    }

    @Override
    protected void doStart(ActionStatus event) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    protected void doExecute(ShareParams shareParams) {
        // Both early returns happen silently, with no listener call, when the activity is
        // unavailable or the params are not one of this class's content types.
        if (!isActivityAvailable()) {
            return;
        }

        if (!(shareParams instanceof ShareContent)) {
            return;
        }

        final ShareContent content = (ShareContent) shareParams;
        share(content);
    }

    private void share(ShareContent content) {
        // Validation comes first, so empty content gets -1004 even when WhatsApp is not installed.
        if (!content.isValid()) {
            notifyListener(content.getType(), PlatformResponse.create(getActivity(), -1004),
                    content.listener);
            return;
        }

        // 0 means WhatsApp is not installed
        if (SnsUtil.getInstalledState(getActivity(), PACKAGE_NAME) == SnsUtil.NOT_INSTALLED) {
            // A caller-supplied message is kept; only an empty one is replaced by the default
            // string, which is then stored on the content object.
            if (TextUtils.isEmpty(content.errorMessage)) {
                content.errorMessage = getActivity().getString(R.string.share_uninstalled_whatsapp);
            }
            // With showToast at its default of true, the user sees the toast and the listener is
            // not called; only when it is false does the listener receive -1006 with the message.
            if (content.showToast) {
                Toast.makeText(getActivity(), content.errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(content.getType(), new PlatformResponse(-1006, content.errorMessage),
                        content.listener);
            }
            return;
        }

        if (content instanceof TextContent) {
            // The listener gets -1001 before the intent starts, so this code is reported whether
            // or not the user finishes sending in WhatsApp.
            notifyListener(content.getType(), new PlatformResponse(-1001, ""),
                    content.listener);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content.content);
            intent.setType("text/*");
            intent.setPackage(PACKAGE_NAME);

            getActivity().startActivity(intent);

            return;
        }

        if (content instanceof ImageContent) {
            // isValid only checked that the path is non-empty, so existence is checked here; a
            // missing file reports -1004, the same code as invalid content.
            final File imageFile = new File(content.filePath);

            if (imageFile.exists()) {
                notifyListener(content.getType(), new PlatformResponse(-1001, ""),
                        content.listener);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage(PACKAGE_NAME);
                SnsUtil.attachFileToIntent(getActivity(), intent, imageFile);
                getActivity().startActivity(intent);
            } else {
                notifyListener(content.getType(), PlatformResponse.create(getActivity(), -1004),
                        content.listener);
            }
            return;
        }

        if (content instanceof VideoContent) {
            // The cast reads the filePath that VideoContent declares itself, which hides the
            // inherited one used for images; content.filePath here would read the inherited field
            // instead.
            final File videoFile = new File(((VideoContent) content).filePath);
            if (videoFile.exists()) {
                notifyListener(content.getType(), new PlatformResponse(-1001, ""),
                        content.listener);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setPackage(PACKAGE_NAME);
                SnsUtil.attachFileToIntent(getActivity(), intent, videoFile);

                getActivity().startActivity(intent);
            } else {
                notifyListener(content.getType(), PlatformResponse.create(getActivity(), -1004),
                        content.listener);
            }
        }
    }

    @Override
    protected PlatformResponse createResponse(int requestCode) {
        // Returns null for every request code; results reach the caller only through
        // notifyListener in share.
        return null;
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean isLoggedIn() {
        // Always true, so no login step precedes a share.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void cancel(int requestCode) {
    }

    /**
     * This is the base for the three public content kinds; because it is private and abstract,
     * callers must pick one of them. Its default isValid of false rejects any subclass that does
     * not override it.
     */
    private static abstract class ShareContent extends ShareParams {

        public boolean showToast = true;
        public String errorMessage;

        @Override
        protected int getType() {
            return REQUEST_CODE_TEXT;
        }

        protected boolean isValid() {
            return false;
        }

    }

    public static class TextContent extends ShareContent {

        @Override
        protected int getType() {
            return REQUEST_CODE_TEXT;
        }

        protected boolean isValid() {
            // Valid when the inherited content text is non-empty; null and empty text both fail.
            return !TextUtils.isEmpty(this.content);
        }

    }

    public static class ImageContent extends ShareContent {

        @Override
        protected int getType() {
            return REQUEST_CODE_IMAGE;
        }

        protected boolean isValid() {
            // Reads the inherited filePath, the same field share uses to build the image file.
            return !TextUtils.isEmpty(this.filePath);
        }
    }

    public static class VideoContent extends ShareContent {
        public String filePath;

        @Override
        protected int getType() {
            return REQUEST_CODE_VIDEO;
        }

        @Override
        protected boolean isValid() {
            return !TextUtils.isEmpty(filePath);
        }

    }

}
