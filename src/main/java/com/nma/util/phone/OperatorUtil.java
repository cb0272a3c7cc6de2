/*
 * Maps the SIM operator code from TelephonyManager to a short operator key; each of the three
 * is-methods asks for that key again and compares it.
 */
package com.nma.util.phone;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator: "yd" mobile, "lt" unicom, "dx" telecom, "uk" anything else.
 */
public final class OperatorUtil {

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty code matches no list and falls through to "uk".
        String simOperator = tm.getSimOperator();
        if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator)
                || "46007".equals(simOperator) || "46008".equals(simOperator)) {
            return "yd";
        }
        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
            return "lt";
        }
        if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
            return "dx";
        }
        return "uk";
    }

    /**
     * Each call re-reads the SIM operator with no caching, so the result follows a SIM change.
     */
    public static boolean isMobile(Context context) {
        return "yd".equals(getOperator(context));
    }

    public static boolean isUnicom(Context context) {
        return "lt".equals(getOperator(context));
    }

    public static boolean isTelecom(Context context) {
        return "dx".equals(getOperator(context));
    }
}
