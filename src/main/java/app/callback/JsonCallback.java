/*
 * Reads the whole response body as a string, parses it as one JSON object, and passes it with the
 * status and headers to onSuccess. Transport, read and parse failures all reach onError.
 */
package app.callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.download.net.AbstractDownloadCallback;
import app.http.HttpRequest;
import app.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends AbstractDownloadCallback {
  @Override
  public final void onFailure2(HttpRequest req, Exception e) {

    onError(getTask(), e);
  }

  @Override
  public final void onResponse2(HttpResponse rsp) {
    try {
      String content = rsp.getResponse().body().string();
      // A body that is a JSON array, or not JSON at all, throws JSONException here, so onSuccess
      // is never called for it.
      JSONObject jsonContent = new JSONObject(content);

      onSuccess(rsp.getResponse().code(), rsp.getHeaders(), jsonContent);

    } catch (JSONException e) {

      onError(getTask(), e);

    } catch (IOException e) {

      onError(getTask(), e);
    }
  }

  public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject responseJson);

  public abstract void onError(HttpRequest req, Exception e);
}
