/*
 * Adapts the UC game SDK to IPayThird for init, login, payment and exit. start registers
 * eventReceiver and requests phone-state and storage permissions. Only once they are granted does
 * it build the init parameters and call initSdk. login, pay and exit each save the caller's
 * Handler in a field before calling the SDK, and the later SDK event reads that field to forward
 * the result through PayUtils. Each call replaces the saved handler, so pending results go to the
 * latest caller. SDK exceptions thrown during a call are reported at once on the handler that was
 * passed in.
 */
package com.brimeza.uc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.sylerio.qq.OrderInfo;
import com.sylerio.qq.PackageUtils;
import com.sylerio.qq.PayUtils;
import com.sylerio.qq.LogUtil2;
import com.sylerio.qq.PermissionListener;
import com.sylerio.qq.PermissionRequester;
import com.sylerio.qq.StringUtils;
import com.brimeza.payInterface.IPayThird;

import java.util.Map;

import org.json.JSONObject;

public class PayUc implements IPayThird {
    /**
     * Returned unchanged by getPayType and getPayVersion.
     */
    private final static String payType = "uc";
    private final static String payVersion = "9.2.0.1_7.6.1.2";


    /**
     * Set by pay and read by the pay events 7 and 8, which send the product name back as the
     * result payload.
     */
    String productName; // 商品名称，支付结果回调时回传
    /**
     * Written by login before the SDK call so the asynchronous login events 4 and 5 can reach the
     * caller.
     */
    Handler loginHandler; //保存登录结果 回调handler
    Handler payHandler; //保存支付结果 回调handler

    @Override
    public void initData(Context context) {


    }

    @Override
    public void initDex(Context context) {

    }

    /** 初始化 */
    @Override
    public boolean init(Context context, Handler handler) {
        return true;
    }

    /**
     * 是否存在UC SDK
     */
    @Override
    public boolean isInit() {
        // Only checks that the SDK class is present by name; it does not tell whether initSdk has
        // run or succeeded.
        return PayUtils.checkThirdSdkExists("cn.uc.gamesdk.UCGameSdk");
    }

    /**
     * 启动：注册事件监听并申请权限，权限通过后初始化sdk
     */
    @Override
    public void start(Activity activity, Handler handler) {
        // Registered before permissions are requested, so the init events 1 and 2 fired by initSdk
        // already have a subscriber.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        String[] permission = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Kept in a field because onRequestPermissionsResult must forward the system's permission
        // answer to this same requester.
        permissionRequester =
                new PermissionRequester(activity, permission);
        permissionRequester.setListener(new PermissionListener() {

            @Override
            public void onPermissionReqSuccess() {
                try {
                    ParamInfo paramInfo = new ParamInfo();
                    int gameId = 0;
                    try {
                        // A null context, an empty stored value or a non-numeric one such as
                        // "12ab" makes parseInt throw, leaving gameId at 0; a stored "123" gives
                        // 123.
                        gameId = Integer.parseInt(GameIdStore.getGameId(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil2.info("gameid:" + gameId);
                    paramInfo.setGameId(gameId); //提供的游戏ID
                    UCOrientation orientation = UCOrientation.PORTRAIT;
                    // Portrait is the default; landscape is used only when PackageUtils reports
                    // the activity as landscape.
                    if (PackageUtils.isLandscape(activity)) {
                        orientation = UCOrientation.LANDSCAPE;
                    }
                    paramInfo.setOrientation(orientation); //游戏横竖屏设置
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("gameParams", paramInfo);
                    // Init success or failure is reported only through events 1 and 2, which just
                    // log; no handler is told.
                    UCGameSdk.defaultSdk().initSdk(activity, sdkParams);  //初始化sdk
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil2.info("uc init failed");
                    LogUtil2.error(e.getMessage());
                }
            }

            @Override
            public void onPermissionReqFail() {
                // Without permissions initSdk is never called, so a later login is expected to
                // fail with "没有初始化".
                LogUtil2.error("sdk 初始化失败 没有权限");
            }
        });
        permissionRequester.requestPermissions();

    }


    /**
     * 登录
     */
    @Override
    public void login(Activity activity, final Handler handler) {
        try {
            loginHandler = handler;
            // A completed call only starts the login; the outcome comes back on loginHandler
            // through event 4 or 5. Only the two SDK exceptions below are caught here.
            UCGameSdk.defaultSdk().login(activity, null);

        } catch (AliLackActivityException e) {
            e.printStackTrace();
            PayUtils.sendQueryResult(handler, "Activity为空");
        } catch (AliNotInitException e) {
            e.printStackTrace();
            PayUtils.sendQueryResult(handler, "没有初始化");
        }
    }



    /**
     * Several interface hooks such as this one are left empty and do nothing for UC.
     */
    @Override
    public void reportUserGameInfoData(Activity activity, Map data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    Handler exitHandler; //保存退出结果 回调handler

    /**
     * 退出游戏
     */
    @Override
    public void exit(Activity activity, final Handler handler) {
        try {
            // Saved before the SDK call because events 15 and 16 read exitHandler, not the handler
            // argument.
            exitHandler = handler;
            // The result arrives as event 15 (exit) or 16 (cancel) through exitHandler. Here an
            // exception is reported as a cancel, since the SDK did not exit.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.info(e.getMessage());
            PayUtils.sendOrderStatus(handler, "uc cancel." + e.getMessage());
        }
    }

    @Override
    public void openGameRecommend(Activity activity, JSONObject json, Handler handler) {

    }

    // 当前支付类型
    @Override
    public String getPayType() {
        return payType;
    }

    // 当前支付版本
    @Override
    public String getPayVersion() {
        return payVersion;
    }

    /**
     * 支付
     */
    @Override
    public void pay(Activity act, OrderInfo info, Handler handler) {
        try {

            // Both fields are set before the SDK call because the pay events 7 and 8 read them
            // asynchronously.
            productName = info.produceName;
            payHandler = handler;

            SDKParams params = new SDKParams();
            params.put("app_name", PackageUtils.getAppLabel(act));
            params.put("product_name", info.produceName); // 商品名称
            params.put("order_amount", info.price); // 订单价格
            // The notify address is built by PayUtils from the activity, and cpParam travels back
            // unchanged as attach_info.
            params.put("notify_url", PayUtils.buildApiUrl(act));// 通知地址
            params.put("attach_info", info.cpParam); // 透传参数
            params.put("cp_order_id", info.orderId); // 支付订单号
           UCGameSdk.defaultSdk().pay(act, params); // 调起SDK支付的过程
        } catch (IllegalArgumentException e) { // 捕获sdk错误，防止闪退
            e.printStackTrace();
            LogUtil2.info("pay 传入参数错误异常处理 - Exception: " + e.getMessage() + "\n");
            PayUtils.sendString(handler, info.produceName);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            LogUtil2.info("pay 未初始化或正在初始化时，异常处理 - Exception: " + e.getMessage() + "\n");
            PayUtils.sendString(handler, info.produceName);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            LogUtil2.info("pay activity为空，异常处理 - Exception: " + e.getMessage() + "\n");
            PayUtils.sendString(handler, info.produceName);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.info("未知  Exception: " + e.getMessage() + "\n");
            PayUtils.sendString(handler, info.produceName);
        }
    }

    /**
     * 事件监听类
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        // 初始化成功
        @Subscribe(event = 1)
        private void onInitSuccess() {
            LogUtil2.info("uc 初始化成功");
        }

        // 初始化失败
        @Subscribe(event = 2)
        private void onInitFail(String msg) {
            LogUtil2.info("uc 初始化失败 msg: " + msg);
        }

        // 退出
        @Subscribe(event = 15)
        private void onExit(String msg) {
            PayUtils.sendObject(exitHandler, "uc exit." + msg);
        }

        // 取消退出
        @Subscribe(event = 16)
        private void onCancel(String msg) {
            PayUtils.sendOrderStatus(exitHandler, "uc cancel." + msg);
        }

        // 登录成功
        @Subscribe(event = 4)
        private void onLoginSuccess(String sid) {
            // Both login events post to the main looper before touching loginHandler, so the
            // handler is always messaged from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // An empty sid counts as an offline login, and loginHandler is not notified at
                    // all in that case.
                    if (StringUtils.isEmpty(sid)) {
                        LogUtil2.info(">> 离线登录成功");
                    } else {
                        PayUtils.sendPayStatus(loginHandler, sid);
                        LogUtil2.info(">> 用户登录成功");
                    }
                }
            });
        }

        // 登录失败
        @Subscribe(event = 5)
        private void onLoginFail(String message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.info(">> 登录失败:" + message);
                    PayUtils.sendQueryResult(loginHandler, ">> 登录失败:" + message);
                }
            });
        }

        // 支付成功
        @Subscribe(event = 7)
        private void onPaySuccess(Bundle data) {
            LogUtil2.info("支付成功 data = " + data.toString());
            // Success and failure both carry productName; they differ only in which PayUtils
            // sender is used, sendObject here and sendString in event 8.
            PayUtils.sendObject(payHandler, productName); // payHandler 在pay 中保存
            data.putString("result", "00");
        }

        // 支付失败
        @Subscribe(event = 8)
        private void onPayFail(String msg) {
            LogUtil2.info("支付失败: msg = " + msg);
            PayUtils.sendString(payHandler, productName); // payHandler 在pay 中保存
        }
    };


    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results arriving before start has created a requester are ignored.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsCheck(requestCode, permissions, grantResults);
        }
    }

    /**
     * None of the activity lifecycle callbacks from here on are passed to the UC SDK.
     */
    @Override
    public void onResume(Activity activity) {


    }

    @Override
    public void onPause(Activity activity) {


    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRetart(Activity activity) {

    }

    @Override
    public void getOrderDetail(Activity activity, int timeOut, Handler handler) {

    }

    @Override
    public void doCheckGameRecommendSetup(Activity activity, Handler handler) {

    }

    @Override
    public void getRealNameInfo(Activity activity, Handler handler) {

    }

    @Override
    public void jumpSpecialArea(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public boolean isSupportAuth(Activity activity) {
        // UC is reported as not supporting auth, so callers should not expect getRealNameInfo to
        // do anything.
        return false;
    }

    @Override
    public void onAttachedToWindow() {

    }

    /**
     * Created in start and read only by onRequestPermissionsResult; it stays null until start
     * runs.
     */
    private PermissionRequester permissionRequester;

}
