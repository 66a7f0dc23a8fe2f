/*
 * Hands the response body to onSuccess as an unread InputStream, together with the status and
 * headers, so the subclass does the reading. Failures go to onError.
 */
package app.callback;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.download.net.AbstractDownloadCallback;
import app.http.HttpRequest;
import app.http.HttpResponse;

public abstract class StreamCallback extends AbstractDownloadCallback {

  @Override
  public final void onFailure2(HttpRequest req, Exception e) {
    onError(getTask(), e);
  }


  @Override
  public final void onResponse2(HttpResponse rsp) {

    try {
      InputStream responseStream = rsp.getResponse().body().byteStream();
      // Any exception from getting the stream, or thrown inside onSuccess itself, is caught and
      // reported through onError.
      onSuccess(rsp.getResponse().code(), rsp.getHeaders(), responseStream);
    } catch (Exception e) {

      onError(getTask(), e);
    }
  }

  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, InputStream responeStream);
  public abstract void onError(HttpRequest req, Exception e);

}
