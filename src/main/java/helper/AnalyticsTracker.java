/*
 * Gives the app one shared tracker, created on first use. Its track call only writes the package
 * name, category and value to the info log.
 */
package helper;

import android.content.Context;
import android.util.Log;

/**
 * Records app events. No analytics service is linked into this build, so an event is logged.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void track(Context context, String category, int value) {
        Log.i("AnalyticsTracker", context.getPackageName() + ": " + category + " = " + value);
    }
}
