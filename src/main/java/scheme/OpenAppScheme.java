/*
 * Public entry for openapp command uris: a Builder collects the context, scheme text, store
 * preference, downloader and callback, and build copies them into a new instance. Both execute and
 * parsePushContent first run verify, then create a fresh OpenAppExecutor for the scheme. execute
 * wires the store preference, downloader and url callback into that executor, while
 * parsePushContent only gathers the push texts it reports.
 */
package scheme;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.scheme.download.Downloader;

import utils.AppUtils;

public class OpenAppScheme {

    private static final String tag = "c";
    private Context context;
    private String scheme;
    private boolean preferMarket;//为true时不会主动下载apk到本地
    private Downloader downloader;
    private ExecuteCallback callback;

    /**
     * 需要安装且url不是apk链接时，通过此接口回调该url
     */
    public interface ExecuteCallback {
        void onExecute(Context context, String url);
    }

    /**
     * Filled by parsePushContent; in each result one of installedText and notInstalledText is
     * null, depending on whether the target app needs installing.
     */
    public static class PushContent {

        private String title;
        private String installedText;
        private String notInstalledText;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInstalledText() {
            return installedText;
        }

        public void setInstalledText(String installedText) {
            this.installedText = installedText;
        }

        public String getNotInstalledText() {
            return notInstalledText;
        }

        public void setNotInstalledText(String notInstalledText) {
            this.notInstalledText = notInstalledText;
        }
    }

    public static final class Builder {
        private Context context;
        private String scheme;
        private boolean preferMarket;//为true时不会主动下载apk到本地
        private ExecuteCallback callback;
        private Downloader downloader;

        /**
         * preferMarket defaults to false, and callback and downloader stay null until their
         * setters are called.
         */
        public Builder(Context context, String scheme) {
            this.context = context;
            this.scheme = scheme;
        }

        public void setCallback(ExecuteCallback callback) {
            this.callback = callback;
        }

        public void setPreferMarket(boolean preferMarket) {
            this.preferMarket = preferMarket;
        }

        public void setDownloader (Downloader downloader) {
            this.downloader = downloader;
        }

        /**
         * Each call creates a separate OpenAppScheme holding the Builder's current values, so
         * later setter calls do not change it.
         */
        public OpenAppScheme build() {
            return new OpenAppScheme(this);
        }
    }

    private OpenAppScheme(Builder builder) {
        this.scheme = builder.scheme;
        this.context = builder.context;
        this.callback = builder.callback;
        this.downloader = builder.downloader;
        this.preferMarket = builder.preferMarket;
    }

    /**
     * 拼装推送的内容
     */
    public PushContent parsePushContent() {
        AppUtils.logDebug(tag, "parsePushContent");

        if (!verify()) {
            // Returns null rather than an empty PushContent when verification fails.
            return null;
        }

        final PushContent content = new PushContent();
        // getPushContent calls back before returning, so content is already filled when it is
        // returned below.
        new OpenAppExecutor(context, scheme).getPushContent(new OpenAppExecutor.PushContentCallback() {

            @Override
            public void onPushContent(String title, String installedText, String notInstalledText) {
                content.setTitle(title);
                content.setInstalledText(installedText);
                content.setNotInstalledText(notInstalledText);
            }
        });

        return content;
    }

    /**
     * 执行跳转、下载的动作
     */
    public boolean execute() {

        AppUtils.logDebug(tag, "execute");

        if (!verify()) {
            return false;
        }

        // The anonymous subclass forwards non-apk urls to the caller's callback; with no callback
        // such a url is not opened, while execute still returns true.
        OpenAppExecutor executor = new OpenAppExecutor(context, scheme) {
            @Override
            protected void onOpenUrl(String url) {
                if (callback != null) {
                    callback.onExecute(context, url);
                }
            }
        };

        // preferMarket true disables downloading, so apk urls open the store page instead.
        executor.setAutoDownload(!this.preferMarket);
        executor.setDownloader(downloader);

        return executor.execute();
    }

    /**
     * context不能为空
     * scheme不能为空，且须以mtcommand://openapp开头
     */
    private boolean verify() {
        if (this.context == null) {
            AppUtils.logError(tag, "verify failure, context is null");
            return false;
        }

        if (TextUtils.isEmpty(this.scheme)) {
            AppUtils.logError(tag, "verify failure, scheme is empty");
            return false;
        }

        if (!this.scheme.startsWith("mtcommand://" + OpenAppExecutor.openAppHost)) {
            AppUtils.logError(tag, "verify failure, scheme is not mtcommand://openapp");
            return false;
        }
        return true;
    }
}
