package com.garviren.tencenttrtc;

import com.megvii.apo.http.HttpRequester;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the module's licence server. Its base address is the system property rytrtc.server
 * (for example http://127.0.0.1:8090); without it every request is refused without being sent.
 * A request is granted only when the server answers {"code":"200"}.
 */
public class RYTrtcUtils {

    /**
     * Bounds both the connection and each read, so a silent server holds a call for at most about
     * 10 s per stage.
     */
    private static final int TIMEOUT_MS = 10000;
    private static RYTrtcUtils instance;

    /**
     * Synchronized so that two threads calling first cannot each create an instance.
     */
    public static synchronized RYTrtcUtils getInstance() {
        if (instance == null) {
            instance = new RYTrtcUtils();
        }
        return instance;
    }

    /** Posts the request body to path; true only when the server grants it. */
    public Boolean checkAuth(String path, JSONObject param) {
        return HttpRequester.isSuccess(post(path, param));
    }

    /** Posts {"userId":...} to path; the userSig the server grants, or "". */
    public String getUserSig(String path, String userId) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is read only after a grant, so an error answer never yields a userSig.
        String res = post(path, param);
        if (!HttpRequester.isSuccess(res)) {
            return "";
        }
        try {
            // A granted answer that is not JSON or has no userSig gives "", the same as a refusal.
            return new JSONObject(res).optString("userSig", "");
        } catch (JSONException e) {
            return "";
        }
    }

    /** The server's answer to the JSON body, whatever its HTTP status; null when nothing was answered. */
    private String post(String path, JSONObject body) {
        // Read on every call, so the property may be set after the instance exists.
        String server = System.getProperty("rytrtc.server");
        // An empty value counts as unset, and no connection is opened.
        if (server == null || server.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream so that the body can be written.
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For status 400 and above getInputStream throws, so the error stream is read instead
            // and the server's refusal still reaches isSuccess.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            // getErrorStream gives null when the server sent no body.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                data.write(buffer, 0, n);
            }
            in.close();
            // Decoded only once all bytes are in, so a multi-byte character split across reads
            // stays whole.
            return data.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including failures and early returns.
                connection.disconnect();
            }
        }
    }
}
