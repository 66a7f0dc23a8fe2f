/*
 * Collects an HTTP method, URL, headers, query parameters and four kinds of body content, then
 * turns them into an OkHttp Request. Values arrive through the FileOperations methods, each of
 * which writes into one concurrent map. buildRequest reads every map and fills one reused
 * Request.Builder, choosing the body layout by which maps are non-empty. A Call stored afterwards
 * backs cancellation through clear and isCanceled.
 */
package app.http;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.body.ProgressRequestBody;
import app.download.core.FileDownloadLog;
import app.download.net.FileOperations;
import report.ErrorReporter;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Defines the HTTP request method, url path, headers, body for access to HTTP requests
 */
public class HttpRequest implements FileOperations {

	private static final String TAG = "d";
	
  // two methods
	private String method = null;
	/**
	 * Holds either a URL normalized by HttpUrl or an empty string, as deleteFile stores it.
	 */
	private String url = "";

	// main members for building the request
	private ConcurrentHashMap<String, String> queryParams;
	private ConcurrentHashMap<String, String> headers;

	// four params are independant each other.
	private ConcurrentHashMap<String, String> formParams;
	/**
	 * When these are the only body content and there is just one entry, its key is read as a media
	 * type and its value is sent as the whole body.
	 */
	private ConcurrentHashMap<String, String> multipartParams;
	private ConcurrentHashMap<String, File> files;
	private ConcurrentHashMap<String, byte[]> byteArrays;
	/**
	 * This is read when the body is built, so it must be set before buildRequest to reach the
	 * progress wrapper.
	 */
	private ProgressRequestBody.ProgressListener listener;

	// execute the request for cancel
	private Call call = null;
	// keep the tag
	private Object tag = null;
	private Request.Builder requestBuilder = null;
	private Context context;

	/**
	 * default constructor
	 */
	public HttpRequest() {
		queryParams = new ConcurrentHashMap<String, String>();
		headers = new ConcurrentHashMap<String, String>();
		formParams = new ConcurrentHashMap<String, String>();
		multipartParams = new ConcurrentHashMap<String, String>();
		files = new ConcurrentHashMap<String, File>();
		byteArrays = new ConcurrentHashMap<String, byte[]>();
		requestBuilder = new Request.Builder();
	}

	/**
	 * @param method
	 *          ("GET"/"POST")
	 */
	public HttpRequest(String method) {
		this(method, null);
	}

	/**
	 * @param method
	 *          ("GET"/"POST")
	 * @param url
	 *          URL path
	 */
	public HttpRequest(String method, String url) {
		this(method, url, null);
	}

	/**
	 * @param method
	 *          ("GET"/"POST")
	 * @param url
	 *          URL path
	 * @param headers
	 */
	public HttpRequest(String method, String url, Map<String, String> headers) {
		this(method, url, headers, null);
	}

	/**
	 * @param method
	 *          ("GET"/"POST")
	 * @param url
	 *          URL path
	 * @param headers
	 * @param params
	 */
	public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> params) {
		this();

		// Only GET or POST is kept, in any case and ignoring surrounding spaces. Anything else
		// leaves method null, so buildRequest picks by body content.
		if (method != null && method.length() > 0 && (method.trim().equalsIgnoreCase("GET") || method.trim().equalsIgnoreCase("POST"))) {
			this.method = method;
		}

		if (url != null && url.length() > 0) {
			deleteFile(url);
		}

		if(headers != null && !headers.isEmpty()) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				// Entries pass through copyFile. A null name or value throws NullPointerException
				// from the ConcurrentHashMap.
				copyFile(entry.getKey(), entry.getValue());
			}
		}

		if(params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Params become form fields, which buildPostRequest sends url-encoded when nothing
				// else is in the body.
				writeText(entry.getKey(), entry.getValue());
			}
		}
	}

	public void setContext(Context context) {
		// Setting a context also adds the header RFBP with value enable to every later build.
		copyFile("RFBP", "enable");
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * @return Request createRequest
	 */
	protected Request buildRequest() {
		// default param
		requestBuilder.url(buildUrl()); // build the URL path
		// Headers.of replaces whatever headers the builder held, so only the map's current entries
		// are sent.
		requestBuilder.headers(buildHeaders()); // build the headers

		// An explicit method wins. GET sends no body even when the body maps are filled, and POST
		// with empty maps sends an empty body.
		if (method != null){
			if (method.trim().equalsIgnoreCase("GET")){
				return buildGetRequest();
			} else if(method.trim().equalsIgnoreCase("POST")) {
				return buildPostRequest();
			}
		}

		// With no method given, any body content makes this a POST. For example, one form field
		// alone gives a url-encoded POST.
		if (isBodyEmpty()) {
			return buildGetRequest();
		} else {
			return buildPostRequest();
		}
	}

	/**
	 * @return String URL path with query paramter
	 */
	private String buildUrl() {
		if (queryParams == null || queryParams.isEmpty()) {
			return url;
		}

		HttpUrl parsedUrl = HttpUrl.parse(url);
		// An unparseable URL, including the empty string deleteFile stores on failure, is returned
		// unchanged and the query parameters are dropped.
		if (parsedUrl == null) {
			return url;
		}
		HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();

		// Parameters are appended after any query already in the URL, in the map's iteration
		// order, not insertion order.
		for (Map.Entry<String, String> entry : queryParams.entrySet()) {
			urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
		}

		return urlBuilder.build().toString();
	}

	/**
	 * @return Headers request headers
	 */
	private Headers buildHeaders() {
		return Headers.of(headers);
	}

	/**
	 * @return Request Get request object
	 */
	private Request buildGetRequest() {
		return requestBuilder.build();
	}

	/**
	 * @return Request POST request object
	 */
	private Request buildPostRequest() {
		if (isBodyEmpty()) {	// if no items at all, build Post with empty (no name/val pairs).
			requestBuilder.post(RequestBody.create(MediaType.parse("application/octet-stream"), ""));
		} else if (!formParams.isEmpty() && multipartParams.isEmpty() && files.isEmpty() && byteArrays.isEmpty()) {
			FormBody.Builder formBuilder = new FormBody.Builder();

			for (Map.Entry<String, String> entry : formParams.entrySet()) {
				formBuilder.add(entry.getKey(), entry.getValue());
			}
			requestBuilder.post(wrapBody(formBuilder.build()));

		} else if (formParams.isEmpty() && !multipartParams.isEmpty() && files.isEmpty() && byteArrays.isEmpty()) {
			// Several plain parts go into a multipart body with the builder's default type, not
			// the form type set in the mixed case below.
			if(multipartParams.size() > 1) {
				MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
				for (Map.Entry<String, String> entry : multipartParams.entrySet()) {
					multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
				}
				requestBuilder.post(wrapBody(multipartBuilder.build()));
			} else {
				// A single entry is sent raw, with the key parsed as a media type and the value as
				// the body. An unparseable key gives null, which leaves no content type.
				for (Map.Entry<String, String> entry : multipartParams.entrySet()) {
					requestBuilder.post(wrapBody(RequestBody.create(
							MediaType.parse(entry.getKey()), entry.getValue())));
					break;
				}
			}

		} else if (formParams.isEmpty() && multipartParams.isEmpty() && !files.isEmpty() && byteArrays.isEmpty()) {
			if(files.size() > 1) {
				MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
				for (Map.Entry<String, File> entry : files.entrySet()) {
					final File file = entry.getValue();
					// Each file becomes a part named by its map key, with the file's own name as
					// the filename.
					multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
				}
				requestBuilder.post(wrapBody(multipartBuilder.build()));
			} else {
				// A single file is sent as the raw body, and its map key is not sent.
				for (Map.Entry<String, File> entry : files.entrySet()) {
					requestBuilder.post(wrapBody(RequestBody.create(
							MediaType.parse("application/octet-stream"), entry.getValue())));
					break;
				}
			}

		} else if (formParams.isEmpty() && multipartParams.isEmpty() && files.isEmpty() && !byteArrays.isEmpty()) {
			if(byteArrays.size() > 1) {
				MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
				for (Map.Entry<String, byte[]> entry : byteArrays.entrySet()) {
					final String name = entry.getKey();
					final byte[] bytes = entry.getValue();
					multipartBuilder.addFormDataPart(entry.getKey(), name, RequestBody.create(
							MediaType.parse("application/octet-stream"), bytes));
				}
				requestBuilder.post(wrapBody(multipartBuilder.build()));
			} else {
				for (Map.Entry<String, byte[]> entry : byteArrays.entrySet()) {
					requestBuilder.post(wrapBody(RequestBody.create(
							MediaType.parse("application/octet-stream"), entry.getValue())));
					break;
				}
			}

		} else {
			// Any mix of kinds lands here and is sent as multipart/form-data.
			MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
			multipartBuilder.setType(MultipartBody.FORM);

			if(!formParams.isEmpty()) {
				final FormBody.Builder formBuilder = new FormBody.Builder();
				for (Map.Entry<String, String> entry : formParams.entrySet()) {
					formBuilder.add(entry.getKey(), entry.getValue());
				}

				// All form fields go in as one url-encoded part without part headers, not as
				// separate form-data fields.
				multipartBuilder.addPart(formBuilder.build());
			}
			if(!multipartParams.isEmpty()) {
				for (Map.Entry<String, String> entry : multipartParams.entrySet()) {
					multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			if(!files.isEmpty()) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					final File file = entry.getValue();
					multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
				}
			}
			if(!byteArrays.isEmpty()) {
				for (Map.Entry<String, byte[]> entry : byteArrays.entrySet()) {
					final String name = entry.getKey();
					final byte[] bytes = entry.getValue();
					multipartBuilder.addFormDataPart(name, name, RequestBody.create(
							MediaType.parse("application/octet-stream"), bytes));
				}
			}
			requestBuilder.post(wrapBody(multipartBuilder.build()));
		}

		return requestBuilder.build();
	}
	/**
	 * @param call
	 */
	public void setCall(Call call) {
		this.call = call;
	}

	/**
	 * 提供回調注冊的能力
	 */
	private RequestBody wrapBody(RequestBody body) {
		// Every non-empty body is wrapped together with the listener that is current at build
		// time.
		return new ProgressRequestBody(body,listener);
	}

	private boolean isBodyEmpty() {
		return formParams.isEmpty() && multipartParams.isEmpty() && files.isEmpty() && byteArrays.isEmpty();
	}

	@Override
	public void deleteFile(String url) {
    HttpUrl parsedUrl = null;
    try {
      parsedUrl = HttpUrl.parse(url);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    if (parsedUrl == null) {
      // If parsing fails, by a null result or by an exception that is reported, url becomes empty
      // rather than keeping the earlier value.
      this.url = "";
    } else {
      // The stored form is HttpUrl's canonical one: the scheme and host are lowercased and an
      // empty path is written as /.
      this.url = parsedUrl.toString();
    }
  }

  public String getUrl() {
    return this.url;
  }

	/** The request's url, as deleteFile sets it (the account SDK's callers name it so). */
	public void setUrl(String url) {
		deleteFile(url);
	}

	/** A header, as copyFile adds it (the account SDK's callers name it so). */
	public void addHeader(String name, String value) {
		copyFile(name, value);
	}

	/**
	 * Same as addHeader: a name already present has its value replaced, not a second value added.
	 */
	public void setHeader(String name, String value) {
		copyFile(name, value);
	}

  @Override
	public void renameFile(String name, String value) {
		// These are query parameters, which buildUrl appends to the URL.
		queryParams.put(name, value);
	}

	@Override
	public void copyFile(String name, String value) {
			headers.put(name, value);
	}

	@Override
	public void writeText(String name, String value) {
		formParams.put(name, value);
	}

	@Override
	public void appendText(String name, String value) {
		// These are plain-text multipart parts. See the single-entry rule on multipartParams.
		multipartParams.put(name, value);
	}

	@Override
	public void moveFile(String key, File file) {
		files.put(key, file);
	}

	@Override
	public void writeBytes(String name, byte[] value) {
		// These are byte-array parts, and the key serves as both the part name and the filename.
		byteArrays.put(name, value);
	}

	/**
	 * Each getter returns the live map, so changes made through it affect the next build.
	 */
	public ConcurrentHashMap getQueryParams() {
		return queryParams;
	}

	public ConcurrentHashMap getHeaders() {
		return headers;
	}

	public ConcurrentHashMap getFormParams() {
		return formParams;
	}

	public ConcurrentHashMap getMultipartParams() {
		return multipartParams;
	}

	public ConcurrentHashMap getFiles() {
		return files;
	}

	public ConcurrentHashMap getByteArrays() {
		return byteArrays;
	}

  /**
	 * 注冊ProgressListener 回調監聽
	 */

	public void setListener(ProgressRequestBody.ProgressListener listener) {
		this.listener = listener;
	}


	@Override
	public void clear() {
		// Only cancels a call stored through setCall. The parameter maps are left as they are, and
		// without a call nothing happens.
		if(call != null) {
      FileDownloadLog.logger.info(TAG, "cancel in httprequest.");
			call.cancel();
		}
	}

	/**
	 * 默認canceld 沒有執行call.cancel的時候
	 */
	public boolean isCanceled() {
		// Before setCall, this reports false even if clear was called.
		if(call != null) {
			return call.isCanceled();
		}
		return false;
	}

	public void setTag(Object tag) {
		this.tag = tag;
		// The tag goes onto the shared builder right away, so it applies to every request built
		// afterwards.
		requestBuilder.tag(this.tag);
	}

	public Object getTag() {
		return tag;
	}
}
