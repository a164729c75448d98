package util;

import android.content.Context;

// SKELETON: imagePath is the editor's; isEnabled is filled by the start-screens work.
public class SharedImageState {
    public static String imagePath;

    public static boolean isEnabled(Context context) {
        return false;
    }
}
