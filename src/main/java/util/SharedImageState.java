/*
 * Holds one process-wide image path that any screen may set or read, and checks whether an active
 * network is connected. A null NetworkInfo counts as not connected.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State shared between screens: the editor's last saved image, and whether an interstitial is
 * worth showing.
 */
public class SharedImageState {
    public static String imagePath;

    /** Whether a network connection is up. */
    public static boolean isEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
