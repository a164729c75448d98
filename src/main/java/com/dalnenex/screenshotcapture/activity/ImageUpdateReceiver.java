/*
 * Broadcast receiver owned by ActivityMain for the "actionUpdateListImage" action. ActivityMain
 * registers it in onStart and unregisters it in onStop, and the receiver reads the activity's
 * currentFragment when such a broadcast arrives.
 */
package com.dalnenex.screenshotcapture.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImageUpdateReceiver
        extends BroadcastReceiver {
    final ActivityMain activity;

    ImageUpdateReceiver(ActivityMain activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case "actionUpdateListImage":
                if (activity.currentFragment == ActivityMain.FragmentType.FRAGMENT_IMAGE)
                    break;
                break;
        }
    }
}
