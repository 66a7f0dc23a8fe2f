/*
 * Reads a finished response body fully into a byte array and hands it, with the status and
 * headers, to onSuccess. Transport failures and read failures go to onError.
 */
package app.callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.download.net.AbstractDownloadCallback;
import app.http.HttpRequest;
import app.http.HttpResponse;

public abstract class ByteCallback extends AbstractDownloadCallback {

  @Override
  public final void onFailure2(HttpRequest req, Exception e) {

    onError(getTask(), e);

  }

  @Override
  public final void onResponse2(HttpResponse rsp) {
    try {
      // bytes() loads the whole body into memory. If that read fails, onError is called and
      // onSuccess is not.
      onSuccess(rsp.getResponse().code(), rsp.getHeaders(), rsp.getResponse().body().bytes());
    } catch (IOException e) {

      onError(getTask(), e);
    }
  }


  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBytes);


  public abstract void onError(HttpRequest req, Exception e);
}
