/*
 * Checks PayChannel implementations. Four placeholder channels init successfully but report
 * neither ready nor available through either isAvailable form. NoopPayChannel2 is available but
 * fails every payment with a fixed message.
 */
package com.telvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void placeholdersAreNeitherReadyNorAvailableThroughBothShapes() {
        for (PayChannel c : new PayChannel[] {new LtPayChannel(), new MangoPayChannel(), new MmPayChannel(), new NoopPayChannel()}) {
            // The cast selects the Context overload of init.
            assertTrue(c.init((Context) activity));
            assertFalse(c.isReady() || c.isAvailable() || c.isAvailable(activity));
        }
    }

    @Test
    public void noopChannel2FailsEveryPay() {
        final StringBuilder got = new StringBuilder();
        PayChannel c = new NoopPayChannel2();
        c.init(activity);
        // ThirdPayChannel also reports itself available here.
        assertTrue(c.isAvailable(activity) && new ThirdPayChannel().isAvailable(activity));
        c.pay(activity, new PayInfo(), new PayCallBack() {
            public void onSuccess(String msg) {
            }

            public void onFail(String msg) {
                got.append(msg);
            }

            public void onCancel(String msg) {
            }
        });
        // Only onFail is called, and it carries the fixed message.
        assertEquals("支付方式不存在！", got.toString());
    }
}
