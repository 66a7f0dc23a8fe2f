package response;

import android.content.Context;

import com.renvozo.nortadex.R;

/**
 * The outcome a platform hands its listener: 0 is success, negative codes are the SDK's own
 * (-1001 handed to the other app, -1002 cancelled, -1003 not logged in, -1004 invalid params,
 * -1005 failed, -1006 app missing or unusable).
 */
public class PlatformResponse {

    private final int resultCode;
    private final String message;

    public PlatformResponse(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * The message is the SDK's text for the code.
     */
    public static PlatformResponse create(Context context, int resultCode) {
        int textRes;
        switch (resultCode) {
            case 0:
                textRes = R.string.share_success;
                break;
            case -1002:
                textRes = R.string.share_cancel;
                break;
            case -1003:
                textRes = R.string.login_first;
                break;
            case -1004:
                textRes = R.string.share_error_params;
                break;
            case -1005:
                textRes = R.string.share_fail;
                break;
            default:
                textRes = R.string.share_error_unknow;
                break;
        }
        return new PlatformResponse(resultCode, context == null ? "" : context.getString(textRes));
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
