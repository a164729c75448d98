/*
 * Forwards a click on the tutorial button to the hosting activity's back-press callback, the same
 * call the back key makes.
 */
package app.options;

import android.view.View;

class HintClickListener implements View.OnClickListener {
    private final MenuOptionFragment fragment;

    HintClickListener(MenuOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activityCallback.onBackRequested();
    }
}
