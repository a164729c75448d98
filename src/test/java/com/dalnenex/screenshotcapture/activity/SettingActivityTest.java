/*
 * Checks one full run of SettingActivity under Robolectric. A theme stored in the default
 * preferences before setup must decide the colours the screen is built with. The settings fragment
 * in R.id.container must offer the theme and file-name preferences, and it must be registered as a
 * preference listener only while the activity is resumed. The test then checks that the back image
 * finishes the screen and that the toolbar's home item is handled with ActivityMain as parent.
 */
package com.dalnenex.screenshotcapture.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.dalnenex.screenshotcapture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void opensThemedScreenListensWhileResumedAndGoesBack() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.get());
        // controller.get() returns an activity that is not yet created, which is enough to reach
        // the preferences and strings; the value is written before setup() so it is in place when
        // the activity is created.
        prefs.edit().putString(controller.get().getString(R.string.theme_key), "hint").commit();
        SettingActivity activity = controller.setup().get();
        SettingActivity.SettingsFragment fragment = (SettingActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(fragment.findPreference(activity.getString(R.string.theme_key)));
        assertNotNull(fragment.findPreference(activity.getString(R.string.pref_file_name_key)));
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // colorPrimary resolved through the activity's theme must equal hintThemePrimary, which
        // shows that the stored "hint" theme was applied.
        assertEquals(activity.getColor(R.color.hintThemePrimary), primary.data);

        // The registered listeners are read by reflection from the field mListeners; the same map
        // is checked again after pause, so it reflects the later change.
        Map<?, ?> listeners = ReflectionHelpers.getField(prefs, "mListeners");
        assertTrue(listeners.containsKey(fragment));
        // Pausing must unregister the fragment, so registration follows the resumed state rather
        // than creation.
        controller.pause();
        assertFalse(listeners.containsKey(fragment));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // A fresh activity is used because the first one is already finishing.
        SettingActivity up = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Robolectric does not run the system's navigate-up; the arrow is handled and goes to ActivityMain.
        assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
        assertEquals(ActivityMain.class.getName(), up.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
