/*
 * Handles clicks on the settings button of the options menu. It opens SettingActivity with the
 * fragment's context and does not wait for any result.
 */
package app.options;

import android.content.Intent;
import android.view.View;

import com.dalnenex.screenshotcapture.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    private final MenuOptionFragment fragment;

    SettingClickListener(MenuOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), SettingActivity.class);
        fragment.startActivity(i);
    }
}
