/*
 * Sends the hardware back key on the options view to the hosting activity's back-press callback.
 * Only the key-down event is consumed, and every other key or action passes through unhandled.
 */
package app.options;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    private final MenuOptionFragment fragment;

    BackKeyListener(MenuOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fragment.activityCallback.onBackRequested();
                return true;
            }
        }
        return false;
    }
}
