/*
 * Reports whether the app may draw over other apps: always true below API 23, otherwise whatever
 * Settings.canDrawOverlays answers.
 */
package helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells whether the app may draw over other apps. Below API 23 that is granted at install.
 */
public class OverlayPermissionChecker {
    public static boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
