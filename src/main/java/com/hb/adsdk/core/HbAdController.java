/*
 * Drives one ad placement from request to display. A public entry point may first ask for
 * permissions. validateRequest then gates the call, AdApi.requestAd fetches an AdResponse, and
 * processEntry caches that response per adKey, saves its entry per ad type and hands off to
 * performAction. performAction reads back the platform info saved for the type, reuses or builds
 * an IHbAd through AdFactory, and calls show, load or loadAndShow with an HbAdEventHook wrapping
 * the developer's listener. adInstance is the shared state: every lifecycle forwarder and the
 * visibility and readiness queries act on whatever it holds at that moment.
 */
package com.hb.adsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.hb.adsdk.support.AdCacheStore;
import com.hb.adsdk.support.AdEntryStore;
import com.hb.adsdk.support.AdFactory;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hb.net.AdApi;
import com.hb.net.AdConstants;
import com.hb.net.callback.ResultCallback;
import com.hb.net.model.ad.AdRequest;
import com.hb.net.model.ad.AdResponse;
import com.hb.net.model.ad.HbAdEntryAb;
import com.hb.net.model.event.AdEventReport;
import com.hb.net.model.event.ReportResult;
import com.hb.net.model.platform.AdPlatformInfo;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.IHbAdSync;
import com.sylerio.qq.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * HbAdController —— 广告总控。
 *
 * 【核心职责】
 *  1. 请求运行时权限，校验网络、adKey、adType 等前置条件
 *  2. 发起后端广告请求并拿到响应
 *  3. 根据响应中的平台信息，由 AdFactory 创建具体广告实例
 *  4. 按 action 调用 load / show / loadAndShow
 *  5. 把广告平台回调交给 HbAdEventHook 转发给开发者的 IHbAdListener
 *  6. 把 Activity 生命周期透传给当前广告实例
 *
 * 【关键字段】
 *  - activity / container / listener / adType：构造时注入
 *  - adInstance：当前正在使用的广告实例
 *  - adsByKey：已创建的广告实例，激励/全屏视频按 adKey + "_" + 广告位 id 查找复用
 *  - adKeys：与 adsByKey 配合查找已缓存的实例
 *  - cachedEntries：key = adKey，缓存最近一次请求的响应
 *  - customClassName：开发者设置的自定义类名，未设置时从资源中读取
 */
public class HbAdController {

    /**
     * Used as the Context for permission requests, the network check, backend calls, resource and
     * class lookup, and it is passed into every ad instance call, including the lifecycle
     * forwarders.
     */
    private Activity activity;

    /**
     * Passed unchanged to show, load and loadAndShow; this class never inspects it.
     */
    private ViewGroup container;

    /**
     * Replaced by performAction on each action and by showAd's cache lookup, which can set it back
     * to null; the lifecycle methods below always reach the most recent value.
     */
    public IHbAd adInstance;

    /**
     * Looked up with keys of the form adKey + "_" + slotId, e.g. "home_123"; nothing in this class
     * writes to it.
     */
    public Map<String, IHbAd> adsByKey = new HashMap<>();

    /**
     * findCachedAd scans these keys rather than adsByKey itself; a key only yields an ad when
     * adsByKey also maps it to a non-null instance.
     */
    public Set<String> adKeys = new HashSet<>();

    /**
     * processEntry overwrites this per adKey with the latest response; showAd replays that
     * response when it finds a cached video instance.
     */
    public Map<String, AdResponse> cachedEntries = new HashMap<>();

    /**
     * May be null; most failure paths check it before calling onAdFailed.
     */
    private IHbAdListener listener;

    /**
     * Its getAdType() code is used for the request, for AdEntryStore saves and for platform
     * lookups.
     */
    private HbAdType adType;

    /**
     * Static, so a name set through any controller applies to every controller; setCustomClassName
     * ignores empty input, so it cannot be cleared that way.
     */
    private static String customClassName = null;

    // 【动作常量】拿到响应后广告实例要执行的操作：
    //   SHOW_ACTION：show
    //   LOAD_ACTION：只 load
    //   LOAD_AND_SHOW_ACTION：实例实现 IHbAdSync 时调用 loadAndShow
    // 该值也会传给 HbAdEventHook。
    private static final int SHOW_ACTION = 1;
    private static final int LOAD_ACTION = 2;
    private static final int LOAD_AND_SHOW_ACTION = 3;

    /**
     * Only stores the references; nothing is checked here, so a null adType is first caught by
     * validateRequest.
     */
    public HbAdController(Activity activity, ViewGroup container, IHbAdListener listener, HbAdType adType) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.adType = adType;
    }

    /**
     * 根据 HbAdType 返回调试用的 adId。
     *
     * <p>只在调试模式（{@link #isDebugMode()}）下替代开发者传入的 adKey。</p>
     *
     * <p>未列出的 HbAdType 走 default 分支返回 {@code "000000"}。</p>
     */
    private String resolveAdId(HbAdType type) {
        String adId;
        switch (type) {
            case FEED:
                adId = AdConstants.FEED_AD_ID;
                break;
            case BANNER:
                adId = AdConstants.BANNER_AD_ID;
                break;
            case SPLASH:
                adId = AdConstants.SPLASH_AD_ID;
                break;
            case FULLVIDEO:
                adId = AdConstants.FULL_VIDEO_AD_ID;
                break;
            case INTERSTIAL:
                adId = AdConstants.INTERSTITIAL_AD_ID;
                break;
            case REWARDVIDEO:
                adId = AdConstants.REWARD_VIDEO_AD_ID;
                break;
            default:
                adId = "000000";
                break;
        }
        return adId;
    }


    /**
     * 处理后端返回的广告响应。
     *
     * <ol>
     *   <li>response 为空时回调 108 失败。</li>
     *   <li>否则按 adKey 缓存响应，按广告类型保存其中的 entry，
     *       再调用 {@link #performAction} 启动广告。</li>
     * </ol>
     *
     * @param response 后端返回的广告响应（可能为 null）
     * @param adKey    开发者传入的广告位 key
     * @param action   请求类型：1=show、2=load、3=loadAndShow
     * @param extraParams 开发者传入的参数，透传给 performAction
     */
    private void processEntry(AdResponse response, final String adKey, final int action, final  Map<String,String> extraParams) {
        // All three actions funnel through here, so this reports 108 both for a null backend
        // result and for showAd's cached path when no response was stored for the adKey.
        if (response == null) {
            if (null != listener)
                listener.onAdFailed(new HbAdError(108, Ut.deCode("jcLDgOr0gNzagPTvgd3ujcTpgPbogN/xgd3fgszfS0tL")));
            return;
        }
        // Runs before the new response is handled, on the cached-video path too, so pending show
        // records get another upload attempt on every action that reaches this point.
        reportCachedAds();

        HbAdEntryAb entryAb = response.getEntry();
        final String id = response.getId();

        // Only the latest response per adKey is kept.
        cachedEntries.put(adKey,response);

        // Must come before performAction, which reads the platform info back from AdEntryStore
        // under this same type code instead of taking it from entryAb. The key is the type code,
        // not adKey, so placements of one type reach the same store key.
        AdEntryStore.save(adType.getAdType(),entryAb);

        performAction(entryAb, id, adKey, action,extraParams);
    }


    // 【前置校验】任一项失败就回调错误并返回 false，不发请求：
    //   114：网络不可用
    //   105：adKey 为空
    //   105：adType 为空
    private boolean validateRequest(String adKey) {
        // ---- 校验一：网络可达性 ----
        if (!Ut.isNetConnect(activity)) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(114, Ut.deCode("gtj0gt75gNnngN3dSY3K0oPG5YP6wILY9ILe+URERA==")));
            }
            // Returning here skips the remaining checks: with no network and an empty adKey the
            // caller only sees 114, not 105.
            return false;
        }
        // ---- 校验二：adKey 非空 ----
        if (Ut.isStringEmpty(adKey)) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(105, Ut.deCode("g+30g/PcgNzagPTvgdjoLCGB3d+CzN8=")));
            }
            return false;
        }
        // ---- 校验三：adType 已初始化 ----
        if (adType == null) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(105, Ut.deCode("LQckAYHZxYDgwIL/4YDc2oD074LU3oD77oHd34LM3w==")));
            }
            return false;
        }

        return true;
    }

    // 【请求参数组装】填入广告类型编码、广告位 key 和 HbAdEntryMgr 提供的公共参数。
    private AdRequest buildRequest(String adKey) {
        // Only called after validateRequest has passed, so adType is non-null here.
        AdRequest request = new AdRequest();
        request.setAdType(adType.getAdType());
        request.setAdKey(adKey);
        request.setCommonParams(HbAdEntryMgr.getCommonParams());
        return request;
    }

    /**
     * 设置自定义类名，为空时忽略。
     */
    public  void setCustomClassName(String customClassName) {
        if (!Ut.isStringEmpty(customClassName)) {
            HbAdController.customClassName = customClassName;
        }
    }

    /**
     * 返回自定义类名；未设置时从字符串资源中读取，读取失败返回 null。
     */
    public   String getCustomClassName() {
        String className;
        // A name read from resources is returned but not stored in customClassName, so each call
        // without a set name repeats the lookup.
        if (Ut.isStringEmpty(customClassName)) {
            try {
                String resKey = HbAdConfig.CLASS_NAME_RES_KEY;
                // The resource key comes from HbAdConfig. Any exception from this lookup or from
                // getString ends in the log line and a null return.
                int resId = Ut.getResourceId(activity, resKey, Ut.deCode("FhEXDAsC"));
                className = activity.getResources().getString(resId);
            } catch (Exception e) {
                Ut.logE("The 'hb_class_name' field could not be found because the 'res\\values\\hb_strings.xml' file is not added.");
                return null;
            }
        } else {
            className = customClassName;
        }
        return className;
    }


    /**
     * Returns null when no class name is available; otherwise it passes the name to Ut.getCls with
     * the activity's class loader and returns that result.
     */
    public Class<?> getAdClass() {
        String customClass = getCustomClassName();
        Class<?> clz = null;
        if (!Ut.isStringEmpty(customClass)) {
            clz = Ut.getCls(activity.getClassLoader(), customClass);
        }
        return clz;
    }

    /**
     * 先请求运行时权限，通过后调用 {@link #showAd(String)}；
     * 调试模式下改用 {@link #resolveAdId(HbAdType)} 返回的 adId。
     * 权限被拒绝时回调 103 失败。
     */
    public void showAdWithPermission(final String adKey) {
        // The adKey is chosen inside the success callback, so isDebugMode is checked only after
        // permissions are granted. In debug mode the developer's adKey is replaced by the fixed id
        // for the type.
        HbAdEntry.requestPermission(activity,
                new PermissionListener() {
                    @Override
                    public void onPermissionReqSuccess() {
                        showAd(isDebugMode() ? resolveAdId(adType) : adKey);
                    }

                    @Override
                    public void onPermissionReqFail() {
                        if (null != listener) {
                            listener.onAdFailed(new HbAdError(103,
                                    Ut.deCode("NiEuRYP45oz89Y3r0oDq84DZ54Dd3UmNytKNy9uC2MuA3/GC8c2C/+GD+OaM /PVEREQ=")));
                        }
                    }
                });
    }

    /**
     * 先请求运行时权限，通过后调用 {@link #loadAndShowAd(String, Map)}，extras 原样透传。
     * 权限被拒绝时回调 103 失败。
     */
    public void loadAndShowAdWithPermission(final String adKey, final Map<String, String> extras) {
        HbAdEntry.requestPermission(activity,
                new PermissionListener() {
                    @Override
                    public void onPermissionReqSuccess() {
                        // extras are forwarded unchanged in both debug and normal mode; only the
                        // adKey is substituted.
                        loadAndShowAd(isDebugMode() ? resolveAdId(adType) : adKey, extras);
                    }

                    @Override
                    public void onPermissionReqFail() {
                        if (null != listener) {
                            listener.onAdFailed(new HbAdError(103,
                                    Ut.deCode("NiEuRYP45oz89Y3r0oDq84DZ54Dd3UmNytKNy9uC2MuA3/GC8c2C/+GD+OaM /PVEREQ=")));
                        }
                    }
                });
    }

    /**
     * 先请求运行时权限，通过后调用 {@link #loadAd(String)}。
     * 权限被拒绝时回调 103 失败。
     */
    public void loadAdWithPermission(final String adKey) {
        HbAdEntry.requestPermission(activity,
                new PermissionListener() {
                    @Override
                    public void onPermissionReqSuccess() {
                        // Same adKey substitution as showAdWithPermission; this path loads the ad
                        // and never shows it.
                        loadAd(isDebugMode() ? resolveAdId(adType) : adKey);
                    }

                    @Override
                    public void onPermissionReqFail() {
                        if (null != listener) {
                            listener.onAdFailed(new HbAdError(103,
                                    Ut.deCode("NiEuRYP45oz89Y3r0oDq84DZ54Dd3UmNytKNy9uC2MuA3/GC8c2C/+GD+OaM /PVEREQ=")));
                        }
                    }
                });
    }

    /**
     * SHOW_ACTION：请求并展示广告。
     * <ol>
     *   <li>validateRequest 前置校验</li>
     *   <li>激励/全屏视频若已有缓存实例，直接用缓存的响应展示。</li>
     *   <li>否则发起后端请求，结果交给 {@link #processEntry(AdResponse, String, int, Map)}。</li>
     * </ol>
     * @param adKey 广告位 key
     */
    public void showAd(final String adKey) {
        // Validation runs first, so buildRequest never sees a null adType and a bad key never
        // reaches the network.
        if (!validateRequest(adKey)) {
            return;
        }

        // ---- 激励/全屏视频：已有缓存实例时直接 show ----
        if (adType == HbAdType.REWARDVIDEO || adType == HbAdType.FULLVIDEO) {
            // Overwrites adInstance even when nothing is found, so after a miss the previous
            // instance is no longer the one lifecycle calls reach.
            adInstance = findCachedAd(adKey);
            if (adInstance != null) {
                // Goes through processEntry with the stored response, so reporting, entry saving
                // and performAction run as they do for a fresh response; performAction then
                // repeats the cache lookup using the stored slot id.
                processEntry(cachedEntries.get(adKey), adKey, SHOW_ACTION,null);
                return;
            }
        }

        // The response arrives asynchronously. The cast assumes the callback delivers an
        // AdResponse, and null data takes the 108 path in processEntry.
        AdApi.requestAd(activity, buildRequest(adKey), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                handleResponse((AdResponse) data);
            }

            private void handleResponse(AdResponse response) {
                processEntry(response, adKey, SHOW_ACTION, null);
            }
        });
    }

    /**
     * LOAD_AND_SHOW_ACTION：请求后调用广告实例的 loadAndShow。
     *
     * <p>与 {@link #showAd(String)} 的区别：
     * <ul>
     *   <li>extras 透传给广告实例的 loadAndShow。</li>
     *   <li>不查找 {@link #adsByKey} 中的缓存实例，始终请求后端。</li>
     * </ul></p>
     */
    public void loadAndShowAd(final String adKey, final  Map<String,String> extras) {
        if (!validateRequest(adKey)) {
            return;
        }

        // Always a fresh request, even for video types with a cached instance; performAction can
        // still reuse an instance from adsByKey by slot id.
        AdApi.requestAd(activity, buildRequest(adKey), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                handleResponse((AdResponse) data);
            }

            private void handleResponse(AdResponse response) {
                processEntry(response, adKey, LOAD_AND_SHOW_ACTION, extras);
            }
        });
    }

    /**
     * LOAD_ACTION：请求后只加载广告，不展示。
     */
    public void loadAd(final String adKey) {
        if (!validateRequest(adKey)) {
            return;
        }

        // Like loadAndShowAd, this skips showAd's cache lookup; slot-id reuse inside performAction
        // still applies to video types.
        AdApi.requestAd(activity, buildRequest(adKey), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                handleResponse((AdResponse) data);
            }

            private void handleResponse(AdResponse response) {
                processEntry(response, adKey, LOAD_ACTION, null);
            }
        });
    }

    /**
     * 获取缓存广告实例
     * @param adKey 广告位 key
     * @return 缓存广告实例 null表示没有缓存
     */
    private IHbAd findCachedAd(String adKey) {
        IHbAd cachedAd = null;
        List<String> storedKeys = new ArrayList<>(adKeys);
        // Example: for adKey "home", a stored key "home_123" matches but "homepage_1" does not,
        // because the prefix tested is "home_".
        for (int i = 0; i < storedKeys.size(); i++) {
            // Stored keys have the form adKey + "_" + slot id, so a stored key that starts with
            // adKey + "_" counts. The first match in the set's iteration order wins.
            if (storedKeys.get(i).startsWith(adKey + "_") && adsByKey.get(storedKeys.get(i)) != null) {
                cachedAd = adsByKey.get(storedKeys.get(i));
                break;
            }
        }
        // Null when no key matches or when every matching key maps to null.
        return cachedAd;
    }

    /**
     * 设置当前广告实例的可见性，实例抛出的异常在这里捕获。
     *
     * @param visibility 是否可见
     */
    public void setAdVisible(boolean visibility) {
        if (adInstance == null)
            return;
        try {
            // Exceptions from the ad implementation are printed and dropped here, so the caller's
            // visibility toggle never throws.
            adInstance.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告是否加载完成
     * @return  true 广告已加载完成，false 广告未加载完成
     */
    public boolean isAdReady() {
        // False before any ad exists, and also after a cache miss in showAd has cleared
        // adInstance, until performAction sets a new one.
        return adInstance != null && adInstance.isReady();
    }

    /**
     * 销毁当前广告位
     */
    public void destroyAd() {
        if (adInstance != null) {
            // adInstance still refers to the destroyed ad afterwards, so later forwarders and
            // isAdReady reach it until another action replaces it.
            adInstance.onDestroy(activity);
        }
    }

    /**
     * 页面 onNewIntent 时把 Intent 透传给广告实例。
     * @param intent 页面收到的 Intent
     */
    public void forwardNewIntent(Intent intent) {
        if (adInstance != null) {
            adInstance.onNewIntent(activity, intent);
        }
    }

    /**
     * Like every forwarder here, this does nothing while no ad exists, and it always passes the
     * stored activity.
     */
    public void forwardConfigChanged(Configuration newConfig) {
        if (adInstance != null) {
            adInstance.onConfigurationChanged(activity, newConfig);
        }
    }

    public void forwardSaveState(Bundle outState) {
        if (adInstance != null) {
            adInstance.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * 页面 onPause 时透传
     */
    public void pauseAd() {
        if (adInstance != null) {
            adInstance.onPause(activity);
        }
    }

    /**
     * 页面 onResume 时透传
     */
    public void resumeAd() {
        if (adInstance != null) {
            adInstance.onResume(activity);
        }
    }

    /**
     * 页面 onStop 时透传
     */
    public void stopAd() {
        if (adInstance != null) {
            adInstance.onStop(activity);
        }
    }

    /**
     * 页面 onRestart 时透传
     */
    public void restartAd() {
        if (adInstance != null) {
            adInstance.onRestart(activity);
        }
    }

    /**
     * 页面 onStart 时透传
     */
    public void startAd() {
        if (adInstance != null) {
            adInstance.onStart(activity);
        }
    }

    /**
     * 根据 entry 和按广告类型保存的平台信息创建（或复用）广告实例，
     * 用 {@link HbAdEventHook} 包装回调后执行 action。
     *
     * <p>失败路径：
     * <ul>
     *   <li>entryAb 为空 → 109。</li>
     *   <li>平台信息为空或类名为空 → 109。</li>
     *   <li>HbAdEntryMgr 判定该类名不可用 → 102。</li>
     *   <li>执行中出现异常 → 109。</li>
     * </ul></p>
     *
     * @param entryAb  响应中的 entry
     * @param responseId 响应 id，用于错误信息
     * @param adKey    开发者传入的 adKey
     * @param action   1=show / 2=load / 3=loadAndShow
     * @param extras   开发者传入的参数（loadAndShow 时透传给广告实例）
     */
    public void performAction(HbAdEntryAb entryAb, String responseId, final String adKey, int action,final  Map<String,String> extras) {
        try {
            // Each 109 message on the two missing-data paths ends with responseId appended after
            // the fixed text.
            if (entryAb == null) {
                if (null != listener)
                    listener.onAdFailed(new HbAdError(109, Ut.deCode("jcLDgOr0gNzagPTvgd3ujcTpgPbogN/xAQQRBIHaxIPkyoHd34LM30k=") + responseId));
                return;
            }

            // Uses the type code that processEntry has just saved under, so the slot id and class
            // name here come from the most recent save for this ad type.
            AdPlatformInfo platformInfo = AdEntryStore.getPlatformInfo(adType.getAdType());
            if (platformInfo == null || Ut.isStringEmpty(platformInfo.getClassName())) {
                if (null != listener)
                    listener.onAdFailed(new HbAdError(109, Ut.deCode("gNzagPTvFgEOgdrEg+TKgd3fgszfSQ==") + responseId));
                return;
            }

            // Checked against the class name sent by the backend. The 102 message starts with that
            // name, followed by a fixed text.
            if (!HbAdEntryMgr.isPlatformAvailable(platformInfo.getClassName())) {
                if (null != listener) {
                    listener.onAdFailed(new HbAdError(102, platformInfo.getClassName() + Ut.deCode("RTYhLoDt+IDC7oDp84DB1I3RwEtLSw==")));
                }
                return;
            }

            String className = platformInfo.getClassName();
            String slotId = platformInfo.getSlotId();
            JSONObject adExtras = new JSONObject();

            // ---- 第一步：激励/全屏视频优先复用已缓存的广告实例 ----
            if (adType == HbAdType.REWARDVIDEO || adType == HbAdType.FULLVIDEO) {
                // Example: adKey "home" and slotId "123" look up "home_123". A miss leaves
                // adInstance null, so the next step creates an instance. Other ad types keep
                // whatever adInstance already holds.
                adInstance = adsByKey.get(adKey + "_" + slotId);
            }

            // ---- 第二步：没有实例或实例类型不符时，由 AdFactory 创建 ----
            if (adInstance == null || !adInstance.getClass().getName().equals(AdFactory.getAdClassName(className, adType))) {
                // A previous instance is reused only when its runtime class name equals the name
                // AdFactory gives for this platform class and type. Otherwise it is replaced, and
                // an exception from createAd lands in the outer catch as 109.
                adInstance = AdFactory.createAd(activity, className, adType);
            }

            // If the params are not valid JSON, the constructor throws before assignment, so
            // adExtras stays the empty object created above.
            try {
                adExtras = new JSONObject(platformInfo.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ---- 第三步：有自定义类名时放入 adExtras ----
            String customClass = getCustomClassName();
            if (!Ut.isStringEmpty(customClass)) {
                // Uses the same constant that getCustomClassName uses as its resource name. It is
                // put after the params are parsed, so it replaces any params entry under that key.
                adExtras.put(HbAdConfig.CLASS_NAME_RES_KEY, customClass);
            }

            // 广告平台的回调都经由这个 Hook 转发给开发者的 listener。
            HbAdEventHook eventHook = new HbAdEventHook(activity, adType, adKey, entryAb, listener, this,
                    action, extras, slotId);
            // Only the three action codes call the ad. Any other value just logs.
            if (action == SHOW_ACTION) {
                Ut.logI(Ut.deCode("gOLjgMHigNTwgsHf") + className + Ut.deCode("NiEugv/h") + adType.getAdType() + Ut.deCode("gNzagPTvSRUKFiwBXw==") + slotId);
                adInstance.show(activity, container, slotId, adExtras, eventHook);
            } else if (action == LOAD_ACTION) {
                Ut.logI(Ut.deCode("gOLjgMHigO/FjdjY") + className + Ut.deCode("NiEugv/h") + adType.getAdType() + Ut.deCode("gNzagPTvSRUKFiwBXw==") + slotId);
                adInstance.load(activity, container, slotId, adExtras, eventHook);

            } else if (action == LOAD_AND_SHOW_ACTION) {
                Ut.logI("zb pd....");
                // loadAndShow exists only on ad classes that also implement IHbAdSync. Other
                // classes report 109 and nothing is loaded.
                if (this.adInstance instanceof IHbAdSync) {
                    Ut.logI("zb loadAndShow " + className + Ut.deCode("NiEugv/h") + adType.getAdType() + Ut.deCode("gNzagPTvSRUKFiwBXw==") + slotId);
                    ((IHbAdSync) this.adInstance).loadAndShow(activity, container, slotId, adExtras, eventHook, extras);
                } else {
                    listener.onAdFailed(new HbAdError(109, Ut.deCode("07G2w9yG3YOm3ra1r9Cqs6jJ19jS2NLNxsmkz6rQ2YnXjEtLSw==")));
                }
            }else { // 未知的 action
                Ut.logI("call Type error.");
            }
        } catch (Exception e) {
            // Catches failures from every step above, including exceptions thrown by show, load or
            // loadAndShow. By then adInstance may already hold the new instance.
            e.printStackTrace();
            if (null != listener)
                listener.onAdFailed(new HbAdError(109, Ut.deCode("gNzagPTvgNTwgsHfgMHUjdHAXw==") + e.getMessage()));
        }
    }

    /**
     * 把本地缓存的展示记录逐条作为 ON_AD_SHOW 事件上报，
     * 上报成功后从本地缓存中移除该记录。
     */
    private void reportCachedAds() {
        // Each stored record is rebuilt into an ON_AD_SHOW event with its own platform info and
        // sent separately. The loop does not wait for any result.
        SparseArray<AdCacheEntry> cachedShows = AdCacheStore.getAll(activity);
        if (cachedShows != null) {
            for (int i = 0; i < cachedShows.size(); i++) {
                final AdCacheEntry entity = cachedShows.valueAt(i);
                AdEventReport eventInfo = new AdEventReport();
                eventInfo.setEntryId(entity.entryId);
                eventInfo.setShowCount(String.valueOf(entity.showCount));
                eventInfo.setAction(AdActionType.ON_AD_SHOW.getCode());
                eventInfo.setPlacement(entity.placement);
                eventInfo.setKey(entity.key);
                AdPlatformInfo platformInfo = new AdPlatformInfo();
                platformInfo.setMediaId(entity.mediaId);
                platformInfo.setSlotId(entity.slotId);
                platformInfo.setSource(entity.source);
                platformInfo.setAdUnitId(entity.adUnitId);
                eventInfo.setPlatformInfo(platformInfo);
                // entity is final and captured, so each asynchronous callback removes exactly the
                // record it reported.
                AdApi.reportEvent(activity, eventInfo, new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        handleResult((ReportResult) data);
                    }

                    private void handleResult(ReportResult response) {
                        // A null or unsuccessful result keeps the record, so it is sent again the
                        // next time processEntry runs.
                        if (response != null && response.isSuccess()) {
                            // 上报成功才移除本地记录，失败时保留。
                            AdCacheStore.remove(activity, entity);
                        }
                    }
                });
            }
        }
    }

    /**
     * 判断是否为调试模式：能加载 cn.debug.HbDebug 类时返回 true。
     */
    private boolean isDebugMode() {
        try {
            // Only the presence of the class matters: it is never instantiated, and any exception,
            // not just a missing class, means normal mode.
            Class.forName("cn.debug.HbDebug");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
