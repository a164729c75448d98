/*
 * Main screen that hosts a fragment container, a floating action menu and the storage-permission
 * flow. onCreate binds the toolbar and menu, shows the main menu fragment and posts
 * onSplashClosed, which either shows the menu tutorial or requests storage permission. Menu taps
 * go through onClick to onMenuItemClicked, which switches fragments with showFragment, shares the
 * app link or opens a dialog. currentFragment records the last fragment shown and is read by the
 * permission result, onResume and ImageUpdateReceiver. The image receiver is registered in onStart
 * and unregistered in onStop.
 */
package com.dalnenex.screenshotcapture.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.SplashExit.activities.MyCreationActivity;
import com.dalnenex.screenshotcapture.customview.OptionsDialog;
import com.dalnenex.screenshotcapture.service.ServiceCapture;
import com.github.clans.fab.FloatingActionMenu;

import java.util.Iterator;

import callback.BackPressListener;
import app.options.MenuOptionFragment;
import app.options.SettingsPreferenceFragment;
import helper.PermissionFlow;

public class ActivityMain
        extends BaseActivity
        implements View.OnClickListener, BackPressListener {
    /**
     * onActivityResult compares incoming results against this code; results with other codes go
     * only to super.
     */
    public int requestCode = 1;
    /**
     * Set in onCreate from PermissionFlow.getInstance(); onActivityResult hands matching results
     * to it, so it must be set before any result arrives.
     */
    public PermissionFlow permissionManager;
    /**
     * Starts at FRAGMENT_MAIN. showFragment updates it only when its switch breaks, and the
     * FRAGMENT_IMAGE case always returns first, so FRAGMENT_IMAGE is never stored here.
     */
    FragmentType currentFragment = FragmentType.FRAGMENT_MAIN;
    public String pendingAction = "";
    private Toolbar toolbar;
    private FloatingActionMenu fabMenu;
    private MenuOptionFragment menuFragment;
    private SettingsPreferenceFragment settingFragment;
    private BroadcastReceiver imageReceiver;

    /**
     * Sends a broadcast with action "activityloaded" on every onResume.
     */
    private void broadcastActivityLoaded() {
        Intent intent = new Intent();
        intent.setAction("activityloaded");
        sendBroadcast(intent);

    }

    /**
     * The receiver is created once and later calls keep the same instance, so onStart and onStop
     * register and unregister the same object.
     */
    private void initImageReceiver() {
        if (imageReceiver == null) {
            imageReceiver = new ImageUpdateReceiver(this);
        }
    }

    private void bindToolbar() {
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Wires the five menu buttons to this activity's onClick and shows the main menu fragment as
     * the first content; a touch outside the open menu closes it.
     */
    private void setupFabMenu() {
        fabMenu = findViewById(R.id.fab);
        findViewById(R.id.fab_image).setOnClickListener(this);
        findViewById(R.id.fab_pin).setOnClickListener(this);
        findViewById(R.id.fab_feedback).setOnClickListener(this);
        findViewById(R.id.fab_share).setOnClickListener(this);
        findViewById(R.id.fab_setting).setOnClickListener(this);
        showFragment(FragmentType.FRAGMENT_MAIN);
        fabMenu.setClosedOnTouchOutside(true);
    }

    /**
     * Shares a plain-text Play Store link built from the package name; for example, package
     * "com.example" gives "...details?id=com.example". Nothing happens when no app can take the
     * share intent.
     */
    private void shareApp() {
        String appPackageName = getPackageName();
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
        builder.setType("text/plain");
        builder.setText("https://play.google.com/store/apps/details?id=" + appPackageName);
        final Intent shareIntent = builder.getIntent();

        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    /**
     * FRAGMENT_MAIN and FRAGMENT_SETTING each build a new fragment and replace the container.
     * FRAGMENT_IMAGE shows no fragment: with storage permission it opens MyCreationActivity,
     * otherwise it requests permission, and both paths return before currentFragment changes.
     */
    public void showFragment(FragmentType fragmentType) {
        switch (fragmentType) {
            case FRAGMENT_SETTING:
                if (settingFragment != null)
                    settingFragment = null;
                settingFragment = new SettingsPreferenceFragment();
                replaceFragment(R.id.layout_fragment_container, settingFragment, "FragmentSetting");
                // The settings case also sets the toolbar's navigation icon and title and installs
                // the toolbar as the action bar, so its navigation button reaches
                // onOptionsItemSelected.
                toolbar.setNavigationIcon(2131230867);
                toolbar.setTitle(getString(2131755039));
                setSupportActionBar(toolbar);
                break;
            case FRAGMENT_IMAGE:
                if (hasStoragePermission()) {
                    startActivity(new Intent(this, MyCreationActivity.class));
                    // Finishing here means back from MyCreationActivity does not return to this
                    // screen.
                    finish();
                    return;
                }
                requestStoragePermission();
                return;
            case FRAGMENT_MAIN:
                if (menuFragment != null) {
                    menuFragment = null;
                }
                menuFragment = new MenuOptionFragment();
                replaceFragment(R.id.layout_fragment_container, menuFragment, "FragmentMenuOption");
                break;
        }
        currentFragment = fragmentType;
    }

    /**
     * Matches by fully qualified class name. Integer.MAX_VALUE puts no cap on the
     * number of services returned. The result is false when ActivityManager is unavailable.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            Iterator<ActivityManager.RunningServiceInfo> iterator = manager.getRunningServices(Integer.MAX_VALUE).iterator();
            while (iterator.hasNext())
                if (serviceClass.getName().equals(iterator.next().service.getClassName())) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Ids that match no case fall through the switch. The menu is closed in every case, and the
     * method always returns true.
     */
    public boolean onMenuItemClicked(int viewId) {
        switch (viewId) {
            case R.id.fab_share:
                shareApp();
                break;
            case R.id.fab_setting:
                showFragment(FragmentType.FRAGMENT_SETTING);
                break;
            case R.id.fab_pin:
                try {
                    new OptionsDialog().create(this).show();
                } catch (Exception e) {
                    Log.d("ActivityMain", "Error: " + e.getMessage());
                }
                break;
            case R.id.fab_image:
                showFragment(FragmentType.FRAGMENT_IMAGE);
                break;
        }
        fabMenu.close(true);
        return true;
    }

    /**
     * BackPressListener callback; it goes to onBackPressed, which finishes the activity.
     */
    public void onBackRequested() {
        onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            permissionManager.handleResult(resultCode, data);
        }
    }

    /**
     * Finishes the activity directly and does not call super.
     */
    public void onBackPressed() {
        finish();
    }

    public void onClick(View view) {
        onMenuItemClicked(view.getId());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        bindToolbar();
        setupFabMenu();

        permissionManager = PermissionFlow.getInstance();

        initImageReceiver();
        // Posting to the decor view runs onSplashClosed on the main thread after onCreate returns,
        // once the fragment transaction has been queued.
        getWindow().getDecorView().post(this::onSplashClosed);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // onBackPressed runs only for the item whose id is 16908332; super is called for every
        // item.
        if ((menuItem != null) && (menuItem.getItemId() == 16908332))
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 786 is the code used by requestStoragePermission. The tutorial is shown whether or not
        // the permission was granted, as long as the main menu fragment is current.
        if (requestCode == 786) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d("Permission", "granted");
            }
            if ((currentFragment == FragmentType.FRAGMENT_MAIN) && (menuFragment != null)) {
                menuFragment.showTutorial();
            }
        }
    }

    public void onResume() {
        super.onResume();
        isFinishing();
        broadcastActivityLoaded();
        // Nothing below runs unless ServiceCapture is in the running-services list; in that case a
        // "gallery" extra of true on the launching intent opens the image screen.
        if (!isServiceRunning(ServiceCapture.class))
            return;
        if ((getIntent() != null)
                && (getIntent().getBooleanExtra("gallery", false)) &&
                (currentFragment != FragmentType.FRAGMENT_IMAGE)) {
            showFragment(FragmentType.FRAGMENT_IMAGE);
        }
    }

    public void onStart() {
        super.onStart();
        if (imageReceiver != null) {
            // The receiver is registered in each onStart and removed in onStop, so it gets
            // "actionUpdateListImage" broadcasts only between those calls.
            registerReceiver(imageReceiver, new IntentFilter("actionUpdateListImage"));
        }
    }

    public void onStop() {
        super.onStop();
        // Exceptions from unregistering, such as for a receiver that was never registered, are
        // printed and ignored.
        try {
            if (imageReceiver != null) {
                unregisterReceiver(imageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both read and write must be granted. Below API 23 permissions are granted at install, so the
     * result is true.
     */
    @SuppressLint({"WrongConstant"})
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            int read = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            return (write == PackageManager.PERMISSION_GRANTED) && (read == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * Runs once after onCreate. With permission granted it shows the tutorial if the main menu
     * fragment is current; otherwise it requests storage permission, and
     * onRequestPermissionsResult shows the tutorial later.
     */
    public void onSplashClosed() {
        if (hasStoragePermission()) {
            Log.d("ICT_ActivityMain", "onCloseSplashScreen: allowed permission");
            if ((currentFragment == FragmentType.FRAGMENT_MAIN) && (menuFragment != null)) {
                Log.d("ICT_ActivityMain", "onCloseSplashScreen: show tutorial");
                menuFragment.showTutorial();
            }
            return;
        }
        requestStoragePermission();
    }

    /**
     * On API 23 and above it requests WRITE_EXTERNAL_STORAGE with code 786, which
     * onRequestPermissionsResult handles; below that it only logs "granted", because permissions
     * there are granted at install.
     */
    public void requestStoragePermission() {
        String state;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityMain.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
            state = "not granted";
        } else {
            state = "granted";
        }

        Log.d("Permission", state);
    }

    /**
     * Screens that showFragment can switch to; only MAIN and SETTING are ever stored in
     * currentFragment.
     */
    enum FragmentType {
        FRAGMENT_MAIN, FRAGMENT_IMAGE, FRAGMENT_SETTING;
    }
}
