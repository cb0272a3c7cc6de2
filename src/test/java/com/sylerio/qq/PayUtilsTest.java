/*
 * Exercises PayUtils' static helpers: building OrderInfo and round-tripping it through cache JSON,
 * and loading orders by pay code with a per-code cache. It also covers building the API URL and
 * third-SDK query and posting typed messages to a Handler. Finally it submits orders to the test
 * server, whose reply comes back on the main thread or, on failure, not at all.
 */
package com.sylerio.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvarix.ThirdPayBridge;
import com.telvarix.ThirdPayChannel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    Activity activity;

    @Before
    public void setUp() {
        // The third-pay class is loaded first, because the URL, query and pay-code lookups depend
        // on it.
        ThirdPayBridge.getInstance().loadThirdPayClass();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // payCodeCache is static, so a fresh one keeps cached orders from passing between tests.
        PayUtils.payCodeCache = new PayCodeCache();
    }

    @Test
    public void orderInfoGetsPlaceholdersAndCacheJsonRoundTrips() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "o1");
        map.put("price", "6.00");
        OrderInfo info = PayUtils.buildOrderInfo(activity, map);
        // Fields missing from the map get placeholders: produceName "product", content "desc" and
        // cpParam "cpParam", while payCode stays null.
        assertEquals("o1 6.00 product desc cpParam null", info.orderId + " " + info.price + " "
                + info.produceName + " " + info.content + " " + info.cpParam + " " + info.payCode);
        // A map without orderId still yields a non-empty generated id.
        assertFalse(PayUtils.buildOrderInfo(activity, new HashMap<>()).orderId.isEmpty());
        // Reading buildOrderJson's output back with parseOrderFromCache returns each argument in
        // the field the assertion pairs it with.
        info = PayUtils.parseOrderFromCache(PayUtils.buildOrderJson("Gold", "unDo", "001", "o1", "6.00", "cp1"));
        assertEquals("Gold 001 o1 6.00 cp1", info.produceName + " " + info.payCode + " " + info.orderId + " "
                + info.price + " " + info.time);
    }

    @Test
    public void payCodeLoadsForTheThirdPayTypeOrGivesNull() throws Exception {
        OrderInfo info = PayUtils.loadOrderByPayCode(activity, "001");
        assertEquals("001 6.00 100 Gold", info.payCode + " " + info.price + " " + info.produceName);
        // A second lookup of "001" returns the very same object, so results are cached per pay
        // code.
        assertSame(info, PayUtils.loadOrderByPayCode(activity, "001"));
        // An unknown code gives null, not an empty order.
        assertNull(PayUtils.loadOrderByPayCode(activity, "999"));
        Method parse = PayUtils.class.getDeclaredMethod("parseOrderFromConfig", Context.class, String.class, String.class);
        parse.setAccessible(true);
        // The private parser is reached by reflection, and config JSON without an entry for the
        // code yields null.
        assertNull(parse.invoke(null, activity, "{\"appid\":\"1\"}", "002"));
        // Three distinct codes put into a cache built with 1 leave only two entries.
        PayCodeCache cache = new PayCodeCache(1);
        for (String code : new String[] {"a", "b", "c"}) {
            cache.putEntry(code, info);
        }
        assertEquals(2, cache.entries.size());
    }

    @Test
    public void urlsAndSdkQueryNameTheAppAndAdapter() throws Exception {
        new ThirdPayChannel().init(activity);
        String url = "://pay.example/api/uc/300011870001/uc_official/9.2.0.1_7.6.1.2/com.telvarix.example";
        // The boolean only picks the scheme: false gives http and true gives https, over the same
        // path.
        assertEquals("http" + url, PayUtils.buildApiUrlBySwitch(activity, false));
        assertEquals("https" + url, PayUtils.buildApiUrlBySwitch(activity, true));
        // The query is nested under queryThirdSdkParams and holds the package, the SDK name and
        // version passed in, and the app id.
        JSONObject query = new JSONObject(PayUtils.buildThirdSdkQuery(activity, "uc", "7.6"))
                .getJSONObject("queryThirdSdkParams");
        assertEquals("com.telvarix.example uc 7.6 300011870001", query.getString("package") + " "
                + query.getString("thirdSdkName") + " " + query.getString("thirdSdkVer") + " " + query.getString("appid"));
    }

    @Test
    public void sendHelpersUseTheirWhatCodesAndDropNull() {
        final List<Integer> whats = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                whats.add(m.what);
            }
        };
        // A null string is dropped, so eight calls produce seven messages.
        PayUtils.sendString(h, null);
        PayUtils.sendNotify(h, "n");
        PayUtils.sendSuccessPayload(h, "s");
        PayUtils.sendRetryPayload(h, "r");
        PayUtils.sendRealNameResult(h, true, 18);
        PayUtils.sendConfirmPayload(h, "c");
        PayUtils.sendBoolean(h, true);
        PayUtils.sendFinishPayload(h, "f");
        // The messages sit on the main looper until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Each helper uses its own what code, in posting order: notify 5, success 7, retry 8,
        // real-name 9, confirm 10, boolean 11, finish 12.
        assertEquals(List.of(5, 7, 8, 9, 10, 11, 12), whats);
    }

    @Test
    public void orderReplyReachesCallbackOnUiThread() throws Exception {
        TestSupport.startServer();
        final String[] reply = new String[2];
        // The callback records whether it runs on the main looper, then stores the raw reply.
        PayUtils.submitOrderWithExt(activity, "uc", "o1", "x", r -> {
            reply[1] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
            reply[0] = r;
        });
        TestSupport.await(() -> reply[0] != null);
        assertEquals("true", reply[1]);
        // parseEncryptMap turns the reply into the sdk, cpOrderId and cpext that were sent, and
        // gives an empty map for a reply holding only code 0 or code 1.
        assertEquals(Map.of("sdk", "uc", "cpOrderId", "o1", "cpext", "x"), PayUtils.parseEncryptMap(reply[0]));
        assertTrue(PayUtils.parseEncryptMap("{\"code\":0}").isEmpty());
        assertTrue(PayUtils.parseEncryptMap("{\"code\":1}").isEmpty());
    }

    @Test
    public void failedOrderRequestNeverCallsBack() throws Exception {
        TestSupport.startServer();
        final boolean[] called = new boolean[1];
        PayUtils.submitOrder(activity, "not json", r -> called[0] = true);
        // A body that is not JSON makes the request fail. The test waits for that log line under
        // the sylerio tag, then checks that the callback never ran.
        TestSupport.await(() -> ShadowLog.getLogsForTag("sylerio").stream().anyMatch(l -> l.msg.equals("服务器没有响应或响应失败")));
        assertFalse(called[0]);
    }
}
