package com.dorrobex.faceidlivedetect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.megvii.apo.http.HttpRequester;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The signature, the multipart body the request manager sends, and the response transform. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    private static final String ANSWER = "{\"biz_token\":\"t1\"}";
    private HttpServer server;
    private String contentType;
    private byte[] body;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final HttpRequestCallBack callBack = new HttpRequestCallBack() {
        @Override
        public void onFailure(int error, byte[] errorAttached) {
            results.add(error + " " + new String(errorAttached, StandardCharsets.UTF_8));
        }

        @Override
        public void onSuccess(String response) {
            results.add("ok " + response);
        }
    };

    /** A loopback server that keeps the request and answers ANSWER. */
    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b = in.read(); b != -1; b = in.read()) {
                out.write(b);
            }
            body = out.toByteArray();
            exchange.sendResponseHeaders(200, ANSWER.length());
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(ANSWER.getBytes());
            }
        });
        server.start();
        System.setProperty("faceid.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("faceid.server");
        server.stop(0);
    }

    @Test
    public void signIsHmacSha1OfRawFollowedByRaw() throws Exception {
        byte[] sign = Base64.decode(GenerateSign.appSign("key", "secret", 1700000000L, 1700000360L), Base64.NO_WRAP);
        byte[] raw = Arrays.copyOfRange(sign, 20, sign.length);
        assertTrue(new String(raw, StandardCharsets.UTF_8).matches("a=key&b=1700000360&c=1700000000&d=\\d+"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        assertArrayEquals(mac.doFinal(raw), Arrays.copyOf(sign, 20));
    }

    /** Fields in order, the image as the last part with its bytes intact, one closing delimiter. */
    @Test
    public void multipartBodyIsClosedOnceWithOrWithoutTheImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        byte[] image = new byte[256];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        HttpRequestManager.getInstance().getBizToken(activity, "https://faceid.invalid/faceid/v3/sdk/get_biz_token", "S",
                "hmac_sha1", "meglive", 0, "Ada", "42", "u-1", image, callBack);
        assertEquals("ok " + ANSWER, results.poll(10, TimeUnit.SECONDS));
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] names = { "sign", "sign_version", "liveness_type", "comparison_type", "idcard_name", "idcard_number",
                "uuid", "image_ref1" };
        int at = 0;
        for (String name : names) {
            at = text.indexOf("name=\"" + name + "\"", at);
            assertTrue(name, at > 0);
        }
        assertTrue(text.contains("name=\"comparison_type\"\r\nContent-Transfer-Encoding: 8bit\r\n\r\n0\r\n"));
        assertTrue(text.endsWith("\r\n\r\n" + new String(image, StandardCharsets.ISO_8859_1) + "\r\n--" + boundary + "--\r\n"));
        assertEquals(text.indexOf("--" + boundary + "--"), text.lastIndexOf("--" + boundary + "--"));

        HttpRequestManager.getInstance().getBizToken(activity, "https://faceid.invalid/faceid/v3/sdk/get_biz_token", "S",
                "hmac_sha1", "still", 1, "Ada", "42", "u-2", null, callBack);
        results.poll(10, TimeUnit.SECONDS);
        boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        text = new String(body, StandardCharsets.ISO_8859_1);
        assertTrue(text.endsWith("\r\n\r\nu-2\r\n--" + boundary + "--\r\n"));
        assertEquals(-1, text.indexOf("image_ref1"));
    }

    @Test
    public void unreachableServerGivesStatusZeroAndEmptyBody() throws Exception {
        server.stop(0);
        HttpRequestManager.getInstance().verify(Robolectric.buildActivity(Activity.class).get(),
                "https://faceid.invalid/faceid/v3/sdk/verify", "S", "hmac_sha1", "t1", new byte[] { 1 }, callBack);
        assertEquals("0 ", results.poll(10, TimeUnit.SECONDS));
    }

    /** With a key the body comes back XOR the repeating key; without one as it is. */
    @Test
    public void requesterTransformsTheBodyWithTheKey() throws Exception {
        String url = System.getProperty("faceid.server") + "/any";
        HttpRequester requester = new HttpRequester(Robolectric.buildActivity(Activity.class).get());
        String keyed = requester.postRequest(url, "x", null, "\u0001\u0002");
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < ANSWER.length(); i++) {
            expected.append((char) (ANSWER.charAt(i) ^ (i % 2 == 0 ? 1 : 2)));
        }
        assertEquals(expected.toString(), keyed);
        assertEquals(ANSWER, requester.postRequest(url, "x", null, null));
    }
}
