/*
 * Checks the FLAG_DEBUGGABLE bit in the application info that the given context returns; a nonzero
 * masked value means debuggable.
 */
package com.dravitia.gleesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ServiceUtils {
    /**
     * Whether the app was built debuggable.
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
