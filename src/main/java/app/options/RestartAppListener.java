/*
 * Handles OK on the theme-change dialog. It starts a new ActivityMain and finishes the current
 * activity, so the app is reopened from its main screen after the theme changes.
 */
package app.options;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnenex.screenshotcapture.activity.ActivityMain;

class RestartAppListener implements DialogInterface.OnClickListener {
    private final SettingsPreferenceFragment fragment;

    RestartAppListener(SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(fragment.getActivity(), ActivityMain.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
