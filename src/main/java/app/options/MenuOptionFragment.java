/*
 * Runs the capture options screen, where four switches pick capture triggers (notification,
 * overlay icon, camera button, shake) and one button starts or stops ServiceCapture. initViews
 * loads the saved switch states from CaptureSettings and wires the listeners. After that, every
 * switch change, whether made on the switch, its row or by code, goes through updateService, which
 * saves the states and pushes them to a running service. Starting capture goes through the
 * activity's storage and permission flow, and PermissionResultListener then calls back into
 * startCaptureService or showOpenSettingDialog. The helper listeners in this package read the
 * package-private fields here, so onViewCreated must have run before any of their callbacks fire.
 */
package app.options;

import tutorial.TutorialConfig;
import tutorial.TutorialSequence;

import helper.AnalyticsTracker;
import helper.CaptureSettings;
import helper.OverlayPermissionChecker;
import helper.PermissionFlow;

import callback.BackPressListener;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;
import com.dalnenex.screenshotcapture.service.ServiceCapture;

public class MenuOptionFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Trigger switches. Their checked states are what updateService saves and what every service
     * intent carries.
     */
    Switch notificationSwitch;
    Switch overlaySwitch;
    Switch cameraButtonSwitch;
    Switch shakeSwitch;

    ImageView captureButton;
    ImageView tutorialButton;
    ImageView settingButton;

    /**
     * Built on first need and kept, so later calls to showOpenSettingDialog only show it again.
     */
    AlertDialog overlayDialog;

    private LinearLayout rootLayout;
    /**
     * Kept so a new "Nothing has been selected" toast can cancel the previous one rather than
     * queue behind it.
     */
    private Toast toast;
    /**
     * Created on the first capture attempt and reused, so the permission manager always gets the
     * same callback object.
     */
    private PermissionFlow.PermissionCallback permissionListener;
    /**
     * Sequence id for the first-run tutorial. The touch hint uses a separate id.
     */
    private String sequenceId = "aloha";

    private FragmentType currentScreen = FragmentType.FRAGMENT_MAIN;

    /**
     * Taken from the hosting activity in onViewCreated. The cast there throws ClassCastException
     * if the activity does not implement BackPressListener.
     */
    BackPressListener activityCallback;
    String logTag = "FragmentMenuOption";

    /**
     * Created in initViews. PermissionResultListener also saves switch states through it.
     */
    CaptureSettings captureSettings;

    private enum FragmentType {
        FRAGMENT_MAIN, FRAGMENT_IMAGE, FRAGMENT_SETTING
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_option, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Some themes have no action bar, so it is checked before the home icon is hidden.
        if (getActivity() != null && getActivity().getActionBar() != null)
            getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        activityCallback = (BackPressListener) getActivity();
        initViews(view);

        // The root only gets key events, and so the back key, while it is focusable and holds
        // focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new BackKeyListener(this));
    }

    private void initViews(View view) {
        notificationSwitch = view.findViewById(R.id.vNotificationSwitch);
        overlaySwitch = view.findViewById(R.id.vOverlaySwitch);
        cameraButtonSwitch = view.findViewById(R.id.vCameraSwitch);
        shakeSwitch = view.findViewById(R.id.vShakeSwitch);

        captureButton = view.findViewById(R.id.etBtCapture);

        tutorialButton = view.findViewById(R.id.vBtTutorial);
        tutorialButton.setOnClickListener(new HintClickListener(this));

        settingButton = view.findViewById(R.id.vBtSetting);
        settingButton.setOnClickListener(new SettingClickListener(this));

        rootLayout = view.findViewById(R.id.vRootMenu);

        // Saved states are applied before the check listeners are attached below, so restoring
        // them here does not trigger updateService.
        captureSettings = new CaptureSettings(getActivity());

        notificationSwitch.setChecked(captureSettings.isNotificationEnabled());
        overlaySwitch.setChecked(captureSettings.isOverlayEnabled());
        cameraButtonSwitch.setChecked(captureSettings.isCameraButtonEnabled());
        shakeSwitch.setChecked(captureSettings.isShakeEnabled());

        captureButton.setOnClickListener(this);

        //Switch item
        view.findViewById(R.id.vLayoutCameraButton).setOnClickListener(this);
        // Each row toggles its own switch in onClick, and that change then fires onCheckedChanged.
        view.findViewById(R.id.vLayoutNotification).setOnClickListener(this);
        view.findViewById(R.id.vLayoutOverlay).setOnClickListener(this);
        view.findViewById(R.id.vLayoutShakePhone).setOnClickListener(this);

        //Switch
        notificationSwitch.setOnCheckedChangeListener(this);
        overlaySwitch.setOnCheckedChangeListener(this);
        cameraButtonSwitch.setOnCheckedChangeListener(this);
        shakeSwitch.setOnCheckedChangeListener(this);

        // The icon shows whether ServiceCapture is already running, for example when the screen is
        // reopened while a capture session is active.
        if (isServiceRunning(ServiceCapture.class)) {
            captureButton.setBackgroundResource(R.drawable.stop_icon_2);
        } else {
            captureButton.setBackgroundResource(R.drawable.capture_icon_2);
        }

        // Without overlay permission the shake option is forced off and disabled. The check
        // listener is already attached, so unchecking a saved-on shake switch runs updateService
        // and stores the false state.
        if (!OverlayPermissionChecker.isGranted(getActivity().getApplicationContext())) {
            shakeSwitch.setChecked(false);
            shakeSwitch.setEnabled(false);
            view.findViewById(R.id.vLayoutShakePhone).setEnabled(false);
        }
    }

    /**
     * Compares each running service's class name with the given class. getRunningServices caps the
     * list at its argument, so Integer.MAX_VALUE sets no practical cap. Returns false when no
     * ActivityManager is available.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used to refuse a start when no trigger is on.
     */
    private boolean hasAnySwitchChecked() {
        return cameraButtonSwitch.isChecked() || notificationSwitch.isChecked()
                || overlaySwitch.isChecked() || shakeSwitch.isChecked();
    }

    /**
     * Saves all four switch states first. Only if the service is running does it resend them,
     * together with the stored countdown, file name, countdown option and path, in an
     * "updateValueService" intent. The file type is always sent as PNG. The host activity must be
     * ActivityMain, or the cast throws.
     */
    private void updateService() {
        captureSettings.saveSwitchStates(
                notificationSwitch.isChecked(),
                overlaySwitch.isChecked(),
                cameraButtonSwitch.isChecked(),
                shakeSwitch.isChecked());

        if (((ActivityMain) getActivity()).isServiceRunning(ServiceCapture.class)) {
            Intent i = new Intent(getActivity(), ServiceCapture.class);
            i.setAction("updateValueService");
            i.putExtra(getString(R.string.notification_switch_key), notificationSwitch.isChecked());
            i.putExtra(getString(R.string.overlay_switch_key), overlaySwitch.isChecked());
            i.putExtra(getString(R.string.camera_button_switch_key), cameraButtonSwitch.isChecked());
            i.putExtra(getString(R.string.shake_phone_switch_key), shakeSwitch.isChecked());
            i.putExtra(getString(R.string.countdown_key), captureSettings.getCountdown());
            i.putExtra(getString(R.string.pref_file_name_key), captureSettings.getFileName());
            i.putExtra(getString(R.string.countdown_option_key), captureSettings.getCountdownOption());
            i.putExtra(getString(R.string.pref_file_path_key), captureSettings.getFilePath());
            i.putExtra(getString(R.string.pref_file_type_key), "PNG");
            getActivity().startService(i);
        }
    }

    /**
     * Asks the user to open the overlay-permission screen. The dialog is created once with
     * OverlayPermissionDialogListener on OK, and each later call returns right after showing it
     * again. Showing is skipped while the activity is finishing, and any failure to show is caught
     * and printed.
     */
    final void showOpenSettingDialog() {
        Log.d("ActivityMain", "showDialogOpenSetting: ");

        if (overlayDialog != null) {
            if (!getActivity().isFinishing())
                try {
                    overlayDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return;
        }

        overlayDialog = new AlertDialog.Builder(getActivity()).create();
        overlayDialog.setTitle("No permission");
        overlayDialog.setMessage("Go to setting to open permission for SREENSHOT CAPTURE?");
        overlayDialog.setIcon(R.drawable.icon_error);
        overlayDialog.setButton("OK", new OverlayPermissionDialogListener(this));
        if (!getActivity().isFinishing())
            try {
                overlayDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Adds an invisible zero-size view at (0, 80) in the fragment's root so the one-step tutorial
     * has a target near the top-left corner. The root view must be a ViewGroup for the cast to
     * succeed.
     */
    private void showTouchHint() {
        View view = new View(getActivity());
        ViewGroup viewGroup = (ViewGroup) getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        viewGroup.addView(view, params);
        view.setX(0);
        view.setY(80);

        TutorialConfig tutorialConfig = new TutorialConfig();
        tutorialConfig.setDelay(500L);
        // Uses its own sequence id, separate from the first-run tutorial's.
        TutorialSequence tutorialSequence = new TutorialSequence(getActivity(), "aloha2");
        tutorialSequence.setConfig(tutorialConfig);
        tutorialSequence.addSequenceItem(view, "Touch it for capture screen", "GOT IT");
        tutorialSequence.start();
    }

    /**
     * Sends an "initService" intent with the same extras updateService uses.
     * PermissionResultListener calls it once permissions are granted. With the overlay switch on,
     * it also shows the touch hint. Any exception is caught and printed, and the caller still sets
     * the stop icon afterwards.
     */
    final void startCaptureService() {
        if (getActivity() != null)
            try {
                Intent i = new Intent(getActivity(), ServiceCapture.class);
                i.putExtra(getString(R.string.notification_switch_key), notificationSwitch.isChecked());
                i.putExtra(getString(R.string.overlay_switch_key), overlaySwitch.isChecked());
                i.putExtra(getString(R.string.camera_button_switch_key), cameraButtonSwitch.isChecked());
                i.putExtra(getString(R.string.shake_phone_switch_key), shakeSwitch.isChecked());
                i.putExtra(getString(R.string.countdown_key), captureSettings.getCountdown());
                i.putExtra(getString(R.string.pref_file_name_key), captureSettings.getFileName());
                i.putExtra(getString(R.string.countdown_option_key), captureSettings.getCountdownOption());
                i.putExtra(getString(R.string.pref_file_path_key), captureSettings.getFilePath());
                i.putExtra(getString(R.string.pref_file_type_key), "PNG");
                i.setAction("initService");
                getActivity().startService(i);
                if (overlaySwitch.isChecked())
                    showTouchHint();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Runs the first-run tutorial over the four switches and the capture button, only while the
     * shown flag is false. The flag is set before the sequence starts.
     */
    public void showTutorial() {
        Log.d("ICT_FragmentMenuOption", "showTutorial: " + captureSettings.isTutorialShown());
        if (!captureSettings.isTutorialShown()) {
            Log.d("ICT_FragmentMenuOption", "showTutorial: show");
            captureSettings.setTutorialShown(true);
            TutorialConfig tutorialConfig = new TutorialConfig();
            tutorialConfig.setDelay(500L);
            TutorialSequence tutorialSequence = new TutorialSequence(getActivity(), sequenceId);
            tutorialSequence.setConfig(tutorialConfig);
            tutorialSequence.addSequenceItem(notificationSwitch, "Enable it for capture screen by pressing notification", "GOT IT");
            tutorialSequence.addSequenceItem(overlaySwitch, "Enable it for create overlay icon and capture from that", "GOT IT");
            tutorialSequence.addSequenceItem(cameraButtonSwitch, "Enable it if you have camera button for capture screen by pressing camera button", "GOT IT");
            tutorialSequence.addSequenceItem(shakeSwitch, "Enable it for capture screen by shaking your phone", "GOT IT");
            tutorialSequence.addSequenceItem(captureButton, "Press it for starting capture your screen", "GOT IT");
            tutorialSequence.start();

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateService();
    }

    @Override
    public void onClick(View v) {
        // Clicks can arrive after the fragment is detached. Without an activity none of the cases
        // below can run.
        if (getActivity() == null) return;

        switch (v.getId()) {
            case R.id.vLayoutCameraButton:
                cameraButtonSwitch.setChecked(!cameraButtonSwitch.isChecked());
                break;
            case R.id.vLayoutNotification:
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
                break;
            case R.id.vLayoutOverlay:
                overlaySwitch.setChecked(!overlaySwitch.isChecked());
                break;
            case R.id.vLayoutShakePhone:
                // Missing overlay permission is only reported to analytics here, and the toggle
                // still goes ahead.
                if (!OverlayPermissionChecker.isGranted(getActivity().getApplicationContext())) {
                    AnalyticsTracker.getInstance().track(getActivity(), getString(R.string.permission_category), 0);
                }
                shakeSwitch.setChecked(!shakeSwitch.isChecked());
                break;
            case R.id.etBtCapture:
                // The button toggles. A running service is stopped, the pressed flag is cleared
                // and the icon is reset. Otherwise capture is started through the permission flow.
                if (isServiceRunning(ServiceCapture.class)) {
                    captureSettings.setCaptureBtPressed(false);

                    getActivity().stopService(new Intent(getActivity(), ServiceCapture.class));

                    captureButton.setBackgroundResource(R.drawable.capture_icon_2);
                } else {
                    // With no trigger on, a toast is shown instead of starting. Any previous toast
                    // is cancelled first so repeated taps don't stack messages.
                    if (!hasAnySwitchChecked()) {
                        if (toast != null) {
                            toast.cancel();
                            toast = null;
                        }
                        toast = Toast.makeText(getActivity(), "Nothing has been selected", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!((ActivityMain) getActivity()).hasStoragePermission()) {
                            ((ActivityMain) getActivity()).requestStoragePermission();
                            break;
                        }
                        ((ActivityMain) getActivity()).permissionManager.request(getActivity(), ((ActivityMain) getActivity()).requestCode);

                        ((ActivityMain) getActivity()).permissionManager.setCallback(
                                permissionListener != null ?
                                        permissionListener :
                                        (permissionListener = new PermissionResultListener(this)));
                    } else {
                        ((ActivityMain) getActivity()).permissionManager.request(getActivity(), ((ActivityMain) getActivity()).requestCode);

                        ((ActivityMain) getActivity()).permissionManager.setCallback(
                                permissionListener != null ?
                                        permissionListener :
                                        (permissionListener = new PermissionResultListener(this)));
                    }
                }
                break;
        }
    }
}
