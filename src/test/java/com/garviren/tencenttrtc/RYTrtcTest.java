/*
 * Drives each script method of the RYTrtc module the way the engine would. Every call runs on a
 * single background script thread while the test thread keeps idling the Robolectric main looper,
 * so work the module posts to the main thread can finish. Each callback is recorded as its kind
 * and JSON in one shared list. replies() advances the looper clock by TRTCCloud.LATENCY_MS before
 * it takes and clears that list, so delayed listener events are included, in order, after the
 * direct answers. A loopback HTTP server that refuses every request, with its address in the
 * rytrtc.server property, covers the licence check; teardown destroys the module, stops the thread
 * and the server, and clears the property.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.megvii.apo.http.HttpRequester;
import com.sun.net.httpserver.HttpServer;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/** Each job of the module as the engine runs it: calls on a script thread while the main looper runs. */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcTest {

    /**
     * The reply most methods give on success, in the form call() records it.
     */
    private static final String OK = "success {\"status\":true}";
    /**
     * The reply a licensed method gives once the licence check has been refused.
     */
    private static final String UNLICENSED = "error {\"code\":110,\"msg\":\"您未注册sdktoken平台应用, 请先开通\"}";

    private UZWebView webView;
    private RYTrtc module;
    /**
     * Written from the script thread and read from the test thread, so every access locks the list
     * itself.
     */
    private final List<String> replies = new ArrayList<>();
    /**
     * A single thread keeps every call in order, as one script thread would.
     */
    private final ExecutorService scriptThread = Executors.newSingleThreadExecutor();
    private HttpServer server;
    /**
     * Filled by the server handler on the HTTP server's thread, so access locks the list.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity);
        module = new RYTrtc(webView);
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the module through call(), so any main-thread work it posts runs before the
        // thread is shut down.
        call(module::jsmethod_destroy, "{}");
        scriptThread.shutdownNow();
        // Cleared so that a later test sends no licence request unless it sets the property
        // itself.
        System.clearProperty("rytrtc.server");
        // Only the licence tests start a server.
        if (server != null) {
            server.stop(0);
        }
    }

    private void call(Consumer<UZModuleContext> method, String json) throws Exception {
        // Each reply is stored as its kind plus its result JSON, the exact string the assertions
        // compare; end is ignored.
        final UZModuleContext context = new UZModuleContext(new JSONObject(json), webView) {
            @Override
            protected void callback(String kind, JSONObject result, boolean end) {
                synchronized (replies) {
                    replies.add(kind + " " + result);
                }
            }
        };
        // While the script thread runs the method, the test thread keeps running queued
        // main-thread tasks, so work the method hands to the main thread gets done even if the
        // method waits for it.
        Future<?> done = scriptThread.submit(() -> method.accept(context));
        while (!done.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
        // One more idle runs tasks posted just before the method returned; get() then rethrows any
        // exception the method threw.
        shadowOf(Looper.getMainLooper()).idle();
        done.get();
    }

    /** The replies since the last look, after the stand-in's events have had time to arrive. */
    private String replies() {
        // Moves the main looper's clock forward by the latency, so events scheduled that far ahead
        // are delivered before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TRTCCloud.LATENCY_MS));
        synchronized (replies) {
            // Taking and clearing under one lock means each reply is returned by exactly one call
            // to replies().
            String all = String.join("\n", replies);
            replies.clear();
            return all;
        }
    }

    /** A licence server on loopback that refuses every request, keeping each request's path and body. */
    private String refusingServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes next() return the whole body as a single token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            synchronized (requests) {
                requests.add(exchange.getRequestURI() + " " + body);
            }
            // Every request gets status 403 with a JSON code of "403", which the module counts as
            // a refusal.
            byte[] answer = "{\"code\":\"403\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(403, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        // The returned base URL is the value the tests put in the rytrtc.server property.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void initWithTheLicenceCheckIsRefusedSoLicensedMethodsAnswer110() throws Exception {
        System.setProperty("rytrtc.server", refusingServer());
        // init still answers OK when the check is refused, after posting sdkAppId, the package
        // name and the module name to /app/trtc/auth.
        call(module::jsmethod_init, "{\"isServerAuth\":true,\"sdkAppId\":1400000001}");
        assertEquals(OK, replies());
        assertEquals("[/app/trtc/auth {\"sdkAppId\":1400000001,\"packageName\":\"com.tortavio.douta\",\"module\":\"trtc\"}]",
                requests.toString());

        // This first enterRoom lacks userSig, so it gets the parameter error instead of the
        // licence refusal; each of the eight licensed calls after it answers with the 110 refusal.
        call(module::jsmethod_enterRoom, "{\"params\":{\"userId\":\"ada\",\"roomId\":7},\"scene\":1}");
        call(module::jsmethod_enterRoom, "{\"params\":{\"userId\":\"ada\",\"userSig\":\"s\",\"strRoomId\":\"r\"},\"scene\":1}");
        call(module::jsmethod_switchRoom, "{\"roomId\":8,\"strRoomId\":\"r\"}");
        call(module::jsmethod_setMixTranscodingConfig, "{\"appId\":1,\"bizid\":2}");
        call(module::jsmethod_updateLocalView, "{}");
        call(module::jsmethod_updateRemoteView, "{\"userId\":\"bob\",\"streamType\":0}");
        call(module::jsmethod_setVoiceReverbType, "{\"mode\":1}");
        call(module::jsmethod_startPlayMusic, "{\"id\":1,\"path\":\"a.mp3\"}");
        call(module::jsmethod_startScreenCapture, "{\"streamType\":2}");
        assertEquals("error {\"code\":110,\"msg\":\"params中的userSig参数为必填\"}\n"
                + String.join("\n", UNLICENSED, UNLICENSED, UNLICENSED, UNLICENSED, UNLICENSED, UNLICENSED, UNLICENSED,
                        UNLICENSED), replies());
    }

    @Test
    public void licenceRequestsAreRefusedAndWithoutServerNotSent() throws Exception {
        String address = refusingServer();
        RYTrtcUtils utils = RYTrtcUtils.getInstance();
        // Without the rytrtc.server property, both helpers fail at once, giving false and an empty
        // signature, and nothing is sent.
        assertFalse(utils.checkAuth("/app/trtc/auth", new JSONObject()));
        assertEquals("", utils.getUserSig("/app/trtc/getusersig", "ada"));
        assertTrue(requests.isEmpty());

        // With the property set, each helper posts its JSON body to its path, and the 403 answer
        // gives the same false and empty results.
        System.setProperty("rytrtc.server", address);
        assertEquals("", utils.getUserSig("/app/trtc/getusersig", "ada"));
        assertFalse(utils.checkAuth("/app/trtc/auth", new JSONObject("{\"module\":\"trtc\"}")));
        assertEquals("[/app/trtc/getusersig {\"userId\":\"ada\"}, /app/trtc/auth {\"module\":\"trtc\"}]",
                requests.toString());
        // isSuccess accepts the code given as a string and returns false for a body that is not
        // JSON.
        assertTrue(HttpRequester.isSuccess("{\"code\":\"200\"}"));
        assertFalse(HttpRequester.isSuccess("not json"));
    }

    @Test
    public void listenerGetsTheEventsOfLaterCallsUntilRemoved() throws Exception {
        // init, setTrtcListener and enterRoom each answer OK at once; onEnterRoom, with result 50,
        // arrives later through the listener.
        call(module::jsmethod_init, "{}");
        call(module::jsmethod_setTrtcListener, "{}");
        call(module::jsmethod_enterRoom, "{\"params\":{\"userId\":\"ada\",\"roomId\":7,\"userSig\":\"s\"},\"scene\":0}");
        assertEquals(OK + "\n" + OK + "\n" + OK + "\nsuccess {\"eventType\":\"onEnterRoom\",\"result\":50}", replies());

        // After removal, exitRoom still answers OK, but no event follows it.
        call(module::jsmethod_removeTrtcListener, "{}");
        call(module::jsmethod_exitRoom, "{}");
        assertEquals(OK + "\n" + OK, replies());
    }

    @Test
    public void roomMethodsAnswerAndTheirResultsArrive() throws Exception {
        call(module::jsmethod_init, "{}");
        call(module::jsmethod_setTrtcListener, "{}");
        // Drops the replies of init and setTrtcListener.
        replies();
        // These four calls give only two replies: the enterRoom without scene and the switchRoom
        // without a room ID are refused, while the scene-9 enterRoom and the role-2 switchRole
        // give no reply.
        call(module::jsmethod_enterRoom, "{\"params\":{\"userId\":\"ada\",\"userSig\":\"s\"}}");
        call(module::jsmethod_enterRoom, "{\"params\":{\"userId\":\"ada\",\"roomId\":7,\"userSig\":\"s\"},\"scene\":9}");
        call(module::jsmethod_switchRoom, "{\"userSig\":\"s\"}");
        call(module::jsmethod_switchRole, "{\"role\":2}");
        assertEquals("error {\"code\":110,\"msg\":\"params和scene参数为必填\"}\n"
                + "error {\"code\":110,\"msg\":\"roomId不能同时为空\"}", replies());

        call(module::jsmethod_switchRole, "{\"role\":1}");
        call(module::jsmethod_switchRoom, "{\"roomId\":8}");
        call(module::jsmethod_connectOtherRoom, "{\"roomId\":9,\"userId\":\"bob\"}");
        call(module::jsmethod_disconnectOtherRoom, "{}");
        call(module::jsmethod_setDefaultStreamRecvMode, "{}");
        call(module::jsmethod_createSubCloud, "{}");
        call(module::jsmethod_destroySubCloud, "{}");
        // streamType 3 has no mapping, so this call gives no reply; the eleven OKs come from the
        // other calls.
        call(module::jsmethod_startPublishing, "{\"streamId\":\"s1\",\"streamType\":3}");
        call(module::jsmethod_startPublishing, "{\"streamId\":\"s1\",\"streamType\":1}");
        call(module::jsmethod_stopPublishing, "{}");
        call(module::jsmethod_startPublishCDNStream, "{\"appId\":1,\"bizId\":2,\"url\":\"rtmp://h/l\"}");
        call(module::jsmethod_stopPublishCDNStream, "{}");
        // The events arrive after all the direct answers, in the order of their calls.
        String oks = String.join("\n", OK, OK, OK, OK, OK, OK, OK, OK, OK, OK, OK);
        assertEquals(oks + "\nsuccess {\"eventType\":\"onSwitchRole\"}\nsuccess {\"eventType\":\"onSwitchRoom\"}\n"
                + "success {\"eventType\":\"onConnectOtherRoom\",\"userId\":\"bob\"}\n"
                + "success {\"eventType\":\"onDisconnectOtherRoom\"}\n"
                + "success {\"eventType\":\"onStartPublishing\",\"errCode\":0,\"errMsg\":\"\"}\n"
                + "success {\"eventType\":\"onStopPublishing\",\"errCode\":0,\"errMsg\":\"\"}\n"
                + "success {\"eventType\":\"onStartPublishCDNStream\",\"errCode\":0,\"errMsg\":\"\"}\n"
                + "success {\"eventType\":\"onStopPublishCDNStream\",\"errCode\":0,\"errMsg\":\"\"}", replies());
    }

    @Test
    public void videoViewsGoIntoTheWindowAndSnapshotsAreWritten() throws Exception {
        call(module::jsmethod_init, "{}");
        call(module::jsmethod_setTrtcListener, "{}");
        // The local preview brings the camera-ready and first-frame events; the remote view brings
        // only its OK.
        call(module::jsmethod_startLocalPreview, "{\"rect\":{\"x\":10,\"y\":20,\"w\":160,\"h\":90}}");
        call(module::jsmethod_startRemoteView, "{\"userId\":\"bob\",\"streamType\":0,\"rect\":{\"x\":5,\"y\":6,\"w\":64,\"h\":48}}");
        assertEquals(String.join("\n", OK, OK, OK, OK, "success {\"eventType\":\"onCameraDidReady\"}",
                "success {\"eventType\":\"onSendFirstLocalVideoFrame\",\"streamType\":0}"), replies());
        // Each started view is added to the web view's container, the local preview first, placed
        // at its rect in pixels.
        RelativeLayout window = webView.getContainer();
        assertEquals(2, window.getChildCount());
        View local = window.getChildAt(0);
        assertEquals(Arrays.asList(10, 20, 160, 90), Arrays.asList(local.getLeft(), local.getTop(), local.getWidth(), local.getHeight()));

        // The reply holds the real file path; the JSON encoder escapes each slash, hence the
        // replace.
        File shot = new File(webView.makeRealPath("fs://shots/bob.png"));
        call(module::jsmethod_snapshotVideo, "{\"userId\":\"bob\",\"streamType\":0,\"path\":\"fs://shots/bob.png\"}");
        assertEquals("success {\"status\":true,\"path\":\"" + shot.getPath().replace("/", "\\/") + "\"}", replies());
        Bitmap image = BitmapFactory.decodeFile(shot.getPath());
        // The snapshot has the size of bob's remote view rect, 64 by 48.
        assertEquals(Arrays.asList(64, 48), Arrays.asList(image.getWidth(), image.getHeight()));
        File jpg = new File(webView.makeRealPath("fs://shots/bob.jpg"));
        // A .jpg path is written as well, with the same 64-pixel width.
        call(module::jsmethod_snapshotVideo, "{\"userId\":\"bob\",\"streamType\":0,\"path\":\"fs://shots/bob.jpg\"}");
        assertEquals("success {\"status\":true,\"path\":\"" + jpg.getPath().replace("/", "\\/") + "\"}", replies());
        assertEquals(64, BitmapFactory.decodeFile(jpg.getPath()).getWidth());

        call(module::jsmethod_stopRemoteView, "{\"userId\":\"bob\",\"streamType\":0}");
        call(module::jsmethod_startRemoteView, "{\"userId\":\"eve\",\"streamType\":1,\"rect\":{}}");
        call(module::jsmethod_stopAllRemoteView, "{}");
        call(module::jsmethod_stopLocalPreview, "{}");
        // Stopping the views removes them all, including eve's view opened with an empty rect.
        assertEquals(0, window.getChildCount());

        call(module::jsmethod_setVideoEncoderParam, "{\"videoResolution\":16}");
        call(module::jsmethod_enableEncSmallVideoStream, "{\"videoBitrate\":100}");
        call(module::jsmethod_setVideoEncoderParam, "{\"videoResolution\":16,\"videoBitrate\":900}");
        call(module::jsmethod_enableEncSmallVideoStream, "{\"enable\":true,\"videoResolution\":12,\"videoBitrate\":100}");
        String missing = "error {\"code\":110,\"msg\":\"videoResolution和videoBitrate参数为必填\"}";
        // The first four OKs belong to the four view calls above; then each encoder call missing
        // either resolution or bitrate gets the same error, and the two complete calls succeed.
        assertEquals(String.join("\n", OK, OK, OK, OK, missing, missing, OK, OK), replies());
    }

    @Test
    public void audioVolumesAndRecordings() throws Exception {
        call(module::jsmethod_init, "{}");
        call(module::jsmethod_setTrtcListener, "{}");
        // The mic events from startLocalAudio arrive only after the direct replies of all five
        // calls.
        call(module::jsmethod_startLocalAudio, "{\"quality\":2}");
        call(module::jsmethod_setAudioCaptureVolume, "{\"volume\":85}");
        call(module::jsmethod_getAudioCaptureVolume, "{}");
        call(module::jsmethod_setAudioPlayoutVolume, "{}");
        call(module::jsmethod_getAudioPlayoutVolume, "{}");
        // A playout volume that was never set reads back as 100, and setAudioPlayoutVolume without
        // volume is refused.
        assertEquals(String.join("\n", OK, OK, OK, OK, "success {\"status\":true,\"volume\":85}",
                "error {\"code\":110,\"msg\":\"volume参数为必填\"}", "success {\"status\":true,\"volume\":100}",
                "success {\"eventType\":\"onMicDidReady\"}", "success {\"eventType\":\"onSendFirstLocalAudioFrame\"}"),
                replies());

        String wav = webView.makeRealPath("fs://rec/voice.wav");
        call(module::jsmethod_startAudioRecording, "{\"filePath\":\"fs://rec/voice.wav\",\"type\":0}");
        // A second start while recording is refused with code -1; after the stop, an .mp3 suffix
        // is refused with -3, and a path under /dev/null fails at file creation with -2.
        call(module::jsmethod_startAudioRecording, "{\"filePath\":\"fs://rec/other.aac\",\"type\":0}");
        call(module::jsmethod_stopAudioRecording, "{}");
        call(module::jsmethod_startAudioRecording, "{\"filePath\":\"fs://rec/voice.mp3\",\"type\":0}");
        call(module::jsmethod_startAudioRecording, "{\"filePath\":\"/dev/null/voice.wav\",\"type\":0}");
        // The first recording's file stays on disk after stopAudioRecording.
        assertTrue(new File(wav).isFile());
        assertEquals(String.join("\n", OK, "error {\"code\":-1,\"msg\":\"录音已经开始\"}", OK,
                "error {\"code\":-3,\"msg\":\"后缀指定的音频格式不支持\"}", "error {\"code\":-2,\"msg\":\"文件或目录创建失败\"}"),
                replies());

        String mp4 = webView.makeRealPath("fs://rec/call.mp4").replace("/", "\\/");
        // Both local-recording events carry the real path of the file, escaped the same way as the
        // snapshot path.
        call(module::jsmethod_startLocalRecording, "{\"filePath\":\"fs://rec/call.mp4\",\"recordType\":2}");
        call(module::jsmethod_stopLocalRecording, "{}");
        assertEquals(String.join("\n", OK, OK, "success {\"eventType\":\"onLocalRecordBegin\",\"storagePath\":\"" + mp4 + "\"}",
                "success {\"eventType\":\"onLocalRecordComplete\",\"storagePath\":\"" + mp4 + "\"}"), replies());
    }

    @Test
    public void cameraRouteAndBeautySettings() throws Exception {
        call(module::jsmethod_init, "{}");
        call(module::jsmethod_setTrtcListener, "{}");
        // Each getter reports what its setter just set, here the back camera and autofocus off;
        // the maximum zoom ratio reads 5.
        call(module::jsmethod_switchCamera, "{\"isFront\":false}");
        call(module::jsmethod_isFrontCamera, "{}");
        call(module::jsmethod_enableCameraAutoFocus, "{\"enable\":false}");
        call(module::jsmethod_isAutoFocusEnabled, "{}");
        call(module::jsmethod_getCameraZoomMaxRatio, "{}");
        // A missing ratio and a watermark rect without w are the two refusals; the route change
        // from 0 to 1 arrives last, as an event.
        call(module::jsmethod_setCameraZoomRatio, "{}");
        call(module::jsmethod_setAudioRoute, "{\"route\":1}");
        call(module::jsmethod_setBeautyStyle, "{\"mode\":1}");
        call(module::jsmethod_setWatermark, "{\"img\":\"x.png\",\"streamType\":0,\"rect\":{\"x\":0.1,\"y\":0.1}}");
        assertEquals(String.join("\n", OK, OK, OK, "success {\"status\":true,\"isFront\":false}", OK,
                "success {\"status\":true,\"enable\":false}", "success {\"status\":true,\"maxRatio\":5}",
                "error {\"code\":110,\"msg\":\"ratio参数为必填\"}", OK, OK,
                "error {\"code\":110,\"msg\":\"rect的参数x、y和w为必填参数\"}",
                "success {\"eventType\":\"onAudioRouteChanged\",\"oldRoute\":0,\"newRoute\":1}"), replies());
    }

    @Test
    public void messagesOnlyInsideARoomAndOneLogLinePerCall() throws Exception {
        call(module::jsmethod_init, "{}");
        // The log listener gets one onLog line for each engine call made after it is set, listing
        // that call's arguments, all at level 2 from TRTCCloud.
        call(module::jsmethod_setLogListener, "{}");
        call(module::jsmethod_enterRoom, "{\"params\":{\"userId\":\"ada\",\"roomId\":7,\"userSig\":\"s\"},\"scene\":1}");
        call(module::jsmethod_sendCustomCmdMsg, "{\"cmdId\":1,\"msg\":\"hi\"}");
        call(module::jsmethod_setLogLevel, "{\"level\":4}");
        assertEquals(String.join("\n", OK, OK, OK, OK, OK,
                "success {\"eventType\":\"onLog\",\"log\":\"enterRoom [0, ada, 7, null, 20, 1]\",\"level\":2,\"module\":\"TRTCCloud\"}",
                "success {\"eventType\":\"onLog\",\"log\":\"sendCustomCmdMsg [1, 2, false, false]\",\"level\":2,\"module\":\"TRTCCloud\"}",
                "success {\"eventType\":\"onLog\",\"log\":\"setLogLevel [4]\",\"level\":2,\"module\":\"TRTCCloud\"}"),
                replies());

        // Once the log listener is removed no onLog lines follow, and outside a room sendSEIMsg
        // answers status false instead of an error.
        call(module::jsmethod_removeLogListener, "{}");
        call(module::jsmethod_exitRoom, "{}");
        call(module::jsmethod_sendSEIMsg, "{\"msg\":\"hi\",\"repeatCount\":1}");
        // The version reply is compared with the static SDK version, not with a fixed string.
        call(module::jsmethod_getSDKVersion, "{}");
        // Without jsonStr the experimental call is refused.
        call(module::jsmethod_callExperimentalAPI, "{}");
        assertEquals(String.join("\n", OK, OK, "success {\"status\":false}",
                "success {\"status\":true,\"version\":\"" + TRTCCloud.getSDKVersion() + "\"}",
                "error {\"code\":110,\"msg\":\"jsonStr参数为必填\"}"), replies());
    }

    @Test
    public void dataModelTables() throws Exception {
        // Each hy method maps a script value to an engine value and each js method maps back; the
        // asserted values include the fallbacks for out-of-range input, such as -1 for scene 4 or
        // role 2.
        RYTrtcDataModel model = new RYTrtcDataModel();
        assertEquals(Arrays.asList(0, 1, 2, 3, -1, -1), Arrays.asList(model.hyAppScence(0), model.hyAppScence(1),
                model.hyAppScence(2), model.hyAppScence(3), model.hyAppScence(4), model.hyAppScence(-1)));
        // hyRoleType falls back to 20 for an unknown 5, and jsStreamType falls back to 0 for an
        // unknown 9.
        assertEquals(Arrays.asList(20, 21, -1, 20, 20), Arrays.asList(model.hyRole(0), model.hyRole(1), model.hyRole(2),
                model.hyRoleType(0), model.hyRoleType(5)));
        assertEquals(Arrays.asList(0, 2, -1, 2, 0), Arrays.asList(model.hyVideoStreamType(0), model.hyVideoStreamType(2),
                model.hyVideoStreamType(3), model.jsStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB), model.jsStreamType(9)));
        assertEquals(Arrays.asList(1, 114, 108, 1, 2, 2, 3), Arrays.asList(model.hyVideoResolution(0),
                model.hyVideoResolution(19), model.hyVideoResolution(20), model.hyVideoResolutionMode(1),
                model.hyVideoEncoderRotation(1), model.hyAudioQuality(7), model.hyAudioQuality(2)));
        // Out-of-range inputs give fallbacks here too: log level 9 gives 6, transcoding mode 8
        // gives 0 and G-sensor mode -2 gives 1.
        assertEquals(Arrays.asList(6, 4, 4, 1, 0, 2, 1), Arrays.asList(model.hyLogLevel(9), model.hyLogLevel(4),
                model.jsLogLevel(4), model.jsAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE),
                model.hyTranscodingConfigMode(8), model.hyRecordType(3), model.hyGSensorMode(-2)));
        assertEquals(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece, model.hyDeviceAudioRoute(1));
        assertEquals(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto, model.hyDeviceSystemVolumeType(3));

        // Each JSON entry becomes one mix user: the room ID stays a string, streamType 2 becomes
        // the sub-stream constant, and the other fields are copied.
        TRTCCloudDef.TRTCMixUser[] users = model.hyMixUserList(new JSONArray("[{\"userId\":\"ada\",\"roomId\":\"7\","
                + "\"x\":1,\"y\":2,\"width\":30,\"height\":40,\"zOrder\":3,\"streamType\":2,\"pureAudio\":true}]"));
        TRTCCloudDef.TRTCMixUser user = users[0];
        assertEquals(Arrays.asList("ada", "7", 1, 2, 30, 40, 3, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, true),
                Arrays.asList(user.userId, user.roomId, user.x, user.y, user.width, user.height, user.zOrder,
                        user.streamType, user.pureAudio));

        TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
        info.userId = "bob";
        info.volume = 42;
        // Volume infos come back as a JSON array with one object of userId and volume for each
        // entry.
        assertEquals("[{\"userId\":\"bob\",\"volume\":42}]",
                model.jsVolumeInfoList(new ArrayList<>(Arrays.asList(info))).toString());
    }
}
