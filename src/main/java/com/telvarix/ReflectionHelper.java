/*
 * Runs a public static method looked up by name and exact parameter types.
 */
package com.telvarix;

import com.nma.util.common.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionHelper {

    /**
     * Calls a public static method and returns its result; null when the call fails.
     */
    public static Object invokeMethod(Class cls, String methodName, Class[] paramTypes, Object... args) {
        try {
            Method method = cls.getMethod(methodName, paramTypes);
            // Null also comes back from void methods, so it does not prove a failure; an exception
            // the method itself throws is logged by its cause.
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            LogUtil.e("反射调用出错: " + methodName + " " + e.getCause());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e("反射调用失败: " + methodName + " " + e);
        }
        return null;
    }
}
