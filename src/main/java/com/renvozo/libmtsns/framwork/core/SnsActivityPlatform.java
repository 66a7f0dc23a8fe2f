/*
 * Base for platforms that act through an activity rather than a login session. doExecute prepares
 * the params, checks the activity and context, then runs the subclass's performAction or reports
 * the failure. Params and builders are generic so each builder's chained calls return its own
 * subclass type.
 */
package com.renvozo.libmtsns.framwork.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import response.PlatformResponse;

public abstract class SnsActivityPlatform extends SnsPlatform {

    protected final int errorMessageRes;

    protected SnsActivityPlatform(Activity activity, @StringRes int resourceId) {
        super(activity);
        errorMessageRes = resourceId;
    }

    @Override
    protected void doExecute(@NonNull ShareParams params) {
        // Params of any other type are dropped with no callback.
        if (params instanceof ActivityParams) {
            ActivityParams p = (ActivityParams) params;

            // prepare runs before the activity check, so it runs even when the activity is already
            // gone.
            p.prepare();

            Activity activity = getActivity();
            if (activity == null)
                return;
            // The default check always passes; subclasses narrow it, and a failure goes to
            // handleError.
            if (!checkContext(activity)) {
                handleError(activity, p);
                return;
            }
            if (checkParams(p)) {
                performAction(p);
            } else {
                handleInvalid(p);
            }
        }
    }

    protected boolean checkContext(Context context) {
        return true;
    }

    protected boolean checkParams(ActivityParams params) {
        return params.isReady();
    }

    protected abstract void performAction(@NonNull ActivityParams params);

    /**
     * Reports status -1004 with the params' listener, which SnsPlatform's notifyListener prefers
     * over the platform-wide one.
     */
    protected void handleInvalid(@NonNull ActivityParams params) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        notifyListener(params.getType(), PlatformResponse.create(activity, -1004), params.listener);
    }

    /**
     * An empty message is replaced by the errorMessageRes text. Then either a toast is shown or a
     * -1006 response is sent, never both, so with the default showToast of true no listener hears
     * of the error.
     */
    protected void handleError(Context context, @NonNull ActivityParams params) {
        if (TextUtils.isEmpty(params.message))
            params.message = context.getString(errorMessageRes);
        if (params.showToast) {
            Toast.makeText(context, params.message, Toast.LENGTH_SHORT).show();
        } else {
            PlatformResponse response = new PlatformResponse(-1006, params.message);
            notifyListener(params.getType(), response, params.listener);
        }

    }

    @Override
    protected PlatformResponse createResponse(int status) {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        // Because this is false, SnsPlatform.execute reaches doExecute only when the params'
        // needLogin is false; with waitForLogin set, the empty doStart here never runs the waiting
        // action.
        return false;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    protected void doStart(ActionStatus status) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public abstract static class ActivityParams<TParams extends ActivityParams, TBuilder extends ActivityParams.ActivityParamsBuilder> extends ShareParams {

        protected boolean showToast = true;

        protected String message;

        public abstract ActivityParamsBuilder<TParams, TBuilder> builder();

        protected void prepare() {


        }

        protected abstract boolean isReady();

        public abstract static class ActivityParamsBuilder<TParams extends ActivityParams, TBuilder extends ActivityParamsBuilder> {

            /**
             * The builder writes straight into this instance, and build returns it, so calling
             * build twice gives the same object.
             */
            protected TParams params;

            protected ActivityParamsBuilder(TParams params) {
                this.params = params;
            }

            public TBuilder showToast(boolean toast) {
                params.showToast = toast;
                // Unchecked cast that is correct only when a subclass declares its own builder
                // class as TBuilder.
                return (TBuilder) this;
            }

            public TBuilder message(String message) {
                params.message = message;
                return (TBuilder) this;
            }

            public TParams build() {
                return params;
            }

        }

    }


}
