/*
 * Builds multipart requests for the face-ID token and verify calls, then hands them to post.
 * getBizToken and verify fill a MultipartBuilder with the sign fields and write each binary part
 * to a cache file first. post resolves the target URL, copies the builder's headers, and writes
 * the parts, adding the closing boundary when it is missing. It then reads the response code and
 * body and chooses a callback by the status class.
 */
package com.dorrobex.faceidlivedetect;

import android.content.Context;
import android.util.Log;

import com.megvii.apo.http.MultipartBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the face-ID API's requests as multipart/form-data, each on its own thread, and hands the
 * answer to the callback on that thread: a 2xx body to onSuccess, anything else to onFailure with
 * the status (0 when no answer came) and the body bytes, never null. The system property
 * faceid.server, when set (e.g. http://127.0.0.1:8765), takes the place of the URL's scheme and
 * host.
 */
public class HttpRequestManager {

    /**
     * Created once at class load; the manager keeps no fields, so every call works only on its own
     * arguments.
     */
    private static final HttpRequestManager instance = new HttpRequestManager();

    public static HttpRequestManager getInstance() {
        return instance;
    }

    /** comparisonType 0 sends imageRef as the file image_ref1; 1 sends no file. */
    public void getBizToken(Context context, String url, String sign, String signVersion, String livenessType,
                            int comparisonType, String idcardName, String idcardNumber, String uuid, byte[] imageRef,
                            HttpRequestCallBack callBack) {
        MultipartBuilder builder = new MultipartBuilder();
        builder.addField("sign", sign);
        builder.addField("sign_version", signVersion);
        builder.addField("liveness_type", livenessType);
        builder.addField("comparison_type", String.valueOf(comparisonType));
        builder.addField("idcard_name", idcardName);
        builder.addField("idcard_number", idcardNumber);
        builder.addField("uuid", uuid);
        // Only comparison type 0 reads imageRef; for any other value no file is written and
        // imageRef is never touched.
        if (comparisonType == 0) {
            builder.addFile("image_ref1", cacheFile(context, "image_ref1", imageRef));
        }
        post(url, builder, callBack);
    }

    public void verify(Context context, String url, String sign, String signVersion, String bizToken, byte[] megliveData,
                       HttpRequestCallBack callBack) {
        MultipartBuilder builder = new MultipartBuilder();
        builder.addField("sign", sign);
        builder.addField("sign_version", signVersion);
        builder.addField("biz_token", bizToken);
        builder.addFile("meglive_data", cacheFile(context, "meglive_data", megliveData));
        post(url, builder, callBack);
    }

    /** MultipartBuilder.addFile reads a file: the bytes go to one in the cache folder first. */
    private static File cacheFile(Context context, String name, byte[] data) {
        // The file name is fixed per part, so each call of the same kind writes the same file in
        // the cache folder.
        File file = new File(context.getCacheDir(), name);
        // try-with-resources closes the stream even when the write throws; the error is only
        // printed and the file is returned either way.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private void post(final String url, final MultipartBuilder builder, final HttpRequestCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // status is set only after the body has been read, so an IOException at any step,
                // even while reading, reaches onFailure with 0 and empty bytes.
                int status = 0;
                byte[] body = new byte[0];
                try {
                    String server = System.getProperty("faceid.server");
                    // The regex strips the leading scheme, "://" and host part (with any port),
                    // keeping the path and query, and the server string is put in front of what
                    // remains.
                    String target = server == null || server.isEmpty() ? url : server + url.replaceFirst("^[^:/]+://[^/]+", "");
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    Map<String, String> headers = builder.getHeaders();
                    for (String name : headers.keySet()) {
                        connection.setRequestProperty(name, headers.get(name));
                    }
                    // The builder closes the body only after a file part; the boundary is in the header.
                    String contentType = headers.get("Content-Type");
                    // The boundary is the text after "boundary=" (9 characters long) in the
                    // header; the closing delimiter is two dashes, the boundary, two dashes and
                    // CRLF.
                    String ending = "--" + contentType.substring(contentType.indexOf("boundary=") + 9) + "--\r\n";
                    byte[] parts = builder.toByteArray();
                    OutputStream out = connection.getOutputStream();
                    out.write(parts);
                    // ISO-8859-1 maps each byte to one char, so the suffix test works whatever
                    // binary data the parts hold.
                    if (!new String(parts, StandardCharsets.ISO_8859_1).endsWith(ending)) {
                        out.write(ending.getBytes());
                    }
                    out.close();
                    int code = connection.getResponseCode();
                    // Non-2xx answers carry their body on the error stream, which can be null;
                    // body then stays the empty array.
                    InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? body : readAll(in);
                    connection.disconnect();
                    status = code;
                } catch (IOException e) {
                    Log.w("HttpRequestManager", url, e);
                }
                // Integer division picks the class: 201 gives 2 and goes to onSuccess, while 0 or
                // 404 go to onFailure.
                if (status / 100 == 2) {
                    callBack.onSuccess(new String(body, StandardCharsets.UTF_8));
                } else {
                    callBack.onFailure(status, body);
                }
            }
        }).start();
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes the stream; a read that throws
     * skips the close.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
