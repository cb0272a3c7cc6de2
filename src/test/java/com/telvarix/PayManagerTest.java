/*
 * Checks PayManager's static config reading: pay info and params from the billing config, and the
 * channel chosen from the SIM operator. It also checks the channel, time limits and popup flags
 * saved from a server config. setUp reloads ConfigStore and refills the cleared pay-type list,
 * because both are static.
 */
package com.telvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nma.pay.entry.PayInfo;
import com.nma.util.ConfigStore;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    Context ctx;

    @Before
    public void setUp() {
        ThirdPayBridge.getInstance().loadThirdPayClass();
        ctx = RuntimeEnvironment.getApplication();
        ConfigStore.load(ctx);
        PayManager.getPayTypes().clear();
        PayManager.loadPayTypes();
    }

    /**
     * Sets the shadowed SIM operator, runs loadOperator then loadChannel in that order, and
     * returns channel and code as "channel/code".
     */
    private String channelFor(String simOperator) {
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        PayManager.loadOperator(ctx);
        PayManager.loadChannel(ctx);
        return PayManager.getCurrentChannel() + "/" + PayManager.getChannelCode();
    }

    @Test
    public void payInfoAndParamComeFromTheBillingConfig() throws Exception {
        PayInfo info = PayManager.getPayInfo("001", "third");
        // Code 001 under third gives the config's code, price, name and content, with myCode set
        // to the code asked for.
        assertEquals("uc_gold100 6.00 100 Gold/A bag of 100 gold coins 001",
                info.code + " " + info.price + " " + info.name + "/" + info.content + " " + info.myCode);
        // Code 002 under mm gives null.
        assertNull(PayManager.getPayInfo("002", "mm"));
        PayParam param = PayManager.getPayParam("uc");
        assertEquals("uc_app_1187 uc_key_5c1e", param.appId + " " + param.appKey);
        // Replacing the private static billingJson with an empty object makes the same lookup give
        // null. The config is reloaded afterwards.
        Field billing = ConfigStore.class.getDeclaredField("billingJson");
        billing.setAccessible(true);
        billing.set(null, new JSONObject());
        assertNull(PayManager.getPayInfo("001", "third"));
        ConfigStore.load(ctx);
    }

    @Test
    public void operatorDefaultComesFromPaytypeDefault() {
        // Operator 46000 takes the paytype default channel mm, with code 1002.
        assertEquals("mm/1002", channelFor("46000"));
    }

    @Test
    public void noOperatorMatchTakesThirdFirst() {
        // Operator 46003 matches no operator entry, so third is taken and its channel code is
        // null.
        assertEquals("third/null", channelFor("46003"));
    }

    @Test
    public void serverConfigSetsChannelTimeLimitsAndPopup() throws Exception {
        PayManager.saveConfig(ctx, new JSONObject("{use:lt,timeLimit:[{from:'08:30',to:'22:00'}],payPopup:{exit:'1',pay:0}}"));
        assertEquals("lt/1003", PayManager.getCurrentChannel() + "/" + PayManager.getChannelCode());
        TimeRange range = (TimeRange) PayManager.getTimeLimits().get(0);
        // Times become minutes since midnight: 08:30 is 8*60+30 = 510 and 22:00 is 22*60 = 1320.
        assertEquals("1 510 1320", PayManager.getTimeLimits().size() + " " + range.from + " " + range.to);
        // The flag reads the string '1' as 1 and the number 0 as 0.
        assertEquals(1, PayManager.getPopupFlag("exit"));
        assertEquals(0, PayManager.getPopupFlag("pay"));
        assertTrue(PayManager.isPopupExitEnabled(ctx));
    }
}
