package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.download.net.HttpResponseInfo;
import report.ErrorReporter;
import okhttp3.Response;

/**
 * http响应信息
 *
 */

public class HttpResponse implements HttpResponseInfo{

	private HttpRequest request;
	/**
	 * Either field may be null. The accessors below then return "", -1 or null instead of
	 * throwing.
	 */
	private Response response;

	/**
	 * 外部通过construct可以访问到request的所有信息
	 * @param request
	 * @param response
	 */
	public HttpResponse(HttpRequest request, Response response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * @return String url
	 */
	public String getUrl(){
		return this.request == null ? "":this.request.getUrl();
	}

	/**
	 * @return Request
	 */
	public HttpRequest getRequest() {
		return request;
	}

	/**
	 * @return Response
	 */
	public Response getResponse() {
		return response;
	}


	/**
	 * @return int status code
	 */
	@Override
	public int getStatusCode() {
		if(response != null ) {
			return response.code();
		}
		return -1;
	}

	/**
	 * @param name
	 * @return String header
	 */
	@Override
	public String getHeader(String name) {
		if(response != null ) {
			return response.header(name);
		}
		return null;
	}

	/**
	 * @return Map headers
	 */
	@Override
	public Map<String, List<String>> getHeaders() {
		if(response != null ) {
			return response.headers().toMultimap();
		}
		return null;
	}

	/**
	 * @return String string of body
	 */
	public String getBodyString() {
		if(response != null ) {
			try {
				// An OkHttp body can be consumed only once, so use just one of getBodyString,
				// getBodyBytes or getBodyStream per response. A read failure is reported and
				// returns null.
				return response.body().string();
			} catch (IOException e) {
        ErrorReporter.report(e);
			}
		}
		return null;
	}

	/**
	 * @return byte[] bytes of body
	 */
	public byte[] getBodyBytes() {
		if(response != null ) {
			try {
				return response.body().bytes();
			} catch (IOException e) {
        ErrorReporter.report(e);
			}
		}
		return null;
	}

	/**
	 * @return InputStream stream of body
	 */
	public InputStream getBodyStream() {
		// The caller must close the stream or call close() to free the connection.
		return response != null ? response.body().byteStream() : null;
	}

	/**
	 * 关闭流
	 */
	public void close() {
		try {
			if(response != null ) {
				// Errors on close are ignored.
				response.close();
			}
		} catch (Exception e) {
		}
	}

}
