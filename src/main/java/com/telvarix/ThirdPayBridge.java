/*
 * Process-wide singleton that relays lifecycle events, login, payment and other requests to a
 * third-party class found by name at runtime, calling its methods through ReflectionHelper.
 * loadThirdPayClass must run first. Until it finds the class, every forward method does nothing
 * and the query methods return false or null. Most forwards also skip the call when their Activity
 * or Context argument is null.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nma.util.common.LogUtil;

import java.util.Map;

public final class ThirdPayBridge {

    private static ThirdPayBridge instance;

    /**
     * Stays null when the lookup fails, which turns every forward call into a no-op.
     */
    private Class thirdPayClass = null;

    private ThirdPayBridge() {
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // A null result Intent is not forwarded, so results without data are dropped.
        if(dataIntent != null && this.thirdPayClass != null) {
            // The parameter types use Integer.TYPE, meaning int, while the values are autoboxed
            // into the Object array.
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onActivityResult", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, new Object[]{requestCode, resultCode, dataIntent});
        }
    }

    public void forwardJumpSpecialArea(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "jumpSpecialArea", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    public void forwardGetOrderDetail(Activity activity, int timeOut, Handler handler) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "getOrderDetail", new Class[]{Activity.class, Integer.TYPE, Handler.class}, new Object[]{activity, timeOut, handler});
        }
    }

    public void forwardRequestPermissionsResult(Activity activity, int requestId, String[] permissions, int[] permissionValues) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onRequestPermissionsResult", new Class[]{Activity.class, Integer.TYPE, String[].class, int[].class}, new Object[]{activity, requestId, permissions, permissionValues});
        }
    }

    /**
     * Both activity and intent must be non-null before the call is made.
     */
    public void forwardNewIntent(Activity activity, Intent intent) {
        if(activity != null && intent != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onNewIntent", new Class[]{Activity.class, Intent.class}, new Object[]{activity, intent});
        }
    }

    public void forwardLogin(Activity activity, Handler handler) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "login", new Class[]{Activity.class, Handler.class}, new Object[]{activity, handler});
        }
    }

    public void forwardReportUserGameInfo(Activity activity, Map data) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "reportUserGameInfoData", new Class[]{Activity.class, Map.class}, new Object[]{activity, data});
        }
    }

    /**
     * Created lazily on first call and reused by every later call.
     */
    public static ThirdPayBridge getInstance() {
        if(instance == null) {
            instance = new ThirdPayBridge();
        }
        return instance;
    }

    public void forwardPay(Activity activity, Map data, Handler handler) {
        // data must be non-null. An empty map, a null activity or a missing class all end in the
        // same error log instead of a call.
        if(activity != null && !data.isEmpty() && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "pay", new Class[]{Activity.class, Map.class, Handler.class}, new Object[]{activity, data, handler});
        } else {
            LogUtil.e("计费信息集合为空...");
        }
    }

    public void forwardInit(Context context) {
        if(context != null && this.thirdPayClass != null) {
            // The context and a null Handler are passed as trailing arguments rather than inside
            // an explicit Object array.
            ReflectionHelper.invokeMethod(this.thirdPayClass, "init", new Class[]{Context.class, Handler.class}, context, null);
        }
    }

    public void loadThirdPayClass() {
        try {
            // Looked up by this fixed name; when the class is absent, the failure is only logged
            // and thirdPayClass keeps its previous value.
            this.thirdPayClass = Class.forName("com.ThirdPay");
            LogUtil.i("加载第三方成功...");
        } catch (ClassNotFoundException e) {
            LogUtil.i("加载第三方是失败...");
        }
    }

    /**
     * ThirdPayChannel.init calls this right after forwardInit, passing the string form of
     * Tool.getCommonInfo.
     */
    public void forwardSetThirdData(Context context, String thirdData) {
        if(context != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "setThirdData", new Class[]{Context.class, String.class}, context, thirdData);
        }
    }

    public void forwardGetRealNameInfo(Activity activity, Handler handler) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "getRealNameInfo", new Class[]{Activity.class, Handler.class}, new Object[]{activity, handler});
        }
    }

    public void forwardAttachedToWindow(Context context) {
        if(context != null && this.thirdPayClass != null) {
            // The context is only null-checked; the reflective call itself takes no arguments.
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onAttachedToWindow", new Class[0]);
        }
    }

    public boolean isAuthSupported(Activity activity) {
        if(activity != null) {
            if(this.thirdPayClass == null) {
                return false;
            } else {
                Object object = ReflectionHelper.invokeMethod(this.thirdPayClass, "isSupportAuth", new Class[]{Activity.class}, new Object[]{activity});
                // A null result counts as unsupported; a non-Boolean result would fail the cast.
                return object != null?(Boolean)object:false;
            }
        } else {
            return false;
        }
    }

    public String queryThirdPayType() {
        if(this.thirdPayClass == null) {
            return null;
        } else {
            Object object = ReflectionHelper.invokeMethod(this.thirdPayClass, "getThirdPayType", new Class[0]);
            // The result is cast directly, so a null return gives null and a non-String one
            // throws.
            return (String)object;
        }
    }

    public void forwardStart(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            // Start is forwarded with a null Handler, so no result handler is supplied.
            ReflectionHelper.invokeMethod(this.thirdPayClass, "start", new Class[]{Activity.class, Handler.class}, new Object[]{activity, null});
        }
    }

    public void forwardExit(Activity activity, Handler handler) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "exit", new Class[]{Activity.class, Handler.class}, new Object[]{activity, handler});
        }
    }

    public void forwardInitDex(Context context) {
        if(context != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "initDex", new Class[]{Context.class}, new Object[]{context});
        }
    }



    /**
     * The lifecycle forwards from here on each pass only the Activity and apply the same null and
     * loaded-class checks.
     */
    public void forwardOnPause(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onPause", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    public boolean queryInitState() {
        if(this.thirdPayClass == null) {
            return false;
        } else {
            // isInit's result is unboxed only when non-null; a missing class and a null result
            // both give false.
            Object object = ReflectionHelper.invokeMethod(this.thirdPayClass, "isInit", new Class[0]);
            if(object != null) {
                return (Boolean)object;
            }
            return false;
        }
    }

    public void forwardOnStop(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onStop", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    public void forwardOnStart(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onStart", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    public void forwardOnReStart(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onReStart", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    public void forwardOnResume(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onResume", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    public void forwardOnDestroy(Activity activity) {
        if(activity != null && this.thirdPayClass != null) {
            ReflectionHelper.invokeMethod(this.thirdPayClass, "onDestroy", new Class[]{Activity.class}, new Object[]{activity});
        }
    }
}
