/*
 * Checks the static OrderCache: an order id is either kept or generated, and pending orders are
 * stored, removed and listed under the current cache index.
 */
package com.sylerio.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderCacheTest {

    /**
     * The time is "t" plus the id, so order("b") gets time "tb".
     */
    private static OrderInfo order(String id) {
        OrderInfo info = new OrderInfo();
        info.orderId = id;
        info.produceName = "Gold";
        info.time = "t" + id;
        return info;
    }

    /**
     * The cache index is static, so it is set back to 0 after each test to keep every test on the
     * default index.
     */
    @After
    public void tearDown() {
        OrderCache.setCacheIndex(0);
    }

    @Test
    public void orderIdIsKeptOrMadeFromDateAndFiveDigits() {
        assertEquals("o1", OrderCache.generateOrderId(order("o1")));
        // A null order still gets an id, made of exactly 22 digits.
        assertTrue(OrderCache.generateOrderId(null).matches("\\d{22}"));
    }

    @Test
    public void pendingOrdersAreCachedListedAndRemovedUnderTheIndex() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        OrderCache.cacheOrder(ctx, order("a"));
        OrderCache.cacheOrder(ctx, order("b"));
        // An order with a null id adds nothing that gets listed, so after a is removed only b
        // remains.
        OrderCache.cacheOrder(ctx, order(null));
        OrderCache.removeOrder(ctx, order("a"));
        List<String> pending = OrderCache.listPendingOrders(ctx);
        assertEquals(1, pending.size());
        OrderInfo info = PayUtils.parseOrderFromCache(pending.get(0));
        // Besides the order fields, the stored JSON holds rlt set to "unDo".
        assertEquals("b Gold tb unDo", info.orderId + " " + info.produceName + " " + info.time + " "
                + new JSONObject(pending.get(0)).getString("rlt"));
        // Under index 1, none of the orders saved under index 0 are listed.
        OrderCache.setCacheIndex(1);
        assertTrue(OrderCache.listPendingOrders(ctx).isEmpty());
    }
}
