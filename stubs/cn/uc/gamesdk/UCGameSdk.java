/*
 * Stand-in for the outside UC game SDK, written from this project's callers (com.brimeza.uc.PayUc).
 * Holds only the members that are called; callbacks are made on the calling thread.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Sign-in and billing service. Results go to the registered receiver as numbered events: 1 init
 * ok, 2 init failed, 4 login ok, 5 login failed, 7 paid, 8 pay failed, 15 exit, 16 exit cancelled.
 */
public class UCGameSdk {
    private static final int EVENT_INIT_SUCCEEDED = 1;
    private static final int EVENT_INIT_FAILED = 2;
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_PAY_SUCCEEDED = 7;
    private static final int EVENT_PAY_FAILED = 8;
    private static final int EVENT_EXIT = 15;

    private static UCGameSdk instance = new UCGameSdk();

    private SDKEventReceiver receiver;
    private boolean initialised;
    private int gameId;
    /** Set only by a test: makes pay answer paid. */
    private boolean paidForTest;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    /** Drops all state (receiver, init, test flag), for tests that need a fresh SDK. */
    public static void reset() {
        instance = new UCGameSdk();
    }

    /** For tests only: when true, pay answers event 7 in place of event 8. */
    public void setPaidForTest(boolean paid) {
        this.paidForTest = paid;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Game id 0 (or no "gameParams") fails with event 2; any other id initialises the SDK.
     */
    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo paramInfo = params != null ? (ParamInfo) params.get("gameParams") : null;
        if (paramInfo == null || paramInfo.getGameId() == 0) {
            initialised = false;
            post(EVENT_INIT_FAILED, "invalid game id: 0");
            return;
        }
        gameId = paramInfo.getGameId();
        initialised = true;
        post(EVENT_INIT_SUCCEEDED);
    }

    /**
     * Answers event 4 with a session id made from the game id and the current time.
     */
    public void login(Activity activity, String param) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        String sid = "sid_" + gameId + "_" + System.currentTimeMillis();
        post(EVENT_LOGIN_SUCCEEDED, sid);
    }

    public void exit(Activity activity, String param) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        post(EVENT_EXIT, "exit confirmed");
    }

    /**
     * product_name, order_amount and cp_order_id are required. Without a test's setPaidForTest the
     * payment is never completed, so the answer is event 8.
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        requireParam(params, "product_name");
        requireParam(params, "order_amount");
        requireParam(params, "cp_order_id");
        if (paidForTest) {
            Bundle data = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                data.putString(entry.getKey(), value != null ? value.toString() : null);
            }
            post(EVENT_PAY_SUCCEEDED, data);
        } else {
            post(EVENT_PAY_FAILED, "payment not completed");
        }
    }

    private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        if (!initialised) {
            throw new AliNotInitException("sdk is not initialised");
        }
    }

    private static void requireParam(SDKParams params, String key) {
        Object value = params != null ? params.get(key) : null;
        if (value == null || value.toString().length() == 0) {
            throw new IllegalArgumentException(key + " is missing");
        }
    }

    /**
     * Calls every method of the receiver (private ones too) marked @Subscribe with this event,
     * here on the calling thread.
     */
    private void post(int event, Object... args) {
        if (receiver == null) {
            return;
        }
        for (Class<?> cls = receiver.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                Object[] callArgs = method.getParameterTypes().length == 0 ? new Object[0] : args;
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, callArgs);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
