/*
 * Runs the module's script-facing jobs against a local face-ID API server that accepts one key and
 * its secret, and checks what reaches the script through callbacks and toasts. Each test starts
 * the server on a free loopback port and puts its address in the faceid.server system property
 * before it builds the activity, web view and module. Teardown clears the property and stops the
 * server. Results from the module's callbacks land in a blocking queue: tests that go through the
 * network wait on it, while jobs that answer at once are polled without waiting.
 */
package com.dorrobex.faceidlivedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import faceidapi.FaceIdApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The module's jobs, against the face-ID API replacement on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class FaceidLiveDetectModuleTest {

    private HttpServer server;
    private Activity activity;
    private UZWebView webView;
    private FaceidLiveDetectModule module;
    /**
     * Callbacks may arrive on a thread other than the test's, so a thread-safe queue carries each
     * result to the test, which can block on it.
     */
    private final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the map holds the one key and secret the
        // server accepts, used below as apiKey and apiSecret.
        server = FaceIdApiServer.start(0, Collections.singletonMap("key", "secret"));
        System.setProperty("faceid.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // setup() runs the activity through its start-up lifecycle, so its files directory is
        // ready for the image the token test writes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity);
        module = new FaceidLiveDetectModule(webView);
    }

    @After
    public void tearDown() {
        // Cleared so that the next test sets the property for its own server's port.
        System.clearProperty("faceid.server");
        server.stop(0);
    }

    /**
     * Wraps the JSON parameters in a module context whose callback only queues the result; the
     * kind and end flag are dropped.
     */
    private UZModuleContext call(String json) throws Exception {
        return new UZModuleContext(new JSONObject(json), webView) {
            @Override
            protected void callback(String kind, JSONObject result, boolean end) {
                answers.add(result);
            }
        };
    }

    /**
     * Waits up to ten seconds for a network-bound answer and returns null on timeout, which makes
     * the caller's next getBoolean or getString fail.
     */
    private JSONObject answer() throws InterruptedException {
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void testAnswersStatusTrue() throws Exception {
        // This job answers during the call itself, so a non-blocking poll is enough.
        module.jsmethod_test(call("{}"));
        assertEquals("{\"status\":true}", answers.poll().toString());
    }

    /** With no name or ID number the server takes the request only as the image comparison (0). */
    @Test
    public void tokenIssuedForReferenceImageOrIdCard() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "face.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        module.jsmethod_getBizToken(call("{\"apiKey\":\"key\",\"apiSecret\":\"secret\",\"path\":\"fs://face.png\"}"));
        JSONObject issued = answer();
        assertTrue(issued.toString(), issued.getBoolean("status"));
        // The issued token is checked only by its 32-character length.
        assertEquals(32, issued.getString("bizToken").length());

        // With type 1, a name and an ID number, the path names no file, yet a token is still
        // issued.
        module.jsmethod_getBizToken(call("{\"apiKey\":\"key\",\"apiSecret\":\"secret\",\"type\":1,"
                + "\"userName\":\"Ada\",\"idcardNumber\":\"110101199001011234\",\"path\":\"fs://none.png\"}"));
        assertTrue(answer().getBoolean("status"));

        // A name without an ID number is refused, and the server's JSON error body comes back as
        // the msg string.
        module.jsmethod_getBizToken(call("{\"apiKey\":\"key\",\"apiSecret\":\"secret\",\"userName\":\"Ada\"}"));
        assertEquals("{\"error\":\"missing idcard_name or idcard_number\"}", answer().getString("msg"));
    }

    @Test
    public void tokenRefusedForWrongSecretOrEmptyKey() throws Exception {
        // The wrong secret is not caught locally; the request reaches the server and is refused
        // there.
        module.jsmethod_getBizToken(call("{\"apiKey\":\"key\",\"apiSecret\":\"wrong\",\"userName\":\"Ada\",\"idcardNumber\":\"1\"}"));
        JSONObject refused = answer();
        assertFalse(refused.getBoolean("status"));
        assertEquals("{\"error\":\"sign does not match\"}", refused.getString("msg"));

        // An empty or missing key or secret stops the job before any request is sent, and only a
        // toast is shown.
        module.jsmethod_getBizToken(call("{\"apiKey\":\"\",\"apiSecret\":\"secret\"}"));
        assertEquals("apiKey_Android不能为空", ShadowToast.getTextOfLatestToast());
        module.jsmethod_getBizToken(call("{\"apiKey\":\"key\"}"));
        assertEquals("apiSecret_Android不能为空", ShadowToast.getTextOfLatestToast());
        // A short wait confirms that neither refused call queued an answer.
        assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void detectSavesTheLivenessData() throws Exception {
        // Detection answers during the call, echoes the token and saves the data to a file whose
        // path is in the reply.
        module.jsmethod_startDetect(call("{\"bizToken\":\"abc123\"}"));
        JSONObject done = answers.poll();
        assertEquals("abc123", done.getString("bizTokenStr"));
        assertEquals("SUCCESS", done.getString("messageStr"));
        assertTrue(done.getString("data").contains("abc123"));
        // The saved file, read back as UTF-8, must match the data string exactly.
        assertEquals(done.getString("data"),
                new String(Files.readAllBytes(new File(done.getString("dataFilePath")).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void detectStopsAtAnEmptyToken() throws Exception {
        // An empty token is caught by the module with a toast and no callback.
        module.jsmethod_startDetect(call("{\"bizToken\":\"\"}"));
        assertEquals("token获取不成功", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
        // a blank token passes the module's check, and the SDK's refusal reaches the script
        module.jsmethod_startDetect(call("{\"bizToken\":\" \"}"));
        JSONObject refused = answers.poll();
        // The refusal carries an error code and no data field.
        assertEquals(1001, refused.getInt("errorCode"));
        assertFalse(refused.has("data"));
    }
}
