/*
 * Receives the outcome of the permission request started by the capture button. On Android M and
 * later it first requires overlay permission, showing the settings dialog and stopping if it is
 * missing. On success it saves the switch states, starts ServiceCapture, records the button as
 * pressed and switches the icon to stop. On failure it increments the activity's requestCode.
 */
package app.options;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import helper.PermissionFlow;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;

class PermissionResultListener implements PermissionFlow.PermissionCallback {
    private final MenuOptionFragment fragment;

    PermissionResultListener(MenuOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean result) {
        Log.d(fragment.logTag, "onResult: ");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try{
                // If this check itself throws, the error is printed and the result is handled as
                // though overlay permission were present.
                if(!Settings.canDrawOverlays(fragment.getActivity())){
                    fragment.showOpenSettingDialog();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (result) {
            fragment.captureSettings.saveSwitchStates(
                    fragment.notificationSwitch.isChecked(),fragment.overlaySwitch.isChecked(), fragment.cameraButtonSwitch.isChecked(),fragment.shakeSwitch.isChecked());

            fragment.startCaptureService();

            fragment.captureSettings.setCaptureBtPressed(true);

            fragment.captureButton.setBackgroundResource(R.drawable.stop_icon_2);
        } else {
            if (fragment.getActivity()!=null)
                ((ActivityMain) fragment.getActivity()).requestCode++;
        }
    }
}
