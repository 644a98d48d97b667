/*
 * Exposes face-liveness detection to a JavaScript bridge. jsmethod_getBizToken checks the key and
 * secret, optionally loads a reference image, and builds a signature valid for six minutes. It
 * then requests a biz token and returns it through the caller's context. jsmethod_startDetect
 * takes that token and runs the manager's preparation step; only when that step reports code 1000
 * does it start detection and report the liveness data. Success and error results both go back
 * through moduleContext.success, so callers must inspect the fields. The signature lives in a
 * shared field, so verify uses whatever the latest getBizToken call produced.
 */
package com.dorrobex.faceidlivedetect;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrobex.faceidlivedetect.Utils.MouleUtil;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceidLiveDetectModule extends UZModule {

    /**
     * Taken once from the manager's singleton in the constructor and reused by every preparation
     * and detection call.
     */
    private MegLiveManager megLiveManager;
    /**
     * Kept across calls; if a later getBizToken finds no local image, the earlier bytes are still
     * passed to the request, but imageType is then 1, so no image is sent.
     */
    private byte[] imageBytes; // 参考图片数据数组
    // 网络请求服务器地址
    private static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify"; // 上传数据
    private static final String GET_BIZTOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";// 获取token值
    private static final String SIGN_VERSION = "hmac_sha1"; // 签名版本
    /**
     * Overwritten on each getBizToken call and read by both request helpers; it stays empty until
     * the first call.
     */
    private String sign = "";

    public FaceidLiveDetectModule(UZWebView webView) {
        super(webView);
        megLiveManager = MegLiveManager.getInstance();
    }

    /**
     * Replies through the helper at once, without reading any parameters.
     */
    public void jsmethod_test(UZModuleContext moduleContext) {
        MouleUtil.succes(moduleContext);
    }
    /**
     * 同步apikey、secret、包名，设置manifesbundleID，获取token值
     *
     * @param moduleContext
     */
    public void jsmethod_getBizToken(final UZModuleContext moduleContext) {

        // Type 0, the default, selects the "meglive" liveness type; any other value selects
        // "still".
        int detactType = moduleContext.optInt("type", 0);

        String apiKey = moduleContext.optString("apiKey");  //需要同步的是ANDROID的apikey
        String apiSecret = moduleContext.optString("apiSecret"); //需要同步的是ANDROID的密钥
        String name = moduleContext.optString("userName");
        String id = moduleContext.optString("idcardNumber");
        String imagePath = moduleContext.optString("path");

        // A missing key or secret only shows a toast and returns, so the JavaScript caller never
        // receives a callback.
        if (TextUtils.isEmpty(apiKey)) {
            Toast.makeText(context(), "apiKey_Android不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(apiSecret)) {
            Toast.makeText(context(), "apiSecret_Android不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 0 tells the token request that reference image bytes are supplied; 1 means none.
        int imageType = 1; //图片类型默认为1

        // The JavaScript path is first converted to a real file path; a missing or unreadable
        // image yields null and leaves imageType at 1.
        imagePath = makeRealPath(imagePath);
        Bitmap photo = UZUtility.getLocalImage(imagePath);

        if (null != photo) {
            imageBytes = MouleUtil.bitmapToByte(photo);
            imageType = 0;
        } else imageType = 1; //没有本地图片


        String bundleId = context().getPackageName(); // 获取包名

        megLiveManager.setManifestPack(context(), bundleId);
        // Both times are in whole seconds. Expiry is now plus 360,000 ms, so a start of 1,000,000
        // s gives an expiry of 1,000,360 s.
        long startTime = System.currentTimeMillis() / 1000;
        long expireTime = (System.currentTimeMillis() + 1000 * 60 * 6) / 1000;

        // Replaces the shared signature, so any later verify call uses this key pair and time
        // window.
        sign = GenerateSign.appSign(apiKey, apiSecret, startTime, expireTime);

        // The branches differ only in the liveness type string; each call generates a fresh UUID
        // as the random string.
        if (detactType == 0) {
            String randomNumber = UUID.randomUUID().toString();  //生成一个随机字符串并使用
            getBizToken(moduleContext, "meglive", imageType, name, id, randomNumber, imageBytes);
        } else {
            String randomNumber = UUID.randomUUID().toString();  //生成一个随机字符串并使用
            getBizToken(moduleContext, "still", imageType, name, id, randomNumber, imageBytes);
        }

    }

    /**
     * 获取token值
     *
     * @param moduleContext
     * @param livenessType  活体检测类型
     * @param imageType     图片类型
     * @param name          身份证姓名
     * @param id            要识别的身份证ID号
     * @param randomNumber  随机字符串
     * @param imageRef      参考图的图片
     */
    private void getBizToken(final UZModuleContext moduleContext, String livenessType, int imageType, String name, String id, String randomNumber,
                             byte[] imageRef) {
        HttpRequestManager.getInstance().getBizToken(context(), GET_BIZTOKEN_URL, sign, SIGN_VERSION, livenessType, imageType, name, id, randomNumber, imageRef,
                new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A response without biz_token still reports status true, with an
                            // empty bizToken, because optString returns "" when the key is absent.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject object = new JSONObject();
                            String bizToken = jsonObject.optString("biz_token");
                            Log.e("bizToken",bizToken);
                            object.put("status", true);
                            object.put("bizToken", bizToken);
                            moduleContext.success(object, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody) {
                        // The raw body is decoded with the platform default charset and returned
                        // as msg with status false, through the same success channel as a good
                        // result.
                        Log.w("onFailure", "statusCode=" + statusCode + ",responseBody" + new String(responseBody));
                        JSONObject object = new JSONObject();
                        try {
                            object.put("status", false);
                            object.put("msg", new String(responseBody));
                            moduleContext.success(object, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 开始检测
     *
     * @param moduleContext
     */
    public void jsmethod_startDetect(final UZModuleContext moduleContext) {

        // Any value other than "languageEn", including a missing one, yields "zh".
        String languageString = moduleContext.optString("language", "languageCh");

        String language = "zh";
        if(TextUtils.equals("languageEn", languageString)) {
            language = "en";
        }

        String bizToken = moduleContext.optString("bizToken");

        // An empty token only shows a toast, so no result reaches the caller.
        if (TextUtils.isEmpty(bizToken)) {
            Toast.makeText(context(), "token获取不成功", Toast.LENGTH_SHORT).show();
            return;
        }

        // Preparation must finish before detection can start, so startDetect is called only from
        // inside onPreFinish.
        megLiveManager.preDetect(context(), bizToken, language, "https://api.megvii.com", new PreCallback() {
            @Override
            public void onPreStart() {  //预处理代码执行前调用
            }

            @Override
            public void onPreFinish(String bizToken, int errorCode, String errorMessage) {    //预处理执行完成后回调
                // Only code 1000 moves on to detection; any other code is returned as errorCode
                // and messageStr.
                if (errorCode == 1000) {
                    megLiveManager.setVerticalDetectionType(0);  // 设置检测方向类型
                    megLiveManager.startDetect(new DetectCallback() {
                        @Override
                        public void onDetectFinish(String bizToken, int errorCode, String errorMessage, String livenessData) {
                            if (errorCode == 1000) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("bizTokenStr", bizToken);
                                    object.put("messageStr", errorMessage);
                                    object.put("data", livenessData);
                                    // The liveness string is written out as bytes, in the default
                                    // charset, and the helper's return value is handed back as
                                    // dataFilePath alongside the raw data.
                                    object.put("dataFilePath", MouleUtil.saveFile(livenessData.getBytes(), "megliveData"));
                                    moduleContext.success(object, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // This result has errorCode but no bizTokenStr or data, which is
                                // how callers can tell it apart from a finished detection.
                                Log.i("asher", "detect error");
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("errorCode", errorCode);
                                    object.put("messageStr", errorMessage);
                                    moduleContext.success(object, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Log.i("asher", "prepare error");
                    JSONObject object = new JSONObject();
                    try {
                        object.put("errorCode", errorCode);
                        object.put("messageStr", errorMessage);
                        moduleContext.success(object, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 获取检测结果
     *
     * @param bizToken
     * @param bestImage
     */
    private void verify(String bizToken, byte[] bestImage) {
        HttpRequestManager.getInstance().verify(context(), VERIFY_URL, sign, SIGN_VERSION, bizToken, bestImage,
                new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.w("result", response);
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody) {
                        Log.w("result", new String(responseBody));
                    }
                });
    }

}
