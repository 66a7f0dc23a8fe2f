/*
 * Reads the whole response body as a string and passes it with the status and headers to
 * onSuccess. Transport and read failures go to onError.
 */
package app.callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.download.net.AbstractDownloadCallback;
import app.http.HttpRequest;
import app.http.HttpResponse;

public abstract class TextCallback extends AbstractDownloadCallback {

  @Override
  public final void onFailure2(HttpRequest req, Exception e) {
    onError(getTask(), e);
  }

  @Override
  public final void onResponse2(HttpResponse rsp) {
    try {
      // Only IOException is caught, so a runtime exception thrown by onSuccess propagates out of
      // onResponse2.
      StringBuffer content = new StringBuffer(rsp.getResponse().body().string());
      onSuccess(rsp.getResponse().code(), rsp.getHeaders(), content.toString());

    } catch (IOException e) {
      onError(getTask(), e);
    }
  }

  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, String responseString);

  public abstract void onError(HttpRequest req, Exception e);
}
