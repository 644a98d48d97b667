/*
 * Sends an HTTP POST or GET request built from a URL, a body string and extra headers, and returns
 * the response body as a string. postRequest stores the method and URL in fields, getConnection
 * reads them to open and configure the connection, readStream drains the response through the
 * shared 8 KB buffer, and the finally block closes the stream and disconnects. Because these are
 * instance fields, one instance serves one request at a time.
 */
package com.megvii.apo.http;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.apo.util.ByteTransform;
import com.megvii.apo.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class HttpRequester {
	byte[] buffer = new byte[8192];

	private Context context;
	private String url;
	private HttpURLConnection connection;
	/**
	 * Both timeouts are in milliseconds, so 120000 is two minutes.
	 */
	private int connectTimeout = 120000;
	private int readTimeout = 120000;
	private String method;

	public HttpRequester(Context context) {
		this.context = context.getApplicationContext();
	}

	public final String postRequest(String url, String param, Map<String, String> headers, String key)
			throws IOException {
		InputStream inputStream = null;
		try {
			method = "POST";
			this.url = url;
			// Yields null when method or URL is empty, and postRequest then returns null without
			// any network call.
			HttpURLConnection localHttpURLConnection = getConnection(headers);
			this.connection = localHttpURLConnection;
			if (localHttpURLConnection == null) {
				inputStream = null;
			} else {
				// Without a body nothing is written and the response is read directly.
				if (param == null) {
					inputStream = localHttpURLConnection.getInputStream();
				} else {
					BufferedOutputStream localOutputStream = new BufferedOutputStream(this.connection.getOutputStream());

					// The body is encoded with the platform default charset.
					localOutputStream.write(param.getBytes());
					localOutputStream.flush();
					localOutputStream.close();
					Log.debug("net code : " + this.connection.getResponseCode());
					inputStream = this.connection.getInputStream();
				}
			}

			if (inputStream != null) {
				byte[] payLoad = readStream(inputStream);
				if (payLoad != null) {
					// a non-empty key means the response body has to be transformed with it first
					if (!TextUtils.isEmpty(key)) {
						payLoad = ByteTransform.transform(payLoad, key.getBytes());
						return new String(payLoad);
					}
					return new String(payLoad);
				}
			}
			// Reached when there was no connection or the response was empty.
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				// Clearing the field leaves no stale connection for the next call; close errors
				// are logged, not thrown, so they neither replace the result nor hide an earlier
				// exception.
				HttpURLConnection localHttpURLConnection = this.connection;
				if (localHttpURLConnection != null) {
					localHttpURLConnection.disconnect();
					this.connection = null;
				}
			} catch (Throwable t) {
				Log.error(t);
			}

		}
	}

	private byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int count;
		while ((count = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		byte[] data = baos.toByteArray();
		baos.close();
		return data;
	}

	private HttpURLConnection getConnection(Map<String, String> headers) throws IOException {
		HttpURLConnection localHttpURLConnection = null;
		if ((!TextUtils.isEmpty(method)) && (!TextUtils.isEmpty(this.url))) {
			// Any method other than GET or POST becomes POST.
			if ((!method.equals("GET")) && (!method.equals("POST"))) {
				method = "POST";
			}
			localHttpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
			if (this.url.startsWith("https")) {
				((HttpsURLConnection) localHttpURLConnection)
						.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
				((HttpsURLConnection) localHttpURLConnection)
						.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
			}

			localHttpURLConnection.setRequestMethod(this.method);

			localHttpURLConnection.setDoInput(true);

			if ("POST".equals(method)) {
				localHttpURLConnection.setDoOutput(true);
			}

			localHttpURLConnection.setInstanceFollowRedirects(true);

			localHttpURLConnection.setConnectTimeout(this.connectTimeout);

			localHttpURLConnection.setReadTimeout(this.readTimeout);

			localHttpURLConnection.setRequestProperty("Pragma", "no-cache");

			localHttpURLConnection.setRequestProperty("Accept", "*/*");

			localHttpURLConnection.setRequestProperty("Content-Type", "application/json");

			// Caller headers are set after the defaults, so a same-named header, such as the
			// multipart Content-Type, replaces application/json.
			if (headers != null && !headers.isEmpty()) {
				for (String name : headers.keySet()) {
					localHttpURLConnection.setRequestProperty(name, headers.get(name));
				}
			}
		}
		return localHttpURLConnection;
	}

	public static boolean isSuccess(String res) {
		try {
			JSONObject result = new JSONObject(res);
			// A missing "code" or unparsable input throws, and the catch turns that into false.
			if (result.getString("code").equals("200")) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			Log.error(t);
		}
		return false;
	}

}
