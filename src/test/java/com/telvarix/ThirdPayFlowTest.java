/*
 * Drives ThirdPayChannel and ThirdPayBridge against the UC SDK test double. start asks for
 * phone-state and storage permissions with code 45540, and the SDK counts as initialised only
 * after the host forwards the grant. Login then yields a session id, and pay, exit and the
 * remaining forwards reach the SDK. Handler messages are recorded as "what:obj" and PayCallBack
 * results as "ok:", "fail:" or "cancel:" plus the message, all in one list, so each test compares
 * the order of outcomes.
 */
package com.telvarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.uc.gamesdk.UCGameSdk;
import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;
import com.nma.util.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayFlowTest {
    /**
     * This is the same order the first test expects in the permission request.
     */
    static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * getInstance gives the shared bridge, so setUp resets the SDK double and reloads the bridge's
     * class before each test.
     */
    final ThirdPayBridge bridge = ThirdPayBridge.getInstance();
    final ThirdPayChannel channel = new ThirdPayChannel();
    final List<String> got = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message m) {
            got.add(m.what + ":" + m.obj);
        }
    };
    final PayCallBack callBack = new PayCallBack() {
        public void onSuccess(String msg) {
            got.add("ok:" + msg);
        }

        public void onFail(String msg) {
            got.add("fail:" + msg);
        }

        public void onCancel(String msg) {
            got.add("cancel:" + msg);
        }
    };
    Activity activity;

    @Before
    public void setUp() {
        UCGameSdk.reset();
        bridge.loadThirdPayClass();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.load(activity);
    }

    /**
     * Grants both permissions before init and start, which is the path the pay and exit tests rely
     * on.
     */
    private void startUc() {
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        channel.init(activity);
        channel.start(activity);
    }

    /**
     * Delivers queued handler messages and callbacks on the main looper.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitsUcOnlyAfterTheForwardedGrantThenLoginGivesSessionId() {
        channel.init(activity);
        channel.start(activity);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(45540, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // A login made before the grant is forwarded gets what 4.
        bridge.forwardLogin(activity, handler);
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        // new int[2] holds two zeros, and zero equals PERMISSION_GRANTED, so this forwarded result
        // reports both permissions granted.
        bridge.forwardRequestPermissionsResult(activity, 45540, PERMS, new int[2]);
        bridge.forwardLogin(activity, handler);
        idle();
        assertEquals("4:没有初始化", got.get(0));
        // The second entry is what 3 with a session id, and only its "sid_123456_" prefix is
        // checked.
        assertTrue(got.get(1), got.get(1).startsWith("3:sid_123456_"));
    }

    @Test
    public void payReportsTheProductNameOnFailThenOnSuccess() {
        startUc();
        PayInfo info = PayManager.getPayInfo("001", "third");
        // Before the paid flag is set the payment fails, and after setPaidForTest it succeeds.
        // Both outcomes carry the product name of config item 001.
        channel.pay(activity, info, callBack);
        idle();
        UCGameSdk.defaultSdk().setPaidForTest(true);
        channel.pay(activity, info, callBack);
        idle();
        assertEquals(List.of("fail:100 Gold", "ok:100 Gold"), got);
    }

    @Test
    public void payWithoutAmountFails() {
        startUc();
        UCGameSdk.defaultSdk().setPaidForTest(true);
        PayInfo info = new PayInfo();
        // A PayInfo with only a name and no amount fails even with the paid flag on, and the
        // failure still carries the name.
        info.name = "Revive";
        channel.pay(activity, info, callBack);
        idle();
        assertEquals(List.of("fail:Revive"), got);
    }

    @Test
    public void exitGetsWhat0() {
        startUc();
        // Exit comes back as what 0 with a message starting "uc exit".
        bridge.forwardExit(activity, handler);
        idle();
        assertTrue(got.toString(), got.size() == 1 && got.get(0).startsWith("0:uc exit"));
    }

    @Test
    public void otherForwardsReachThirdPay() {
        bridge.forwardInitDex(activity);
        bridge.forwardOnStart(activity);
        bridge.forwardOnReStart(activity);
        bridge.forwardOnResume(activity);
        bridge.forwardOnPause(activity);
        bridge.forwardOnStop(activity);
        bridge.forwardOnDestroy(activity);
        bridge.forwardAttachedToWindow(activity);
        bridge.forwardActivityResult(1, 0, new Intent());
        bridge.forwardNewIntent(activity, new Intent());
        // Request code 1 differs from the 45540 that start uses.
        bridge.forwardRequestPermissionsResult(activity, 1, PERMS, new int[2]);
        bridge.forwardGetRealNameInfo(activity, handler);
        bridge.forwardGetOrderDetail(activity, 1, handler);
        bridge.forwardJumpSpecialArea(activity);
        bridge.forwardReportUserGameInfo(activity, new HashMap());
        // In this test start is never called, yet the pay type reads as uc and the init state is
        // true.
        assertEquals("uc", bridge.queryThirdPayType());
        assertTrue(bridge.queryInitState());
        assertFalse(bridge.isAuthSupported(activity));
        // No log under the nma tag starts with the checked prefix across all the forwards above.
        assertTrue(ShadowLog.getLogsForTag("nma").stream().noneMatch(l -> l.msg.startsWith("反射调用")));
    }
}
