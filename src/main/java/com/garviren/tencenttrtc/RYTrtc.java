/*
 * Bridges a JavaScript app to the TRTC real-time audio and video SDK. Each jsmethod_ entry reads
 * its arguments from a UZModuleContext, converts enum-like numbers through RYTrtcDataModel, calls
 * TRTCCloud or one of its device, beauty or audio-effect managers, and answers on the same
 * context. jsmethod_init has to run first, because it alone creates the SDK instance, the
 * managers, the data model and the remote-view map that the other entries use. SDK, log and music
 * events flow back through saved contexts. A server check and a userSig fetch run on worker
 * threads, post their results to UtilHandler, and are awaited by polling static flags; isAuth then
 * gates many entries.
 */
package com.garviren.tencenttrtc;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies always take one of two JSON shapes. Success carries status plus any returned values.
 * Failure carries code and msg through moduleContext.error: code 110 for a missing or rejected
 * parameter, 911 for a failed SDK call, or an SDK return code where one is passed on. Enum-like
 * inputs are translated by dataModel methods prefixed hy, and SDK values going back to JS by
 * methods prefixed js.
 */
public class RYTrtc extends UZModule {

    //TRTC云控制器实例，管理sdk的所有方法
    private TRTCCloud mTRTCCloud;
    //音视频通话监听器
    private TRTCCloudListener mTrtcCloudListener;
    //合屏订阅
    private TRTCCloud mSubCloud;
    //设备管理器
    private TXDeviceManager mDeviceManager;
    //美颜管理类
    private TXBeautyManager mBeautyManager;
    //音效管理类，包括背景音乐、耳返、混响、变声等效果管理器
    private TXAudioEffectManager mAudioEffectManager;

    /**
     * A new view is created on each startLocalPreview call. updateLocalView and stopLocalPreview
     * act on whichever view was created last, so they need a preview to have been started before
     * them.
     */
    private TXCloudVideoView mLocalView;
    private TXCloudVideoView mRemoteView;
    /**
     * Maps a remote userId to the view that startRemoteView made for it. Starting the same userId
     * a second time replaces the entry, so update and stop reach only the newest view for that
     * user. init rebuilds this map empty.
     */
    private Map<String,TXCloudVideoView> mRemoteViewList;

    //JS参数与原生类型之间的转换
    private RYTrtcDataModel dataModel;
    /**
     * Context saved by setTrtcListener. Every SDK event is sent here, and each listener method
     * returns early when the field is null. That early return is what silences events after
     * removeTrtcListener.
     */
    private UZModuleContext rtcListenCallback;
    /**
     * Context saved by setLogListener and cleared by removeLogListener. The log listener reads
     * this field on each line rather than capturing it.
     */
    private UZModuleContext logListenCallback;
    /**
     * This holds the context of the latest setMusicListener call. Each music observer answers on
     * the context that registered its id, so a later call does not redirect earlier observers.
     */
    private  UZModuleContext musicListenCallback;

    //服务认证是否完成
    public static Boolean isCheckAuth = false;
    //获取userSig是否完成
    public static Boolean isGetUserSig = false;
    //验证结果
    private static Boolean isAuth = false;
    //用户签名
    private static String userSig = "";
    //服务更新常量
    public static final int updateCheckAuth = 1;
    /**
     * Message.what codes that UtilHandler switches on. updateCheckAuth carries the Boolean result
     * of the server check, and updateGetUserSig carries the fetched userSig string.
     */
    public static final int updateGetUserSig = 2;
    //处理器
    private UtilHandler handler = new UtilHandler((Activity) context());

    /**
     * Only hands the web view to UZModule. The UtilHandler field is built while this object is
     * constructed, so it binds to the Looper of the thread that creates the module, and later
     * messages are handled on that thread.
     */
    public RYTrtc(UZWebView webView) {
        super(webView);
    }

    /**
     * initSDK : TRTC 初始化--->获取TRTC单例
     */
    public void jsmethod_init(UZModuleContext moduleContext){
        // Permissions are requested before anything else. ActivityCompat.requestPermissions
        // returns at once without waiting for the user, so the rest of init continues while the
        // system dialog may still be showing.
        checkPermission();//获取相应权限
        //权限认证
        Boolean isServerAuth = false;
        // isServerAuth is false unless it is given. The check starts only when isServerAuth is
        // true and sdkAppId is non-null. Every other combination, including true without sdkAppId,
        // takes the else branch that forces isAuth to false.
        if (!moduleContext.isNull("isServerAuth"))
        {
            isServerAuth = moduleContext.optBoolean("isServerAuth");
        }
        //如果权限认证不为false并且应用id不为空，进行检验
        if (isServerAuth && !moduleContext.isNull("sdkAppId"))
        {
            // Reset before the worker starts, so that a flag left true by an earlier init cannot
            // end the wait below before this check has answered.
            isCheckAuth = false;//认证未完成
            String bundleId = context().getPackageName();//包id
            int sdkAppId = moduleContext.optInt("sdkAppId");//应用id

            // Request body for the check. For sdkAppId 123 in an app whose package is
            // com.example.demo, it holds sdkAppId 123, packageName com.example.demo and module
            // trtc. A missing or non-numeric sdkAppId cannot reach this point, because the isNull
            // test above excludes it.
            JSONObject param = new JSONObject();
            try {
                param.put("sdkAppId", sdkAppId);
                param.put("packageName", bundleId);
                param.put("module", "trtc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The network call runs on a new thread. Its Boolean result is posted as an
            // updateCheckAuth message, and UtilHandler stores it in isAuth before setting
            // isCheckAuth.
            new Thread(new Runnable() {
                public void run() {
                    String checkAuthUrl = "/app/trtc/auth";//检验路由
                    // Only the route path is passed. RYTrtcUtils decides how it becomes a request
                    // and what Boolean comes back.
                    Boolean isAuthSuccess = RYTrtcUtils.getInstance().checkAuth(checkAuthUrl,param);//请求方法
                    Message msg = new Message();//实例化一个消息
                    msg.obj = isAuthSuccess;//消息对象值为认证结果
                    msg.what = updateCheckAuth ;//消息标识
                    handler.sendMessage(msg);//发送消息
                }
            }).start();
            // init blocks here in 100 ms steps until the handler sets isCheckAuth, and the wait
            // has no upper bound. The handler delivers on the Looper of the thread that created
            // this module, so that Looper must be able to run while this loop sleeps.
            while(!isCheckAuth){//等待认证完成
                try {
                    Thread.sleep(100);//线程暂停
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            // Without a server check, isAuth is forced false. That disables every entry guarded by
            // isAuth and makes userSig mandatory in enterRoom.
            isAuth = false;
        }
        // These objects are rebuilt on every init. A repeated init therefore starts with an empty
        // remote-view map and a new data model.
        mRemoteViewList = new HashMap<>();
        dataModel = new RYTrtcDataModel();
        // TRTCCloud.sharedInstance returns the process-wide instance. The three managers are taken
        // from it, and init is the only place any of these fields is assigned.
        mTRTCCloud = TRTCCloud.sharedInstance(context());//获取TRTCCloud单例
        mDeviceManager = mTRTCCloud.getDeviceManager();//获取设备管理类
        mBeautyManager = mTRTCCloud.getBeautyManager();//获取美颜管理类
        mAudioEffectManager = mTRTCCloud.getAudioEffectManager();//音效管理类
        // Success is sent only after the optional check has finished. Once JS receives this reply,
        // isAuth already holds its final value for this init.
        callbackSucc(moduleContext);//返回成功
    }

    //监听音视频通话
    public void jsmethod_setTrtcListener(UZModuleContext moduleContext) {
        // Saved before the listener is built, because each event method reads this field when it
        // runs rather than a captured copy. Calling setTrtcListener again therefore redirects all
        // events to the newer context.
        rtcListenCallback = moduleContext;
        // A fresh listener replaces any earlier one on the SDK. Each override first calls the base
        // method and returns when no context is saved. Otherwise it sends one JSON object whose
        // eventType names the event, using success(data, false) so the same JS callback can keep
        // receiving later events.
        mTrtcCloudListener = new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {//SDK 不可恢复的错误
                super.onError(errCode, errMsg, extraInfo);
                // Only errCode and errMsg are forwarded; the extraInfo bundle is dropped.
                if (null == rtcListenCallback)//空处理
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onError");
                    data.put("errCode",errCode);
                    data.put("errMsg",errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {//SDK 运行时的一些警告信息
                super.onWarning(warningCode, warningMsg, extraInfo);
                // Warnings are not forwarded to JS; only the base method runs.
                if (null == rtcListenCallback)
                    return;
            }

            @Override
            public void onEnterRoom(long result) {//进入房间的事件回调
                // result is a long and is passed on unchanged, with no mapping.
                super.onEnterRoom(result);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onEnterRoom");
                    data.put("result",result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onExitRoom(int reason) {//退出房间的事件回调
                super.onExitRoom(reason);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onExitRoom");
                    data.put("reason",reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onSwitchRole(int errCode, String errMsg) {//角色切换的事件回调
                super.onSwitchRole(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                // When errCode is 0, only the eventType is sent. On failure, errCode and errMsg
                // are added, so JS can tell success from failure by whether errCode is present.
                JSONObject data = new JSONObject();
                //errCode	返回错误码，成功时为0时，角色切换成功
                if (0 == errCode){
                    try {
                        data.put("eventType","onSwitchRole");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        data.put("eventType","onSwitchRole");
                        data.put("errCode",errCode);
                        data.put("errMsg",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onSwitchRoom(int errCode, String errMsg) {//切换房间的事件回调
                super.onSwitchRoom(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                // Uses the same shape as onSwitchRole: errCode and errMsg appear only when errCode
                // is not 0.
                JSONObject data = new JSONObject();
                if(0 == errCode){
                    try {
                        data.put("eventType","onSwitchRoom");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        data.put("eventType","onSwitchRoom");
                        data.put("errCode",errCode);
                        data.put("errMsg",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onConnectOtherRoom(String userId, int errCode, String errMsg) {//多房间通话功能的回调
                super.onConnectOtherRoom(userId, errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                // The eventType is set before the branch, so it is present in both outcomes.
                // Success adds userId, and failure adds errCode and errMsg instead.
                JSONObject data = new JSONObject();
                //errCode	返回错误码，成功时为0
                try {
                    data.put("eventType","onConnectOtherRoom");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(0 == errCode){
                    try {
                        data.put("userId",userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        data.put("errCode",errCode);
                        data.put("errMsg",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {//主播跨房结束的事件回调
                super.onDisConnectOtherRoom(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                // The eventType text spells Disconnect with a lowercase c, unlike the method name.
                // JS handlers must match that spelling.
                JSONObject data = new JSONObject();
                //errCode	0：函数调用成功  非0：上报错误信息
                if(0 == errCode){
                    try {
                        data.put("eventType","onDisconnectOtherRoom");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        data.put("eventType","onDisconnectOtherRoom");
                        data.put("errCode",errCode);
                        data.put("errMsg",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {//有用户进入房间
                super.onRemoteUserEnterRoom(userId);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onRemoteUserEnterRoom");
                    data.put("userId",userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {//有用户离开房间的事件回调
                super.onRemoteUserLeaveRoom(userId, reason);
                if (null == rtcListenCallback)
                    return;
                // reason is the SDK's integer, passed through without mapping.
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onRemoteUserLeaveRoom");
                    data.put("userId",userId);
                    data.put("reason",reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {//用户是否开启视频画面的事件回调
                super.onUserVideoAvailable(userId, available);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onUserVideoAvailable");
                    data.put("userId",userId);
                    data.put("available",available);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {//	用户是否开启辅流画面的事件回调
                super.onUserSubStreamAvailable(userId, available);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onUserSubStreamAvailable");
                    data.put("userId",userId);
                    data.put("available",available);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {//用户是否开启声音的事件回调
                super.onUserAudioAvailable(userId, available);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onUserAudioAvailable");
                    data.put("userId",userId);
                    data.put("available",available);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {//本地或者远端用户的首帧画面的事件回调
                super.onFirstVideoFrame(userId, streamType, width, height);
                if (null == rtcListenCallback)
                    return;
                // The SDK stream type is turned into the JS numbering with jsStreamType before
                // sending; width and height go out as received. dataModel must already exist,
                // which init guarantees.
                int js_streamType = dataModel.jsStreamType(streamType);
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onFirstVideoFrame");
                    data.put("userId",userId);
                    data.put("streamType",js_streamType);
                    data.put("width",width);
                    data.put("height",height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onFirstAudioFrame(String userId) {//	本地或者远端用户的首帧音频的事件回调
                super.onFirstAudioFrame(userId);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onFirstAudioFrame");
                    data.put("userId",userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {//	本地首帧画面采集完成的事件回调
                super.onSendFirstLocalVideoFrame(streamType);
                if (null == rtcListenCallback)
                    return;
                // Carries no userId, only the mapped streamType of the locally sent stream.
                int js_streamType = dataModel.jsStreamType(streamType);
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onSendFirstLocalVideoFrame");
                    data.put("streamType",js_streamType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onSendFirstLocalAudioFrame() {//	本地首帧音频采集完成的事件回调
                super.onSendFirstLocalAudioFrame();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onSendFirstLocalAudioFrame");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //远端视频状态变化回调
            public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extrInfo) {
                super.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extrInfo);
                if (null == rtcListenCallback)
                    return;
                // Copies every key of extrInfo into a nested info object; a null bundle gives an
                // empty info object. Unlike onFirstVideoFrame, streamType is sent as the SDK
                // value, without jsStreamType.
                JSONObject info = new JSONObject();
                if(null != extrInfo){
                    for (String key : extrInfo.keySet()) {
                        try {
                            info.put(key,extrInfo.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onRemoteVideoStatusUpdated");
                    data.put("userId",userId);
                    data.put("streamType",streamType);
                    data.put("status",status);
                    data.put("reason",reason);
                    data.put("info",info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            // Network quality reports are not forwarded to JS; after the null check the method
            // does nothing more.
            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {//SDK 和服务器的网络质量的评估结果
                super.onNetworkQuality(localQuality, remoteQuality);
                if (null == rtcListenCallback)
                    return;

            }

            // Statistics are not forwarded to JS either; only the base method and the null check
            // run.
            @Override
            public void onStatistics(TRTCStatistics statistics) {//实时的统计数据
                super.onStatistics(statistics);
                if (null == rtcListenCallback)
                    return;
            }

            @Override
            public void onConnectionLost() {//SDK 跟服务器的连接断开的事件回调
                super.onConnectionLost();
                if (null == rtcListenCallback)
                    return;
                // The connection-lost, reconnect-attempt and recovery events each send only their
                // eventType, with no extra fields.
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onConnectionLost");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onTryToReconnect() {//	SDK 尝试重新连接服务器的事件回调
                super.onTryToReconnect();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onTryToReconnect");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onConnectionRecovery() {//SDK和服务器的网络连接恢复时的事件回调
                super.onConnectionRecovery();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onConnectionRecovery");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            // Speed test results are not forwarded; only the base method runs.
            @Override
            public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {//SDK和服务器之间测速的事件回调
                super.onSpeedTest(currentResult, finishedCount, totalCount);
                if (null == rtcListenCallback)
                    return;
            }

            @Override
            public void onCameraDidReady() {//摄像头初始化完毕
                super.onCameraDidReady();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onCameraDidReady");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onMicDidReady() {//麦克风初始化完毕
                super.onMicDidReady();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onMicDidReady");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onAudioRouteChanged(int oldRoute, int newRoute) {//音频路由改变的回调
                super.onAudioRouteChanged(oldRoute, newRoute);
                if (null == rtcListenCallback)
                    return;
                // Both the old and the new route are mapped with jsAudioRoute, so JS receives its
                // own numbering rather than the SDK constants.
                int js_oldRoute = dataModel.jsAudioRoute(oldRoute);
                int js_newRoute = dataModel.jsAudioRoute(newRoute);
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onAudioRouteChanged");
                    data.put("oldRoute",js_oldRoute);
                    data.put("newRoute",js_newRoute);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                super.onUserVoiceVolume(userVolumes, totalVolume);
                if (null == rtcListenCallback)
                    return;
                // dataModel.jsVolumeInfoList converts the per-user volume list into a JSON array.
                // totalVolume is sent next to it unchanged.
                JSONArray userVolumesArray = dataModel.jsVolumeInfoList(userVolumes);
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onUserVoiceVolume");
                    data.put("userVolumes",userVolumesArray);
                    data.put("totalVolume",totalVolume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {//SDK 收到自定义（custom）消息的回调
                super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
                if (null == rtcListenCallback)
                    return;
                //	收到的数据
                String content = null;
                try {
                    // The bytes are decoded as UTF-8, the same encoding sendCustomCmdMsg uses to
                    // encode, so text sent by this module arrives as the original string. UTF-8 is
                    // always present in Java, so the catch below does not leave content null.
                    content = new String(message, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onRecvCustomCmdMsg");
                    data.put("userId",userId);
                    data.put("cmdId",cmdID);
                    data.put("seq",seq);
                    data.put("message",content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {//SDK丢失自定义（custom）消息的回调
                super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                if (null == rtcListenCallback)
                    return;
                // The command id goes out under the key comId. errCode and missed are passed
                // through as received.
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onMissCustomCmdMsg");
                    data.put("userId",userId);
                    data.put("comId",cmdID);
                    data.put("errCode",errCode);
                    data.put("missed",missed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] message) {//自定义（SEI）消息的回调
                super.onRecvSEIMsg(userId, message);
                if (null == rtcListenCallback)
                    return;
                //	收到的数据
                String content = null;
                try {
                    // Decoded as UTF-8 like custom messages, but the text is sent under the key
                    // data rather than message.
                    content = new String(message, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onRecvSEIMsg");
                    data.put("userId",userId);
                    data.put("data",content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            // 启动发布的结果回调
            @Override
            public void onStartPublishing(int errCode, String errMsg) {
                super.onStartPublishing(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                // Unlike the room events, the publishing, CDN and mix-transcoding results always
                // send both errCode and errMsg, whether the call succeeded or not.
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onStartPublishing");
                    data.put("errCode",errCode);
                    data.put("errMsg",errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //停止发布回调
            @Override
            public void onStopPublishing(int errCode, String errMsg) {
                super.onStopPublishing(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onStopPublishing");
                    data.put("errCode",errCode);
                    data.put("errMsg",errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //启动添加旁路直播流回调
            @Override
            public void onStartPublishCDNStream(int errCode, String errMsg) {
                super.onStartPublishCDNStream(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onStartPublishCDNStream");
                    data.put("errCode",errCode);
                    data.put("errMsg",errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //停止添加旁路直播流回调
            @Override
            public void onStopPublishCDNStream(int errCode, String errMsg) {
                super.onStopPublishCDNStream(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onStopPublishCDNStream");
                    data.put("errCode",errCode);
                    data.put("errMsg",errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //设置混流参数
            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                super.onSetMixTranscodingConfig(errCode, errMsg);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onSetMixTranscodingConfig");
                    data.put("errCode",errCode);
                    data.put("errMsg",errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //开始录屏回调
            @Override
            public void onScreenCaptureStarted() {
                super.onScreenCaptureStarted();
                if (null == rtcListenCallback)
                    return;
                // Screen-capture changes arrive as the started, paused, resumed and stopped
                // events. Only the stopped event carries a reason.
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onScreenCaptureStarted");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //暂停录屏回调
            @Override
            public void onScreenCapturePaused() {
                super.onScreenCapturePaused();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onScreenCapturePaused");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //恢复录屏回调
            @Override
            public void onScreenCaptureResumed() {
                super.onScreenCaptureResumed();
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onScreenCaptureResumed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //停止录屏回调
            @Override
            public void onScreenCaptureStopped(int reason) {
                super.onScreenCaptureStopped(reason);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onScreenCaptureStopped");
                    data.put("reason",reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //开始录制
            @Override
            public void onLocalRecordBegin(int errCode, String storagePath) {
                super.onLocalRecordBegin(errCode, storagePath);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onLocalRecordBegin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // errCode 0 adds storagePath. Otherwise a message is chosen: -1 gives the
                // recording-initialisation failure text, -2 the wrong-suffix text, and any other
                // code the generic failure text. For example, errCode -2 sends errCode -2 with the
                // suffix message and no storagePath.
                if(errCode == 0){
                    try {
                        data.put("storagePath",storagePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    String errMsg = "操作失败";
                    if (errCode == -1){
                        errMsg = "初始化录制失败";
                    }else if(errCode == -2){
                        errMsg = "文件后缀名有误";
                    }
                    try {
                        data.put("errCode",errCode);
                        data.put("errMsg",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(data,false);
            }

            //录制中
            @Override
            public void onLocalRecording(long duration, String storagePath) {
                super.onLocalRecording(duration, storagePath);
                if (null == rtcListenCallback)
                    return;
                // Sent while recording is in progress. duration and storagePath are passed through
                // unchanged.
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onLocalRecording");
                    data.put("duration",duration);
                    data.put("storagePath",storagePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(data,false);
            }

            //录制完
            @Override
            public void onLocalRecordComplete(int errCode, String storagePath) {
                super.onLocalRecordComplete(errCode, storagePath);
                if (null == rtcListenCallback)
                    return;
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onLocalRecordComplete");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same branching as onLocalRecordBegin, with different texts. -1 means the
                // recording failed, and -2 means a resolution or orientation change ended it;
                // success sends only storagePath.
                if(errCode == 0){
                    try {
                        data.put("storagePath",storagePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    String errMsg = "操作失败";
                    if (errCode == -1){
                        errMsg = "录制失败";
                    }else if(errCode == -2){
                        errMsg = "切换分辨率或横竖屏导致录制结束";
                    }
                    try {
                        data.put("errCode",errCode);
                        data.put("errMsg",errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(data,false);
            }

        };
        // The listener is installed before the confirmation is sent. JS may therefore see events
        // on the same callback right after status true.
        mTRTCCloud.setListener(mTrtcCloudListener);
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rtcListenCallback.success(data,false);
    }

    /**
     * removeTrtcListener :移除TRTC监听
     */
    public void jsmethod_removeTrtcListener(UZModuleContext moduleContext) {
        // Detaching the SDK listener stops new events at the source. Clearing the context also
        // makes any listener call already under way return early.
        mTRTCCloud.setListener(null);
        if (null != rtcListenCallback)
            rtcListenCallback = null;
        callbackSucc(moduleContext);
    }

    /**
     * destroy : 销毁TRTC
     */
    public void jsmethod_destroy(UZModuleContext moduleContext){
        // Releases the shared SDK instance. mTRTCCloud and the three managers are not reassigned
        // here, so init has to run again before other entries are used.
        TRTCCloud.destroySharedInstance();
        callbackSucc(moduleContext);
    }

    /**
     * enterRoom(params, scene) : 进入房间
     */
    public void jsmethod_enterRoom(UZModuleContext moduleContext) {
        // params and scene must both be present. Inside params, sdkAppId, roomId and userId are
        // read with the opt getters, so a missing key yields the getter's default instead of an
        // error.
        if (moduleContext.isNull("params") || moduleContext.isNull("scene")){
            callbackParam(moduleContext,"params和scene参数为必填");
            return;
        }
        JSONObject params = moduleContext.optJSONObject("params");
        int sdkAppId = params.optInt("sdkAppId");
        String userId = params.optString("userId");
        int roomId = params.optInt("roomId");
        // A userSig given by the caller is stored in the static field and used as is. Without it,
        // a signature is fetched from the server, which is allowed only after a passed server
        // check.
        if (!params.isNull("userSig"))
        {
            userSig = params.optString("userSig");
        }
        else{
            if(isAuth){//认证通过
                // Cleared before the worker starts, so that a flag left true by an earlier fetch
                // does not end the wait below early.
                isGetUserSig = false;
                new Thread(new Runnable() {
                    public void run() {
                        String getUserUsigUrl = "/app/trtc/getusersig";
                        // The Runnable captures userId, which is effectively final. The returned
                        // string reaches the static userSig through an updateGetUserSig message to
                        // UtilHandler.
                        String getUserSigResult = RYTrtcUtils.getInstance().getUserSig(getUserUsigUrl,userId);
                        Message msg = new Message();//实例化一个消息
                        msg.obj = getUserSigResult;//消息对象值为获取到的userSig
                        msg.what = updateGetUserSig ;//消息标识
                        handler.sendMessage(msg);//发送消息
                    }
                }).start();
                // Polls every 100 ms until the handler has stored the fetched userSig. As in init,
                // the handler's Looper must be free to run while this loop sleeps.
                while(!isGetUserSig){//等待获取userSig完成
                    try {
                        Thread.sleep(100);//线程暂停
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            else{
                // Without a passed check there is no source for a signature, so the call is
                // rejected with code 110 before anything reaches the SDK.
                callbackParam(moduleContext,"params中的userSig参数为必填");
                return;
            }
        }

        //构建进房参数
        TRTCCloudDef.TRTCParams js_params = new TRTCCloudDef.TRTCParams();
        // The static userSig is used here whether it came from params or from the fetch.
        js_params.sdkAppId = sdkAppId;
        js_params.userId = userId;
        js_params.roomId = roomId;
        js_params.userSig = userSig;

        if (!params.isNull("role")){
            int role = params.optInt("role");
            // A given role is translated to the SDK constant by hyRole.
            js_params.role = dataModel.hyRole(role);
        }
        if (!params.isNull("streamId")){
            js_params.streamId = params.optString("streamId");
        }
        if (!params.isNull("strRoomId")){
            // A string room id is accepted only after a passed server check. Otherwise the whole
            // enterRoom is rejected with code 110 and the SDK is not called.
            if(isAuth){//认证通过
                js_params.strRoomId = params.optString("strRoomId");
            }
            else{
                callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
                return;
            }
        }
        if (params.isNull("role")){
            int role = params.optInt("role");
            js_params.role = dataModel.hyRoleType(role);
        }
        if (!params.isNull("userDefineRecordId")){
            js_params.userDefineRecordId = params.optString("userDefineRecordId");
        }
        if (!params.isNull("privateMapKey")){
            js_params.privateMapKey = params.optString("privateMapKey");
        }
        // The JS key is bussInfo, and its value goes into the SDK field businessInfo.
        if (!params.isNull("bussInfo")){
            js_params.businessInfo = params.optString("bussInfo");
        }
        int js_scene = moduleContext.optInt("scene");
        // hyAppScence returns -1 for a scene it does not map. The method then returns with neither
        // success nor error, so the JS caller receives no reply for that call.
        int hy_scene = dataModel.hyAppScence(js_scene);
        if (-1 == hy_scene)
            return;
        // This call only starts the join. The outcome arrives later as the onEnterRoom event on
        // the setTrtcListener callback, while the reply below only confirms that the call was
        // made.
        mTRTCCloud.enterRoom(js_params,hy_scene);

        callbackSucc(moduleContext);

    }

    /**
     * exitRoom : 退出房间
     */
    public void jsmethod_exitRoom(UZModuleContext moduleContext){
        mTRTCCloud.exitRoom();
        callbackSucc(moduleContext);
    }

    /**
     * switchRole : 切换角色
     */
    public void jsmethod_switchRole(UZModuleContext moduleContext){
        // role is required. If hyRole returns -1 for it, the method returns without any reply.
        if (moduleContext.isNull("role")){
            callbackParam(moduleContext,"role参数为必填");
            return;
        }
        //出参
        int js_role = moduleContext.optInt("role");
        int hy_role = dataModel.hyRole(js_role);
        if( -1 == hy_role )
            return;

        mTRTCCloud.switchRole(hy_role);//切换角色
        callbackSucc(moduleContext);
    }

    /**
     * switchRoom : 切换房间
     */
    public void jsmethod_switchRoom(UZModuleContext moduleContext){
        // roomId is required even when strRoomId is supplied. strRoomId is accepted only after a
        // passed server check.
        if (moduleContext.isNull("roomId")){
            callbackParam(moduleContext,"roomId不能同时为空");
            return;
        }
        int roomId = moduleContext.optInt("roomId");
        TRTCCloudDef.TRTCSwitchRoomConfig config = new TRTCCloudDef.TRTCSwitchRoomConfig();
        config.roomId = roomId;
        if(!moduleContext.isNull("strRoomId")){
            if(isAuth){//认证通过
                String strRoomId = moduleContext.optString("strRoomId");
                config.strRoomId = strRoomId;
            }
            else{
                callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
                return;
            }
        }
        if(!moduleContext.isNull("userSig")){
            // This local userSig shadows the static field. Switching rooms therefore never changes
            // the signature stored for enterRoom.
            String userSig = moduleContext.optString("userSig");
            config.userSig = userSig;
        }
        if(!moduleContext.isNull("privateMapKey")){
            String privateMapKey = moduleContext.optString("privateMapKey");
            config.privateMapKey = privateMapKey;
        }
        mTRTCCloud.switchRoom(config);//切换房间
        callbackSucc(moduleContext);
    }

    /**
     * connectOtherRoom : 连接其他房间 - 跨房连麦
     */
    public void jsmethod_connectOtherRoom(UZModuleContext moduleContext){
        if (moduleContext.isNull("roomId") || moduleContext.isNull("userId")){
            callbackParam(moduleContext,"roomId和userId参数为必填");
            return;
        }
        int roomId = moduleContext.optInt("roomId");
        String userId = moduleContext.optString("userId");
        // The SDK takes this call's arguments as a JSON string, built here from the two values.
        // For example, roomId 1234 and userId u2 produce a string holding roomId 1234 and userId
        // "u2". The result comes back later as the onConnectOtherRoom event.
        JSONObject params = new JSONObject();
        try {
            params.put("roomId",roomId);
            params.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTRTCCloud.ConnectOtherRoom(params.toString());
        callbackSucc(moduleContext);
    }

    /**
     * disconnectOtherRoom : 断开其他房间 - 断开跨房连麦
     */
    public void jsmethod_disconnectOtherRoom(UZModuleContext moduleContext){
        mTRTCCloud.DisconnectOtherRoom();
        callbackSucc(moduleContext);
    }

    /**
     * setDefaultStreamRecvMode : 设置是否默认接收远端音视频流
     */
    public void jsmethod_setDefaultStreamRecvMode(UZModuleContext moduleContext){
        // Both flags are true when absent, so a call with no arguments turns automatic receiving
        // on for both audio and video.
        boolean isAudioAuto = moduleContext.optBoolean("isAudioAuto",true);
        boolean isVideoAuto = moduleContext.optBoolean("isVideoAuto",true);
        mTRTCCloud.setDefaultStreamRecvMode(isAudioAuto, isVideoAuto);
        callbackSucc(moduleContext);
    }

    /**
     * createSubCloud : 创建合屏订阅
     */
    public void jsmethod_createSubCloud(UZModuleContext moduleContext){
        // Only the most recent sub-instance is kept. Calling this twice leaves the first one out
        // of reach of destroySubCloud.
        mSubCloud = mTRTCCloud.createSubCloud();
        callbackSucc(moduleContext);
    }

    /**
     * destroySubCloud : 销毁合屏订阅
     */
    public void jsmethod_destroySubCloud(UZModuleContext moduleContext){
        // Passes whatever createSubCloud stored last; if createSubCloud never ran, the field is
        // still null.
        mTRTCCloud.destroySubCloud(mSubCloud);
        callbackSucc(moduleContext);
    }

    /**
     * startPublishing : 开始发布音视频流
     */
    public void jsmethod_startPublishing(UZModuleContext moduleContext){
        if (moduleContext.isNull("streamId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"streamId和streamType参数为必填");
            return;
        }
        String streamId = moduleContext.optString("streamId");
        int js_streamType = moduleContext.optInt("streamType");
        // If hyVideoStreamType returns -1, the method returns with no reply. The SDK reports the
        // publishing result later as onStartPublishing.
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        if(-1 == hy_streamType)
            return;
        mTRTCCloud.startPublishing(streamId, hy_streamType);
        callbackSucc(moduleContext);
    }

    /**
     * stopPublishing : 停止发布。
     */
    public void jsmethod_stopPublishing(UZModuleContext moduleContext){
        mTRTCCloud.stopPublishing();
        callbackSucc(moduleContext);
    }

    /**
     * startPublishCDNStream : 添加旁路直播流
     */
    public void jsmethod_startPublishCDNStream(UZModuleContext moduleContext){
        if (moduleContext.isNull("appId") || moduleContext.isNull("bizId") || moduleContext.isNull("url")){
            callbackParam(moduleContext,"appId、bizId和url参数为必填");
            return;
        }
        // appId and bizId are read as ints and url as a string; all three are required. The
        // outcome comes back later as onStartPublishCDNStream.
        int appId = moduleContext.optInt("appId");
        int bizId = moduleContext.optInt("bizId");
        String url = moduleContext.optString("url");
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = appId;
        param.bizId = bizId;
        param.url = url;
        mTRTCCloud.startPublishCDNStream(param);
        callbackSucc(moduleContext);
    }

    /**
     * stopPublishCDNStream : 停止向 CDN 指定直播流的数据的转推。
     */
    public void jsmethod_stopPublishCDNStream(UZModuleContext moduleContext){
        mTRTCCloud.stopPublishCDNStream();
        callbackSucc(moduleContext);
    }

    /**
     * (单流/多流)设置云端混流转码参数 setMixTranscodingConfig, 即合流转码
     */
    public void jsmethod_setMixTranscodingConfig(UZModuleContext moduleContext){
        // The server check is tested before any argument. A caller without it gets the
        // registration message even when required keys are also missing.
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // The JS key here is bizid in lower case, while startPublishCDNStream reads bizId.
        if (moduleContext.isNull("appId") || moduleContext.isNull("bizid")){
            callbackParam(moduleContext,"appId和bizid参数为必填");
            return;
        }
        int appId = moduleContext.optInt("appId");
        int bizid = moduleContext.optInt("bizid");
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = appId;
        config.bizId = bizid;
        // Each optional field below is copied only when present. Absent keys keep whatever a new
        // TRTCTranscodingConfig holds.
        if(!moduleContext.isNull("mode")){
            int mode = moduleContext.optInt("mode");
            int hy_mode = dataModel.hyTranscodingConfigMode(mode);
            config.mode = hy_mode;
        }
        if(!moduleContext.isNull("videoWidth")){
            int videoWidth = moduleContext.optInt("videoWidth");
            config.videoWidth = videoWidth;
        }
        if(!moduleContext.isNull("videoHeight")){
            int videoHeight = moduleContext.optInt("videoHeight");
            config.videoHeight = videoHeight;
        }
        if(!moduleContext.isNull("videoBitrate")){
            int videoBitrate = moduleContext.optInt("videoBitrate");
            config.videoBitrate = videoBitrate;
        }
        if(!moduleContext.isNull("videoFramerate")){
            int videoFramerate = moduleContext.optInt("videoFramerate");
            config.videoFramerate = videoFramerate;
        }
        if(!moduleContext.isNull("videoGOP")){
            int videoGOP = moduleContext.optInt("videoGOP");
            config.videoGOP = videoGOP;
        }
        if(!moduleContext.isNull("backgroundColor")){
            String backgroundColor = moduleContext.optString("backgroundColor");
            // The string must be in a form that Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB; other strings make it throw IllegalArgumentException. For example,
            // #FF0000 gives the opaque red int 0xFFFF0000.
            int backgroundColor_int = Color.parseColor(backgroundColor);
            config.backgroundColor = backgroundColor_int;
        }
        if(!moduleContext.isNull("backgroundImage")){
            String backgroundImage = moduleContext.optString("backgroundImage");
            config.backgroundImage = backgroundImage;
        }
        if(!moduleContext.isNull("audioSampleRate")){
            int audioSampleRate = moduleContext.optInt("audioSampleRate");
            config.audioSampleRate = audioSampleRate;
        }
        if(!moduleContext.isNull("audioBitrate")){
            int audioBitrate = moduleContext.optInt("audioBitrate");
            config.audioBitrate = audioBitrate;
        }
        if(!moduleContext.isNull("audioChannels")){
            int audioChannels = moduleContext.optInt("audioChannels");
            config.audioChannels = audioChannels;
        }
        if(!moduleContext.isNull("mixUserList")){
            JSONArray mixUserList = moduleContext.optJSONArray("mixUserList");
            // hyMixUserList turns the JSON array into TRTCMixUser objects, and the resulting array
            // replaces config.mixUsers as a whole.
            TRTCCloudDef.TRTCMixUser[] mixUsers = dataModel.hyMixUserList(mixUserList);
            config.mixUsers = mixUsers;
        }
        mTRTCCloud.setMixTranscodingConfig(config);
        callbackSucc(moduleContext);
    }

    /**
     * startLocalPreview : 启动本地视频预览 - 开启本地的摄像头预览
     */
    public void jsmethod_startLocalPreview(UZModuleContext moduleContext){
        // rect is required. Its x, y, w and h are used directly as pixel size and margins, with no
        // dp conversion. For example, x 10, y 20, w 200, h 300 gives a 200 by 300 view placed 10
        // px from the left and 20 px from the top.
        if (moduleContext.isNull("rect")){
            callbackParam(moduleContext,"rect参数为必填");
            return;
        }

        //处理rect值
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w");
        int h = rect.optInt("h");

        //实例化默认的布局
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(w, h);
        //设置外边距
        layoutParam.setMargins(x, y, 0, 0);

        //实例化视频视图
        mLocalView = new TXCloudVideoView(context());

        //插入视图并监听
        if (!moduleContext.isNull("fixedOn")){//指定
            // With fixedOn, the view is inserted into the named window and fixed, which defaults
            // to false, is passed along. Without fixedOn, the view goes into the module's current
            // window.
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed",false);
            insertViewToCurWindow(mLocalView, layoutParam,fixedOn,fixed);
        }
        else{//默认
            insertViewToCurWindow(mLocalView, layoutParam);
        }
        // isFront defaults to true and selects the front camera for the preview.
        boolean isFront = moduleContext.optBoolean("isFront",true);
        mTRTCCloud.startLocalPreview(isFront, mLocalView);
        callbackSucc(moduleContext);
    }

    /**
     * updateLocalView : 更新视频渲染视图
     */
    public void jsmethod_updateLocalView(UZModuleContext moduleContext){
        // Needs a passed server check and a preview started earlier, because this moves the
        // existing mLocalView and never creates one.
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (!moduleContext.isNull("rect")){//新坐标
            JSONObject rect = moduleContext.optJSONObject("rect");
            // Here the rect values are treated as dp and converted to pixels. The same numbers can
            // therefore size the view differently than they do in startLocalPreview.
            int x = UZUtility.dipToPix(rect.optInt("x"));
            int y = UZUtility.dipToPix(rect.optInt("y"));
            int w = UZUtility.dipToPix(rect.optInt("w"));
            int h = UZUtility.dipToPix(rect.optInt("h"));
            //实例化默认布局
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(w, h);
            //设置外边距
            layoutParam.setMargins(x, y, 0, 0);
            //更新布局
            mLocalView.setLayoutParams(layoutParam);
        }
        boolean isFront = false;
        // Only the presence of isFront is tested. Any non-null value, even false, brings the view
        // to the front.
        if (!moduleContext.isNull("isFront")){//更新前端状态(是否前端)
            mLocalView.bringToFront();//将此视图带到前端
            mLocalView.requestLayout();
        }
        if(isFront){
            mLocalView.bringToFront();//将此视图带到前端
            mLocalView.requestLayout();
        }
        // The SDK is pointed again at the same view object after its layout changed.
        mTRTCCloud.updateLocalView(mLocalView);//更新本地预览画面的 View
        callbackSucc(moduleContext);
    }

    /**
     * stopLocalPreview : 停止本地视频预览
     */
    public void jsmethod_stopLocalPreview(UZModuleContext moduleContext){
        // The view leaves the window before the SDK stops the preview.
        removeViewFromCurWindow(mLocalView);
        mTRTCCloud.stopLocalPreview();
        callbackSucc(moduleContext);
    }

    /**
     * muteLocalVideo : 是否暂停本地视频的发送
     */
    public void jsmethod_muteLocalVideo(UZModuleContext moduleContext){
        if (moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"streamType参数为必填");
            return;
        }
        // streamType is required; isMute is false when absent.
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        Boolean isMute = moduleContext.optBoolean("isMute");
        mTRTCCloud.muteLocalVideo(hy_streamType, isMute);
        callbackSucc(moduleContext);
    }

    /**
     * setVideoMuteImage : 设置图片推流时的等待图
     */
    public void jsmethod_setVideoMuteImage(UZModuleContext moduleContext){
        // img defaults to null and fps to 5. The image is decoded from the path exactly as given,
        // without makeRealPath.
        String img = moduleContext.optString("img", null);
        int fps = moduleContext.optInt("fps", 5);
        Bitmap bitmap = BitmapFactory.decodeFile(img);
        mTRTCCloud.setVideoMuteImage(bitmap,fps);
        callbackSucc(moduleContext);
    }

    /**
     * startRemoteView : 显示远端视频画面
     */
    public void jsmethod_startRemoteView(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("rect") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"userId和rect参数为必填");
            return;
        }
        // userId, rect and streamType are all required. As in startLocalPreview, the rect values
        // are used as pixels.
        String userId = moduleContext.optString("userId");

        //处理rect值
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w");
        int h = rect.optInt("h");

        //实例化默认的布局
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(w, h);
        //设置外边距
        layoutParam.setMargins(x, y, 0, 0);

        //实例化视频视图
        TXCloudVideoView mRemoteView = new TXCloudVideoView(getContext());
        // The view is recorded under userId before it is inserted, so update and stop can find it
        // later. An existing entry for the same user is overwritten.
        mRemoteViewList.put(userId,mRemoteView);

        //插入视图并监听
        if (!moduleContext.isNull("fixedOn")){//指定
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed",false);
            insertViewToCurWindow(mRemoteView, layoutParam,fixedOn,fixed);
        }
        else{//默认
            insertViewToCurWindow(mRemoteView, layoutParam);
        }
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        mTRTCCloud.startRemoteView(userId, hy_streamType, mRemoteView);
        callbackSucc(moduleContext);
    }

    /**
     * updateRemoteView : 更新视频渲染视图 - 更新渲染的view
     */
    public void jsmethod_updateRemoteView(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"userId和streamType参数为必填");
            return;
        }

        // Requires a passed server check and a view stored by startRemoteView for this userId. The
        // view is looked up here, not created.
        String userId = moduleContext.optString("userId");
        //通过userID获取目标对象
        TXCloudVideoView mRemoteView = mRemoteViewList.get(userId);
        if (!moduleContext.isNull("rect")){//新坐标
            JSONObject rect = moduleContext.optJSONObject("rect");
            int x = UZUtility.dipToPix(rect.optInt("x"));
            int y = UZUtility.dipToPix(rect.optInt("y"));
            int w = UZUtility.dipToPix(rect.optInt("w"));
            int h = UZUtility.dipToPix(rect.optInt("h"));
            //实例化默认布局
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(w, h);
            //设置外边距
            layoutParam.setMargins(x, y, 0, 0);
            //更新布局
            mRemoteView.setLayoutParams(layoutParam);
        }
        boolean isFront = false;
        // As in updateLocalView, any non-null isFront raises the remote view.
        if (!moduleContext.isNull("isFront")){//更新前端状态(是否前端)
            mRemoteView.bringToFront();//将此视图带到前端
            mRemoteView.requestLayout();
        }
        if(isFront){
            mRemoteView.bringToFront();//将此视图带到前端
            mLocalView.requestLayout();
        }
        // streamType is required because the SDK update is keyed by both user and stream type.
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        mTRTCCloud.updateRemoteView(userId,hy_streamType,mRemoteView);//更新远端画面的 View
        callbackSucc(moduleContext);
    }

    /**
     * stopRemoteView : 不显示指定 userId 的远端视频画面
     */
    public void jsmethod_stopRemoteView(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"userId和streamType参数为必填");
            return;
        }
        // The order is: remove the map entry, take the view out of the window, then stop rendering
        // for that user and stream type.
        String userId = moduleContext.optString("userId");
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        //通过userID获取目标对象
        TXCloudVideoView mRemoteView = mRemoteViewList.get(userId);
        mRemoteViewList.remove(userId);
        removeViewFromCurWindow(mRemoteView);
        mTRTCCloud.stopRemoteView(userId,hy_streamType);
        callbackSucc(moduleContext);
    }

    /**
     * stopAllRemoteView : 不显示所有的远端视频画面
     */
    public void jsmethod_stopAllRemoteView(UZModuleContext moduleContext){
        // Entries are deleted through the iterator, which is what allows removal while walking the
        // map without a ConcurrentModificationException. Afterwards the map is empty, and the SDK
        // stops every remote view.
        Set<Map.Entry<String, TXCloudVideoView>> entrySet = mRemoteViewList.entrySet();
        Iterator<Map.Entry<String, TXCloudVideoView>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, TXCloudVideoView> entry = it.next();
            TXCloudVideoView value = entry.getValue();
            removeViewFromCurWindow(value);
            it.remove();
        }
        mTRTCCloud.stopAllRemoteView();
        callbackSucc(moduleContext);
    }

    /**
     * muteRemoteVideoStream : 暂停/恢复接收指定 userId 的远端视频流
     */
    public void jsmethod_muteRemoteVideoStream(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"userId和streamType参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        // isMute defaults to false, which resumes receiving that user's stream.
        boolean isMute = moduleContext.optBoolean("isMute",false);
        mTRTCCloud.muteRemoteVideoStream(userId,hy_streamType,isMute);
        callbackSucc(moduleContext);
    }

    /**
     * muteAllRemoteVideoStreams : 是否暂停接收所有远端用户的视频流
     */
    public void jsmethod_muteAllRemoteVideoStreams(UZModuleContext moduleContext){
        // Without isMute, optBoolean yields false, so a bare call unmutes all remote video.
        boolean isMute = moduleContext.optBoolean("isMute");
        mTRTCCloud.muteAllRemoteVideoStreams(isMute);
        callbackSucc(moduleContext);
    }

    /**
     * setVideoEncoderParam 设置视频编码参数
     */
    public void jsmethod_setVideoEncoderParam(UZModuleContext moduleContext){
        if (moduleContext.isNull("videoResolution") || moduleContext.isNull("videoBitrate")){
            callbackParam(moduleContext,"videoResolution和videoBitrate参数为必填");
            return;
        }
        // Only videoResolution and videoBitrate are required. resMode falls back to 0, videoFps to
        // 15, minVideoBitrate to 0 and enableAdjustRes to false. For example, videoBitrate 900
        // alone with a resolution sends fps 15, minimum bitrate 0, adaptive resolution off, and
        // the mapping of resMode 0.
        int js_videoResolution = moduleContext.optInt("videoResolution");//	画面分辨率
        int hy_videoResolution = dataModel.hyVideoResolution(js_videoResolution);
        int js_resMode = 0;//	横竖屏模式
        if(!moduleContext.isNull("resMode")){
            js_resMode = moduleContext.optInt("resMode");
        }
        // The default resMode 0 is a JS value and still goes through hyVideoResolutionMode. The
        // SDK constant it maps to decides the default orientation.
        int hy_resMode = dataModel.hyVideoResolutionMode(js_resMode);
        int videoFps = 15;//	视频采集帧率
        if(!moduleContext.isNull("videoFps")){
            videoFps = moduleContext.optInt("videoFps");
        }
        int videoBitrate = moduleContext.optInt("videoBitrate");//	目标视频比特率
        int minVideoBitrate = 0;//	最低视频比特率
        if(!moduleContext.isNull("minVideoBitrate")){
            minVideoBitrate = moduleContext.optInt("minVideoBitrate");
        }
        boolean enableAdjustRes = moduleContext.optBoolean("enableAdjustRes");//	开启画面分辨率自适应能力
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = hy_videoResolution;
        param.videoResolutionMode = hy_resMode;
        param.videoFps = videoFps;
        param.videoBitrate = videoBitrate;
        param.minVideoBitrate = minVideoBitrate;
        param.enableAdjustRes = enableAdjustRes;
        mTRTCCloud.setVideoEncoderParam(param);
        callbackSucc(moduleContext);
    }

    /**
     * setNetworkQosParam : 设置网络流控相关参数
     */
    public void jsmethod_setNetworkQosParam(UZModuleContext moduleContext){
        if (moduleContext.isNull("preference") || moduleContext.isNull("mode")){
            callbackParam(moduleContext,"preference和mode参数为必填");
            return;
        }
        int preference = moduleContext.optInt("preference");//	弱网下使用什么策略保障通话的流畅性
        // The preference and control mode are both translated by dataModel before being placed in
        // TRTCNetworkQosParam.
        int hy_preference = dataModel.hyVideoQosPreference(preference);
        int mode = moduleContext.optInt("mode");//	流控模式
        int hy_mode = dataModel.hyControlMode(mode);

        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        param.preference = hy_preference;
        param.controlMode = hy_mode;
        mTRTCCloud.setNetworkQosParam(param);
        callbackSucc(moduleContext);
    }

    /**
     * setLocalRenderParams : 设置本地图像的渲染参数
     */
    public void jsmethod_setLocalRenderParams(UZModuleContext moduleContext){
        // All three render values are required, and each passes through its own mapping before
        // being placed in TRTCRenderParams.
        if (moduleContext.isNull("fillMode") || moduleContext.isNull("mirrorType") || moduleContext.isNull("rotation")){
            callbackParam(moduleContext,"fillMode、mirrorType和rotation参数为必填");
            return;
        }
        int js_fillMode = moduleContext.optInt("fillMode");//	图像的填充模式
        int hy_fillMode = dataModel.hyVideoRenderMode(js_fillMode);
        int js_mirrorType = moduleContext.optInt("mirrorType");//	图像的镜像模式：
        int hy_mirrorType = dataModel.hyVideoMirrorType(js_mirrorType);
        int js_rotation = moduleContext.optInt("rotation");//图像的顺时针旋转角度：
        int hy_rotation = dataModel.hyVideoRotation(js_rotation);
        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
        param.fillMode = hy_fillMode;
        param.mirrorType = hy_mirrorType;
        param.rotation = hy_rotation;
        mTRTCCloud.setLocalRenderParams(param);
        callbackSucc(moduleContext);
    }

    /**
     * setRemoteRenderParams : 设置远端图像的渲染参数
     */
    public void jsmethod_setRemoteRenderParams(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType") || moduleContext.isNull("renderParams")){
            callbackParam(moduleContext,"userId、streamType和renderParams参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");//远端用户ID
        int js_streamType = moduleContext.optInt("streamType");//	视频流类型
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        // Only the presence of renderParams is checked. Inside it, a missing fillMode, mirrorType
        // or rotation reads as 0 before being mapped.
        JSONObject js_params = moduleContext.optJSONObject("renderParams");
        //填充模式
        int js_fillMode = js_params.optInt("fillMode");
        int hy_fillMode = dataModel.hyVideoRenderMode(js_fillMode);
        //镜像模式
        int js_mirrorType = js_params.optInt("mirrorType");
        int hy_mirrorType = dataModel.hyVideoMirrorType(js_mirrorType);
        //旋转角度
        int js_rotation = js_params.optInt("rotation");
        int hy_rotation = dataModel.hyVideoRotation(js_rotation);

        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
        param.fillMode = hy_fillMode;
        param.mirrorType = hy_mirrorType;
        param.rotation = hy_rotation;
        mTRTCCloud.setRemoteRenderParams(userId,hy_streamType,param);
        callbackSucc(moduleContext);
    }

    /**
     * setVideoEncoderRotation : 设置视频编码输出的画面方向
     */
    public void jsmethod_setVideoEncoderRotation(UZModuleContext moduleContext){
        if (moduleContext.isNull("rotation")){
            callbackParam(moduleContext,"rotation参数为必填");
            return;
        }
        int js_rotation = moduleContext.optInt("rotation");//	编码出的图像的顺时针旋转角度：
        // Uses hyVideoEncoderRotation, a different mapping from the hyVideoRotation used by the
        // render-parameter entries.
        int hy_rotation = dataModel.hyVideoEncoderRotation(js_rotation);
        mTRTCCloud.setVideoEncoderRotation(hy_rotation);
        callbackSucc(moduleContext);
    }

    /**
     * setVideoEncoderMirror : 设置编码器输出的画面是否镜像
     */
    public void jsmethod_setVideoEncoderMirror(UZModuleContext moduleContext){
        // isMirror defaults to false.
        boolean isMirror = moduleContext.optBoolean("isMirror",false);//	是否镜像
        mTRTCCloud.setVideoEncoderMirror(isMirror);
        callbackSucc(moduleContext);
    }

    /**
     * setGSensorMode : 设置重力感应的适应模式
     */
    public void jsmethod_setGSensorMode(UZModuleContext moduleContext){
        if (moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode参数为必填");
            return;
        }
        int js_mode = moduleContext.optInt("mode");//	重力感应模式
        int hy_mode = dataModel.hyGSensorMode(js_mode);
        mTRTCCloud.setGSensorMode(hy_mode);
        callbackSucc(moduleContext);
    }

    /**
     * enableEncSmallVideoStream : 开启大小画面双路编码模式
     */
    public void jsmethod_enableEncSmallVideoStream(UZModuleContext moduleContext){
        // The small-stream parameters use the same required keys and defaults as
        // setVideoEncoderParam: resMode 0, videoFps 15, minVideoBitrate 0 and enableAdjustRes
        // false.
        if (moduleContext.isNull("videoResolution") || moduleContext.isNull("videoBitrate")){
            callbackParam(moduleContext,"videoResolution和videoBitrate参数为必填");
            return;
        }
        int js_videoResolution = moduleContext.optInt("videoResolution");//	画面分辨率
        int hy_videoResolution = dataModel.hyVideoResolution(js_videoResolution);
        int js_resMode = 0;//	横竖屏模式
        if(!moduleContext.isNull("resMode")){
            js_resMode = moduleContext.optInt("resMode");
        }
        int hy_resMode = dataModel.hyVideoResolutionMode(js_resMode);
        int videoFps = 15;//	视频采集帧率
        if(!moduleContext.isNull("videoFps")){
            videoFps = moduleContext.optInt("videoFps");
        }
        int videoBitrate = moduleContext.optInt("videoBitrate");//	目标视频比特率
        int minVideoBitrate = 0;//	最低视频比特率
        if(!moduleContext.isNull("minVideoBitrate")){
            minVideoBitrate = moduleContext.optInt("minVideoBitrate");
        }
        boolean enableAdjustRes = moduleContext.optBoolean("enableAdjustRes");//	开启画面分辨率自适应能力
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = hy_videoResolution;
        param.videoResolutionMode = hy_resMode;
        param.videoFps = videoFps;
        param.videoBitrate = videoBitrate;
        param.minVideoBitrate = minVideoBitrate;
        param.enableAdjustRes = enableAdjustRes;

        // enable defaults to false, so omitting it passes false together with the parameters just
        // built.
        Boolean enable = false;//	是否双路编码
        if(!moduleContext.isNull("enable")){
            enable = moduleContext.optBoolean("enable");
        }
        mTRTCCloud.enableEncSmallVideoStream(enable,param);
        callbackSucc(moduleContext);
    }

    /**
     * setRemoteVideoStreamType : 选择订阅大画面或小画面
     */
    public void jsmethod_setRemoteVideoStreamType(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"userId和streamType参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");//	远端用户ID
        int js_streamType = moduleContext.optInt("streamType");//	视频流类型
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        mTRTCCloud.setRemoteVideoStreamType(userId,hy_streamType);
        callbackSucc(moduleContext);
    }

    /**
     * snapshotVideo : 截取视频截图。播放流画面或推送流画面
     */
    public void jsmethod_snapshotVideo(final UZModuleContext moduleContext){
        if (moduleContext.isNull("streamType") || moduleContext.isNull("path")){
            callbackParam(moduleContext,"streamType和path参数为必填");
            return;
        }
        // userId defaults to null when absent and is handed to the SDK as is. The reply is sent
        // from the snapshot callback, not from this method, so JS hears back only when the SDK
        // delivers the bitmap.
        String userId = moduleContext.optString("userId",null);//	用户ID
        int js_streamType = moduleContext.optInt("streamType");//	视频流类型
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        final String path = moduleContext.optString("path");//	保存文件位置
        mTRTCCloud.snapshotVideo(userId, hy_streamType, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(Bitmap image) {
                // The JS path is turned into a file-system path, and missing parent directories
                // are created before the file is opened.
                String realPath = moduleContext.makeRealPath(path);
                //创建文件
                File file = new File(realPath);
                File parentFile = file.getParentFile();
                if (!parentFile.exists()){
                    parentFile.mkdirs();
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // The format comes from the text after the last dot, compared without case.
                    // photo.JPG and a.jpeg give JPEG, and a.webp gives PNG. A path with no dot
                    // uses the whole path as its extension, so it also gives PNG.
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    Bitmap.CompressFormat format = null;
                    if(ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg")){
                        format = Bitmap.CompressFormat.JPEG;
                    }
                    else {
                        format = Bitmap.CompressFormat.PNG;
                    }
                    // A quality of 100 applies to JPEG. PNG, also the format for any other
                    // extension, is lossless and Android ignores this value for it.
                    image.compress(format, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure replies with code 911 and stops there. The success reply
                    // below carries the real file path, not the JS path.
                    callbackFail(moduleContext,"截图保存失败");
                    return;
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("status",true);
                    data.put("path",realPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(data);
            }
        });
    }

    /**
     * startLocalAudio : 开启本地音频
     */
    public void jsmethod_startLocalAudio(UZModuleContext moduleContext){
        if (moduleContext.isNull("quality")){
            callbackParam(moduleContext,"quality参数为必填");
            return;
        }
        int js_quality = moduleContext.optInt("quality");
        // quality is required and is translated by hyAudioQuality.
        int hy_quality = dataModel.hyAudioQuality(js_quality);
        mTRTCCloud.startLocalAudio(hy_quality);
        callbackSucc(moduleContext);
    }

    /**
     * stopLocalAudio : 停止采集和上行本地音频。
     */
    public void jsmethod_stopLocalAudio(UZModuleContext moduleContext){
        mTRTCCloud.stopLocalAudio();
        callbackSucc(moduleContext);
    }

    /**
     * muteLocalAudio : 是否暂停本地音频的发送。
     */
    public void jsmethod_muteLocalAudio(UZModuleContext moduleContext){
        // isMute defaults to false, which resumes sending local audio.
        boolean isMute = moduleContext.optBoolean("isMute",false);
        mTRTCCloud.muteLocalAudio(isMute);
        callbackSucc(moduleContext);
    }

    /**
     * muteRemoteAudio : 暂停/恢复订阅指定的远端用户的声音。
     */
    public void jsmethod_muteRemoteAudio(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId")){
            callbackParam(moduleContext,"userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        boolean isMute = moduleContext.optBoolean("isMute",false);
        mTRTCCloud.muteRemoteAudio(userId,isMute);
        callbackSucc(moduleContext);
    }

    /**
     * muteAllRemoteAudio : 暂停/恢复订阅所有用户的声音
     */
    public void jsmethod_muteAllRemoteAudio(UZModuleContext moduleContext){
        boolean isMute = moduleContext.optBoolean("isMute",false);
        mTRTCCloud.muteAllRemoteAudio(isMute);
        callbackSucc(moduleContext);
    }

    /**
     * setRemoteAudioVolume : 设置某个远端用户的播放音量
     */
    public void jsmethod_setRemoteAudioVolume(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("volume")){
            callbackParam(moduleContext,"userId和volume参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        int volume = moduleContext.optInt("volume");
        // volume is passed as given, with no range check in this layer.
        mTRTCCloud.setRemoteAudioVolume(userId,volume);
        callbackSucc(moduleContext);
    }

    /**
     * setAudioCaptureVolume : 设置音频采集的音量
     */
    public void jsmethod_setAudioCaptureVolume(UZModuleContext moduleContext){
        if (moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume参数为必填");
            return;
        }
        int volume = moduleContext.optInt("volume");
        mTRTCCloud.setAudioCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * getAudioCaptureVolume : 获取音频采集的音量
     */
    public void jsmethod_getAudioCaptureVolume(UZModuleContext moduleContext){
        // Replies with status true and the SDK's current capture volume; this entry has no failure
        // path.
        int volume = mTRTCCloud.getAudioCaptureVolume();
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("volume",volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * setAudioPlayoutVolume : 设置音频播放的全局音量
     */
    public void jsmethod_setAudioPlayoutVolume(UZModuleContext moduleContext){
        if (moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume参数为必填");
            return;
        }
        int volume = moduleContext.optInt("volume");
        mTRTCCloud.setAudioPlayoutVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * getAudioPlayoutVolume : 获取音频播放的音量
     */
    public void jsmethod_getAudioPlayoutVolume(UZModuleContext moduleContext){
        int volume = mTRTCCloud.getAudioPlayoutVolume();
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("volume",volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * enableAudioVolumeEvaluation : 启用音量大小提示
     */
    public void jsmethod_enableAudioVolumeEvaluation(UZModuleContext moduleContext){
        // interval is required and passed as given. The volume reports it enables arrive as
        // onUserVoiceVolume events on the setTrtcListener callback.
        if (moduleContext.isNull("interval")){
            callbackParam(moduleContext,"interval参数为必填");
            return;
        }
        int interval = moduleContext.optInt("interval");
        mTRTCCloud.enableAudioVolumeEvaluation(interval);
        callbackSucc(moduleContext);
    }

    /**
     * startAudioRecording : 开始录音
     */
    public void jsmethod_startAudioRecording(UZModuleContext moduleContext){
        if (moduleContext.isNull("filePath") || moduleContext.isNull("type")){
            callbackParam(moduleContext,"path和type参数为必填");
            return;
        }
        String filePath = moduleContext.optString("filePath");
        // The JS path is converted with makeRealPath, and its parent directories are created
        // first, so the SDK gets a path whose folder exists.
        String realFilePath = moduleContext.makeRealPath(filePath);
        File file = new File(realFilePath);
        File parentFile = file.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        int type = moduleContext.optInt("type");
        int hy_type = dataModel.hyAudioRecordingContent(type);
        TRTCCloudDef.TRTCAudioRecordingParams param = new TRTCCloudDef.TRTCAudioRecordingParams();
        param.filePath = realFilePath;
        param.recordingContent = hy_type;
        int retCode = mTRTCCloud.startAudioRecording(param);//开始录音
        if(0 == retCode) {//	0-开始录音成功
            callbackSucc(moduleContext);
        }
        else{
            //	返回码：0-开始录音成功 -1-录音已经开始 -2-文件或目录创建失败 -3-后缀指定的音频格式不支持
            String errMsg = "";
            if(retCode == -3){
                errMsg = "后缀指定的音频格式不支持";
            }
            else if(retCode == -2){
                errMsg = "文件或目录创建失败";
            }
            else if(retCode == -1){
                errMsg = "录音已经开始";
            }
            // The SDK return code becomes the error code. For example, -3 replies with code -3 and
            // the unsupported-format text. Codes other than -1, -2 and -3 go out with no message
            // text.
            callbackFail(moduleContext, retCode, errMsg);
        }
    }

    /**
     * stopAudioRecording : 结束录音。用于中途停止录音。
     */
    public void jsmethod_stopAudioRecording(UZModuleContext moduleContext){
        mTRTCCloud.stopAudioRecording();
        callbackSucc(moduleContext);
    }

    /**
     * startLocalRecording : 开始录制
     */
    public void jsmethod_startLocalRecording(UZModuleContext moduleContext){
        if (moduleContext.isNull("filePath") || moduleContext.isNull("recordType")){
            callbackParam(moduleContext,"filePath和recordType参数为必填");
            return;
        }
        String js_filePath = moduleContext.optString("filePath");//	录制的文件路径
        // The path is resolved with makeRealPath, and its parent directories are created, just as
        // in startAudioRecording.
        String filePath = moduleContext.makeRealPath(js_filePath);
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }
        int js_recordType = moduleContext.optInt("recordType");
        int hy_recordType = dataModel.hyRecordType(js_recordType);
        // interval is -1 when absent and is passed to the SDK unchanged.
        int interval = moduleContext.optInt("interval",-1);//	录制回调间隔
        TRTCCloudDef.TRTCLocalRecordingParams params = new TRTCCloudDef.TRTCLocalRecordingParams();
        params.filePath = filePath;
        params.recordType = hy_recordType;
        params.interval = interval;
        // The success reply below does not show whether recording began. That outcome arrives as
        // onLocalRecordBegin on the setTrtcListener callback.
        mTRTCCloud.startLocalRecording(params);//开始录制
        callbackSucc(moduleContext);
    }

    /**
     * stopLocalRecording 结束录制
     */
    public void jsmethod_stopLocalRecording(UZModuleContext moduleContext){
        mTRTCCloud.stopLocalRecording();
        callbackSucc(moduleContext);
    }

    /**
     * isFrontCamera : 判断当前使用的是否为前置摄像头
     */
    public void jsmethod_isFrontCamera(UZModuleContext moduleContext){
        Boolean isFront = mDeviceManager.isFrontCamera();
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("isFront",isFront);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * switchCamera : 切换前后置摄像头
     */
    public void jsmethod_switchCamera(UZModuleContext moduleContext){
        Boolean isFront = moduleContext.optBoolean("isFront");
        mDeviceManager.switchCamera(isFront);
        callbackSucc(moduleContext);
    }

    /**
     * getCameraZoomMaxRatio 	获取摄像头最大焦距
     */
    public void jsmethod_getCameraZoomMaxRatio(UZModuleContext moduleContext){
        float maxRatio = mDeviceManager.getCameraZoomMaxRatio();
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("maxRatio",maxRatio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * setCameraZoomRatio : 设置摄像头焦距
     */
    public void jsmethod_setCameraZoomRatio(UZModuleContext moduleContext){
        if (moduleContext.isNull("ratio")){
            callbackParam(moduleContext,"ratio参数为必填");
            return;
        }
        // ratio is read as an int, so 2.7 from JS arrives as 2 before it reaches the device
        // manager.
        int ratio = moduleContext.optInt("ratio");
        mDeviceManager.setCameraZoomRatio(ratio);
        callbackSucc(moduleContext);
    }

    /**
     * enableCameraAutoFocus : 设置是否自动识别人脸位置
     */
    public void jsmethod_enableCameraAutoFocus(UZModuleContext moduleContext){
        Boolean enable = moduleContext.optBoolean("enable",true);
        // enable defaults to true. The SDK returns 0 on success, and any other value becomes a 911
        // failure.
        int retCode = mDeviceManager.enableCameraAutoFocus(enable);
        if(0 == retCode){
            callbackSucc(moduleContext);
        }
        else{
            callbackFail(moduleContext,"设置是否自动人脸识别位置失败");
        }
    }

    /**
     * isAutoFocusEnabled : 判断是否自动识别人脸位置
     */
    public void jsmethod_isAutoFocusEnabled(UZModuleContext moduleContext){
        Boolean isAutoFocusEnabled = mDeviceManager.isAutoFocusEnabled();
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("enable",isAutoFocusEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * setCameraFocusPosition : 设置焦点位置
     */
    public void jsmethod_setCameraFocusPosition(UZModuleContext moduleContext){
        if (moduleContext.isNull("x") || moduleContext.isNull("y")){
            callbackParam(moduleContext,"x和y参数为必填");
            return;
        }
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        mDeviceManager.setCameraFocusPosition(x, y);
        callbackSucc(moduleContext);
    }

    /**
     * enableCameraTorch : 打开/关闭闪光灯
     */
    public void jsmethod_enableCameraTorch(UZModuleContext moduleContext){
        boolean enable = moduleContext.optBoolean("enable",false);
        // The SDK's boolean result goes out as status inside a success reply. A failed torch
        // switch therefore still arrives on the success path, with status false.
        boolean enableFlash = mDeviceManager.enableCameraTorch(enable);
        callbackSucc(moduleContext,enableFlash);
    }

    /**
     * setSystemVolumeType : 设置设备音量类型
     */
    public void jsmethod_setSystemVolumeType(UZModuleContext moduleContext){
        if(moduleContext.isNull("type")){
            callbackParam(moduleContext,"type参数为必填");
            return;
        }
        int type = moduleContext.optInt("type");
        // The number is turned into the TXSystemVolumeType enum by dataModel.
        TXDeviceManager.TXSystemVolumeType hy_type = dataModel.hyDeviceSystemVolumeType(type);
        mDeviceManager.setSystemVolumeType(hy_type);
        callbackSucc(moduleContext);
    }

    /**
     * setAudioRoute : 设置设备音频路由 – 听筒/扬声器
     */
    public void jsmethod_setAudioRoute(UZModuleContext moduleContext){
        if(moduleContext.isNull("route")){
            callbackParam(moduleContext,"route参数为必填");
            return;
        }
        int route = moduleContext.optInt("route");
        TXDeviceManager.TXAudioRoute hy_route = dataModel.hyDeviceAudioRoute(route);
        // route is required. A non-zero SDK return code becomes a 911 failure, the same pattern as
        // enableCameraAutoFocus.
        int retCode = mDeviceManager.setAudioRoute(hy_route);
        if(0 == retCode){
            callbackSucc(moduleContext);
        }
        else{
            callbackFail(moduleContext,"设置设备音频路由失败");
        }
    }

    /**
     * setBeautyStyle : 设置美颜风格
     */
    public void jsmethod_setBeautyStyle(UZModuleContext moduleContext){
        if(moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // mode is required and is translated by hyBeautyStyle.
        int hy_mode = dataModel.hyBeautyStyle(mode);
        mBeautyManager.setBeautyStyle(hy_mode);
        callbackSucc(moduleContext);
    }

    /**
     * setBeautyLevel : 设置美颜级别
     */
    public void jsmethod_setBeautyLevel(UZModuleContext moduleContext){
        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level参数为必填");
            return;
        }
        // level is passed without a range check. setWhitenessLevel and setRuddyLevel follow the
        // same pattern.
        int level = moduleContext.optInt("level");
        mBeautyManager.setBeautyLevel(level);
        callbackSucc(moduleContext);
    }

    /**
     * setWhitenessLevel : 设置美白级别
     */
    public void jsmethod_setWhitenessLevel(UZModuleContext moduleContext){
        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setWhitenessLevel(level);
        callbackSucc(moduleContext);
    }

    /**
     * setRuddyLevel : 设置红润级别
     */
    public void jsmethod_setRuddyLevel(UZModuleContext moduleContext){
        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setRuddyLevel(level);
        callbackSucc(moduleContext);
    }

    /**
     * enableSharpnessEnhancement : 开启清晰度增强
     */
    public void jsmethod_enableSharpnessEnhancement(UZModuleContext moduleContext){
        // enable defaults to true.
        Boolean enable = moduleContext.optBoolean("enable",true);
        mBeautyManager.enableSharpnessEnhancement(enable);
        callbackSucc(moduleContext);
    }

    /**
     * setFilter : 设置视频画面颜色滤镜
     */
    public void jsmethod_setFilter(UZModuleContext moduleContext){
        if(moduleContext.isNull("img")){
            callbackParam(moduleContext,"img参数为必填");
            return;
        }
        // img is decoded as a plain path, without makeRealPath. BitmapFactory.decodeFile returns
        // null when the file cannot be decoded, and that result is passed to the SDK as is.
        Bitmap image = BitmapFactory.decodeFile(moduleContext.optString("img"));
        mBeautyManager.setFilter(image);
        callbackSucc(moduleContext);
    }

    /**
     * setFilterStrength : 设置视频画面颜色滤镜效果程度
     */
    public void jsmethod_setFilterStrength(UZModuleContext moduleContext){
        if(moduleContext.isNull("strength")){
            callbackParam(moduleContext,"strength参数为必填");
            return;
        }
        // The JS number is read as a double and narrowed to float.
        float strength = (float) moduleContext.optDouble("strength");
        mBeautyManager.setFilterStrength(strength);
        callbackSucc(moduleContext);
    }

    /**
     * setWatermark : 	设置水印
     */
    public void jsmethod_setWatermark(UZModuleContext moduleContext){
        if(moduleContext.isNull("img") || moduleContext.isNull("streamType") || moduleContext.isNull("rect")){
            callbackParam(moduleContext,"img、streamType和rect参数为必填");
            return;
        }
        Bitmap streamImage = BitmapFactory.decodeFile(moduleContext.optString("img"));
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        JSONObject rect = moduleContext.optJSONObject("rect");
        // x, y and w are required inside rect and read as floats; no height is read.
        if(rect.isNull("x") || rect.isNull("y") || rect.isNull("w")){
            callbackParam(moduleContext,"rect的参数x、y和w为必填参数");
            return;
        }
        float xScale = (float) rect.optDouble("x");
        float yScale = (float) rect.optDouble("y");
        float wScale = (float) rect.optDouble("w");
        mTRTCCloud.setWatermark(streamImage,hy_streamType,xScale,yScale,wScale);
        callbackSucc(moduleContext);
    }

    /**
     * enableVoiceEarMonitor : 用于设置是否开启耳返功能
     */
    public void jsmethod_enableVoiceEarMonitor(UZModuleContext moduleContext){
        // This entry and the remaining audio-effect, music and screen-capture entries return code
        // 110 unless the server check passed during init.
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // enable is false when absent, which turns the ear monitor off.
        boolean enable = moduleContext.optBoolean("enable");
        mAudioEffectManager.enableVoiceEarMonitor(enable);
        callbackSucc(moduleContext);
    }

    /**
     * setVoiceEarMonitorVolume : 设置耳返音量
     */
    public void jsmethod_setVoiceEarMonitorVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume参数为必填");
            return;
        }
        int volume = moduleContext.optInt("volume");
        mAudioEffectManager.setVoiceEarMonitorVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * setVoiceReverbType : 设置人声的混响效果
     */
    public void jsmethod_setVoiceReverbType(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // mode is turned into the TXVoiceReverbType enum by dataModel.
        TXAudioEffectManager.TXVoiceReverbType hy_mode = dataModel.hyVoiceReverbType(mode);
        mAudioEffectManager.setVoiceReverbType(hy_mode);
        callbackSucc(moduleContext);
    }

    /**
     * setVoiceChangerType : 设置人声的变声效果
     */
    public void jsmethod_setVoiceChangerType(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        TXAudioEffectManager.TXVoiceChangerType hy_mode = dataModel.hyVoiceChangeType(mode);
        mAudioEffectManager.setVoiceChangerType(hy_mode);
        callbackSucc(moduleContext);
    }

    /**
     * setVoiceCaptureVolume : 设置人声音量
     */
    public void jsmethod_setVoiceCaptureVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume参数为必填");
            return;
        }
        int volume = moduleContext.optInt("volume");
        mAudioEffectManager.setVoiceCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * setMusicListener : 监听音乐播放
     */
    public void jsmethod_setMusicListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        // Each observer answers on the context that registered its id; this field holds the newest.
        musicListenCallback = moduleContext;
        // The observer captures this id and reports it in every event, in place of the musicId the
        // SDK passes.
        int id = moduleContext.optInt("id");
        mAudioEffectManager.setMusicObserver(id, new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int musicId, int errCode) {//音乐播放开始的回调
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onStart");
                    data.put("id",id);
                    data.put("errCode",errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(data,false);
            }

            @Override
            public void onPlayProgress(int musicId, long curPtsMS, long durationMS) {//音乐播放进度的回调
                JSONObject data = new JSONObject();
                try {
                    // Progress is reported under the eventType onProgress, with progressMs and
                    // durationMs taken from the SDK values.
                    data.put("eventType","onProgress");
                    data.put("id",id);
                    data.put("progressMs",curPtsMS);
                    data.put("durationMs",durationMS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(data,false);
            }

            @Override
            public void onComplete(int musicId, int errCode) {//音乐播放结束的回调
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onComplete");
                    data.put("id",id);
                    data.put("errCode",errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(data,false);
            }
        });
        // The confirmation goes out with the keep-alive flag on the same context this observer
        // will use for its events.
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        musicListenCallback.success(data,false);
    }

    /**
     * removeMusicListener : 移除音乐播放监听
     */
    public void jsmethod_removeMusicListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // This detaches only the observer for this id; observers of other ids keep their own context.
        mAudioEffectManager.setMusicObserver(id, null);
        if (null != musicListenCallback)
            musicListenCallback = null;
        callbackSucc(moduleContext);
    }

    /**
     * startPlayMusic : 开始播放背景音乐
     */
    public void jsmethod_startPlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id") || moduleContext.isNull("path")){
            callbackParam(moduleContext,"id和path参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        String path = moduleContext.optString("path");

        // publish defaults to true and isShortFile to false. loopCount, startTimeMS and endTimeMS
        // are set only when given; otherwise AudioMusicParam keeps its own values.
        TXAudioEffectManager.AudioMusicParam params = new TXAudioEffectManager.AudioMusicParam(id, path);
        boolean publish = moduleContext.optBoolean("publish",true);
        params.publish = publish;
        boolean isShortFile = moduleContext.optBoolean("isShortFile",false);
        params.isShortFile = isShortFile;
        if(!moduleContext.isNull("loopCount")){
            int loopCount = moduleContext.optInt("loopCount");
            params.loopCount = loopCount;
        }
        if(!moduleContext.isNull("startTimeMS")){
            long startTimeMS = moduleContext.optLong("startTimeMS");
            params.startTimeMS = startTimeMS;
        }
        if(!moduleContext.isNull("endTimeMS")){
            long endTimeMS = moduleContext.optLong("endTimeMS");
            params.endTimeMS = endTimeMS;
        }
        // The SDK's boolean start result is sent as status on the success path. Playback events
        // follow on the context registered through setMusicListener for this id.
        boolean status = mAudioEffectManager.startPlayMusic(params);
        callbackSucc(moduleContext,status);
    }

    /**
     * stopPlayMusic : 停止播放背景音乐
     */
    public void jsmethod_stopPlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.stopPlayMusic(id);
        callbackSucc(moduleContext);
    }

    /**
     * pausePlayMusic : 暂停播放背景音乐
     */
    public void jsmethod_pausePlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.pausePlayMusic(id);
        callbackSucc(moduleContext);
    }

    /**
     * resumePlayMusic : 恢复播放背景音乐
     */
    public void jsmethod_resumePlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.resumePlayMusic(id);
        callbackSucc(moduleContext);
    }

    /**
     * setMusicPublishVolume : 设置背景音乐混音音量大小
     */
    public void jsmethod_setMusicPublishVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id") || moduleContext.isNull("volume")){
            callbackParam(moduleContext,"id和volume参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume");
        // id and volume are required and passed as given. setMusicPlayoutVolume below follows the
        // same pattern for local playback.
        mAudioEffectManager.setMusicPublishVolume(id,volume);
        callbackSucc(moduleContext);
    }

    /**
     * setMusicPlayoutVolume : 设置背景音乐本地播放音量大小
     */
    public void jsmethod_setMusicPlayoutVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id") || moduleContext.isNull("volume")){
            callbackParam(moduleContext,"id和volume参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume");
        mAudioEffectManager.setMusicPlayoutVolume(id,volume);
        callbackSucc(moduleContext);
    }

    /**
     * setAllMusicVolume : 设置所有背景音乐本地和远端音量大小
     */
    public void jsmethod_setAllMusicVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume参数为必填");
            return;
        }
        int volume = moduleContext.optInt("volume");
        mAudioEffectManager.setAllMusicVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * setMusicPitch : 设置背景音乐升降调
     */
    public void jsmethod_setMusicPitch(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id") || moduleContext.isNull("pitch")){
            callbackParam(moduleContext,"id和pitch参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // pitch is read as a double and narrowed to float.
        float pitch = (float) moduleContext.optDouble("pitch");
        mAudioEffectManager.setMusicPitch(id,pitch);
        callbackSucc(moduleContext);
    }

    /**
     * setMusicSpeedRate : 设置背景音乐变速效果
     */
    public void jsmethod_setMusicSpeedRate(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id") || moduleContext.isNull("speedRate")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // speedRate is read as a double and narrowed to float; both id and speedRate are required.
        float speedRate = (float) moduleContext.optDouble("speedRate");
        mAudioEffectManager.setMusicSpeedRate(id,speedRate);
        callbackSucc(moduleContext);
    }

    /**
     * getMusicCurrentPosInMS : 获取背景音乐当前播放位置，单位毫秒
     */
    public void jsmethod_getMusicCurrentPosInMS(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // A -1 from the SDK is treated as a failed lookup and replies with code 911. Any other
        // value, including 0, is returned as pos.
        long pos = mAudioEffectManager.getMusicCurrentPosInMS(id);
        if(pos == -1){
            callbackFail(moduleContext,"获取失败");
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("pos",pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * seekMusicToPosInMS : 设置背景音乐播放进度
     */
    public void jsmethod_seekMusicToPosInMS(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if(moduleContext.isNull("id") || moduleContext.isNull("pts")){
            callbackParam(moduleContext,"id和pts参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // pts is read as an int before being passed as the target position.
        int pts = moduleContext.optInt("pts");
        mAudioEffectManager.seekMusicToPosInMS(id,pts);
        callbackSucc(moduleContext);
    }

    /**
     * getMusicDurationInMS : 获取背景音乐总时长，单位毫秒
     */
    public void jsmethod_getMusicDurationInMS(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // path is null when absent. A -1 from the SDK becomes a 911 failure; any other value is
        // returned as duration.
        String path = moduleContext.optString("path",null);//音乐文件路径
        long time = mAudioEffectManager.getMusicDurationInMS(path);
        if(time == -1){
            callbackFail(moduleContext,"获取失败");
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("duration",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * startScreenCapture : 开始录屏
     */
    public void jsmethod_startScreenCapture(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        // params stays null unless encParams contains videoResolution or videoBitrate. Either one
        // alone is enough, and the other then reads as 0. The other defaults match
        // setVideoEncoderParam.
        TRTCCloudDef.TRTCVideoEncParam params = null;
        if(!moduleContext.isNull("encParams")){
            JSONObject js_encParams = moduleContext.optJSONObject("encParams");
            if(!js_encParams.isNull("videoResolution") || !js_encParams.isNull("videoBitrate")) {
                int js_videoResolution = js_encParams.optInt("videoResolution");//	画面分辨率
                int hy_videoResolution = dataModel.hyVideoResolution(js_videoResolution);
                int js_resMode = 0;//	横竖屏模式
                if (!js_encParams.isNull("resMode")) {
                    js_resMode = js_encParams.optInt("resMode");
                }
                int hy_resMode = dataModel.hyVideoResolutionMode(js_resMode);
                int videoFps = 15;//	视频采集帧率
                if (!js_encParams.isNull("videoFps")) {
                    videoFps = js_encParams.optInt("videoFps");
                }
                int videoBitrate = js_encParams.optInt("videoBitrate");//	目标视频比特率
                int minVideoBitrate = 0;//	最低视频比特率
                if (!js_encParams.isNull("minVideoBitrate")) {
                    minVideoBitrate = js_encParams.optInt("minVideoBitrate");
                }
                boolean enableAdjustRes = js_encParams.optBoolean("enableAdjustRes");//	开启画面分辨率自适应能力
                params = new TRTCCloudDef.TRTCVideoEncParam();
                params.videoResolution = hy_videoResolution;
                params.videoResolutionMode = hy_resMode;
                params.videoFps = videoFps;
                params.videoBitrate = videoBitrate;
                params.minVideoBitrate = minVideoBitrate;
                params.enableAdjustRes = enableAdjustRes;
            }
        }
        // shareParams stays null unless the key is present. When it is present, a newly created
        // TRTCScreenShareParams is passed.
        TRTCCloudDef.TRTCScreenShareParams shareParams = null;
        if(!moduleContext.isNull("shareParams")){
            //屏幕捕获的参数
            shareParams = new TRTCCloudDef.TRTCScreenShareParams();
        }
        // streamType is checked only after the encoder parameters are parsed. A missing streamType
        // still ends with code 110, and no capture starts.
        if(moduleContext.isNull("streamType")){
            callbackParam(moduleContext,"streamType参数为必填");
            return;
        }
        int js_streamType = moduleContext.optInt("streamType");
        int hy_streamType = dataModel.hyVideoStreamType(js_streamType);
        //开始录屏
        mTRTCCloud.startScreenCapture(hy_streamType, params, shareParams);
        callbackSucc(moduleContext);
    }

    /**
     * stopScreenCapture : 停止录屏
     */
    public void jsmethod_stopScreenCapture(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        mTRTCCloud.stopScreenCapture();//停止录屏
        callbackSucc(moduleContext);
    }

    /**
     * pauseScreenCapture : 暂停录屏
     */
    public void jsmethod_pauseScreenCapture(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        mTRTCCloud.pauseScreenCapture();//暂停录屏
        callbackSucc(moduleContext);
    }

    /**
     * resumeScreenCapture : 恢复录屏
     */
    public void jsmethod_resumeScreenCapture(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        mTRTCCloud.resumeScreenCapture();//恢复录屏
        callbackSucc(moduleContext);
    }

    /**
     * sendCustomCmdMsg : 发送自定义（custom）消息
     */
    public void jsmethod_sendCustomCmdMsg(UZModuleContext moduleContext){
        if(moduleContext.isNull("cmdId") || moduleContext.isNull("msg")){
            callbackParam(moduleContext,"cmdId和msg参数为必填");
            return;
        }
        int cmdId = moduleContext.optInt("cmdId");
        String js_msg = moduleContext.optString("msg");
        byte[] msg = null;
        try {
            // The text is encoded as UTF-8 bytes, matching the decoding in onRecvCustomCmdMsg.
            // reliable and ordered default to false, and the SDK's boolean result is returned as
            // status.
            msg = js_msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        boolean reliable = moduleContext.optBoolean("reliable");//	是否可靠发送；
        boolean ordered = moduleContext.optBoolean("ordered");//	是否保序；
        boolean status = mTRTCCloud.sendCustomCmdMsg(cmdId, msg, reliable, ordered);//发送消息
        callbackSucc(moduleContext,status);
    }

    /**
     * sendSEIMsg : 群发小消息通道（SEI）
     */
    public void jsmethod_sendSEIMsg(UZModuleContext moduleContext){
        if(moduleContext.isNull("msg") || moduleContext.isNull("repeatCount")){
            callbackParam(moduleContext,"msg和repeatCount参数为必填");
            return;
        }
        String js_msg = moduleContext.optString("msg");
        byte[] msg = null;
        try {
            msg = js_msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // repeatCount is required and passed as given. The message bytes are UTF-8, matching the
        // decoding in onRecvSEIMsg, and status carries the SDK's boolean result.
        int repeatCount = moduleContext.optInt("repeatCount");//	发送数据的次数；
        boolean status = mTRTCCloud.sendSEIMsg(msg, repeatCount);//发送消息
        callbackSucc(moduleContext,status);
    }
    /**
     * getSDKVersion : 获取 SDK 的 Version 信息。
     */
    public void jsmethod_getSDKVersion(UZModuleContext moduleContext){
        // Uses a static SDK call and no fields, so unlike most entries it does not depend on init.
        String version = TRTCCloud.getSDKVersion();
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
            data.put("version",version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(data);
    }

    /**
     * setLogLevel : 设置 Log 输出级别。
     */
    public void jsmethod_setLogLevel(UZModuleContext moduleContext){
        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level参数为必填");
            return;
        }
        int js_level = moduleContext.optInt("level");
        // The SDK call is static, but the level is mapped through dataModel, so init must have run
        // first.
        int hy_level = dataModel.hyLogLevel(js_level);
        TRTCCloud.setLogLevel(hy_level);
        callbackSucc(moduleContext);
    }

    /**
     * setConsoleEnabled : 设置是否启用控制台日志打印。
     */
    public void jsmethod_setConsoleEnabled(UZModuleContext moduleContext){
        // enable defaults to false.
        Boolean enable = moduleContext.optBoolean("enable",false);
        TRTCCloud.setConsoleEnabled(enable);
        callbackSucc(moduleContext);
    }

    /**
     * setLogCompressEnabled : 是否开启 Log 的本地压缩
     */
    public void jsmethod_setLogCompressEnabled(UZModuleContext moduleContext){
        // optBoolean without a default yields false when enable is absent.
        Boolean enable = moduleContext.optBoolean("enable");
        TRTCCloud.setLogCompressEnabled(enable);
        callbackSucc(moduleContext);
    }

    /**
     * setLogDirPath :  设置 Log 文件的保存路径。
     */
    public void jsmethod_setLogDirPath(UZModuleContext moduleContext){
        if (moduleContext.isNull("path")){
            callbackParam(moduleContext,"path参数为必填");
            return;
        }
        String path = moduleContext.optString("path");
        // The path is passed exactly as given, without the makeRealPath step that the recording
        // entries apply.
        TRTCCloud.setLogDirPath(path);
        callbackSucc(moduleContext);
    }

    /**
     * setLogListener : 设置 log 的回调
     */
    public void jsmethod_setLogListener(UZModuleContext moduleContext){
        // The log listener is static on TRTCCloud. It reads logListenCallback on every line, so
        // removeLogListener silences it even for lines already on their way. SDK levels are mapped
        // back with jsLogLevel, which needs dataModel from init.
        logListenCallback = moduleContext;
        TRTCCloud.setLogListener(new TRTCCloudListener.TRTCLogListener() {//设置log的回调
            @Override
            public void onLog(String log, int level, String module) {
                if (null == logListenCallback)
                    return;
                int js_level = dataModel.jsLogLevel(level);
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType","onLog");
                    data.put("log",log);
                    data.put("level",js_level);
                    data.put("module",module);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logListenCallback.success(data,false);
            }
        });//返回状态
        JSONObject data = new JSONObject();
        try {
            data.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logListenCallback.success(data,false);
    }

    /**
     * removeLogListener : 移除 log 的回调
     */
    public void jsmethod_removeLogListener(UZModuleContext moduleContext){
        if (null != logListenCallback)
            logListenCallback = null;
        // The context is cleared before the SDK listener is removed, so a log line arriving in
        // between returns early.
        TRTCCloud.setLogListener(null);//移除log的回调
        callbackSucc(moduleContext);
    }

    /**
     * showDebugView : 显示仪表盘。
     */
    public void jsmethod_showDebugView(UZModuleContext moduleContext){
        if (moduleContext.isNull("showType")){
            callbackParam(moduleContext,"showType参数为必填");
            return;
        }
        // showType is passed to the SDK as a raw number, with no dataModel mapping.
        int showType = moduleContext.optInt("showType");//视图类型
        mTRTCCloud.showDebugView(showType);
        callbackSucc(moduleContext);
    }

    /**
     * setDebugViewMargin : 设置仪表盘边距。
     */
    public void jsmethod_setDebugViewMargin(UZModuleContext moduleContext){
        if (moduleContext.isNull("userId") || moduleContext.isNull("margin")){
            callbackParam(moduleContext,"userId和margin参数为必填");
            return;
        }

        String userId = moduleContext.optString("userId");
        JSONObject margin = moduleContext.optJSONObject("margin");
        // The margin values are read with optDouble, so a missing x, y, r or b becomes NaN before
        // the float cast.
        float x = (float) margin.optDouble("x");
        float y = (float) margin.optDouble("y");
        float r = (float) margin.optDouble("r");
        float b = (float) margin.optDouble("b");
        TRTCCloud.TRTCViewMargin trtcViewMargin = new TRTCCloud.TRTCViewMargin(x, y, r, b);
        mTRTCCloud.setDebugViewMargin(userId,trtcViewMargin);
        callbackSucc(moduleContext);
    }

    /**
     * callExperimentalAPI : 调用实验性接口。
     */
    public void jsmethod_callExperimentalAPI(UZModuleContext moduleContext){
        if(moduleContext.isNull("jsonStr")){
            callbackParam(moduleContext,"jsonStr参数为必填");
            return;
        }
        // jsonStr is forwarded unchanged, and the reply only confirms that the call was made.
        String jsonStr = moduleContext.optString("jsonStr");
        mTRTCCloud.callExperimentalAPI(jsonStr);
        callbackSucc(moduleContext);
    }

    //获取权限
    private Boolean checkPermission() {
        // Below Android 6.0 there are no runtime permissions, so true is returned at once. From
        // 6.0 up, each of the four permissions not yet granted is collected, and all of them are
        // requested in one call. false then means a request is pending, not that it was refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            int writePermissionCheck = ContextCompat.checkSelfPermission(this.context(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {//写入权限
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(this.context(), Manifest.permission.CAMERA);
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {//相机权限
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            int recordAudioPermissionCheck = ContextCompat.checkSelfPermission(this.context(), Manifest.permission.RECORD_AUDIO);
            if (recordAudioPermissionCheck != PackageManager.PERMISSION_GRANTED) {//录音权限
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            int readExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(this.context(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readExternalStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {//读取外部存储权限
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() != 0) {
                String[] permissions = new String[mPermissionList.size()];
                permissions = mPermissionList.toArray(permissions);
                // context() must be an Activity for this cast. The shifted value is the request
                // code that the system hands back with the user's answer.
                ActivityCompat.requestPermissions((Activity) context(), permissions, 0x1 << 12);
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    //判断某项操作是否被允许，无法判断时视为允许
    private boolean checkOp(Context context, int op) {
        // On KitKat and later, AppOpsManager.checkOp(int, int, String) is called through
        // reflection with the calling uid and this package. MODE_ALLOWED gives true and every
        // other mode gives false. Any reflection or invocation failure is logged and counts as
        // allowed, and older versions always return true.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int rs = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                if (rs == AppOpsManager.MODE_ALLOWED){
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Builds a JSON object with code and msg and delivers it through moduleContext.error.
     */
    private void callbackParam(UZModuleContext moduleContext,int code,String msg){
        JSONObject err = new JSONObject();
        try {
            err.put("code", code);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(err);
    }

    /**
     * Every missing or rejected parameter in this class goes through this form, which sets code
     * 110.
     */
    private void callbackParam(UZModuleContext moduleContext,String msg){
        callbackParam(moduleContext, 110, msg);
    }

    /**
     * Replies with status on the success path. Entries that forward an SDK boolean call this form,
     * so a false result still arrives as a success reply.
     */
    private void callbackSucc(UZModuleContext moduleContext,Boolean status){
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    private void callbackSucc(UZModuleContext moduleContext){
        callbackSucc(moduleContext,true);
    }

    /**
     * Same code and msg shape as callbackParam. startAudioRecording calls this form directly to
     * pass the SDK return code as the code.
     */
    private void callbackFail(UZModuleContext moduleContext,int code,String msg){
        JSONObject err = new JSONObject();
        try {
            err.put("code", code);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(err);
    }

    /**
     * The short form uses code 911 for failed SDK calls and failed file writes.
     */
    private void callbackFail(UZModuleContext moduleContext,String msg){
        callbackFail(moduleContext, 911, msg);
    }

    // 自定义静态内部类
    static class UtilHandler extends Handler {
        /**
         * Refers weakly to the activity given at construction, so the handler does not keep that
         * activity alive.
         */
        WeakReference weakReference;
        public UtilHandler(Activity activity) {
            weakReference = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            // Runs on the Looper of the thread that created the module. Each case stores the
            // payload in its static field before setting the flag that init or enterRoom is
            // polling, and any other what code is ignored.
            switch (msg.what) {
                case RYTrtc.updateCheckAuth:
                    isAuth = (Boolean) msg.obj;
                    isCheckAuth = true;
                    break;
                case RYTrtc.updateGetUserSig:
                    userSig = (String) msg.obj;
                    isGetUserSig = true;
                    break;
                default:
                    break;
            }
        }
    }
}
