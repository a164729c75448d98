/*
 * Drives the colour preference on the main screen's settings fragment. It opens the fragment from
 * the settings button and checks that the swatch in the list's last row shows the first palette
 * colour. It then picks the third palette entry in the dialog, and expects both the stored
 * preference and a freshly built swatch to show that colour.
 */
package com.dalnenex.screenshotcapture.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ColorPreferenceTest {
    @Test
    public void pickedColourIsStoredAndShown() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.fab_setting).performClick();
        // Runs the pending fragment transaction so that the fragment and its list exist before
        // they are looked up.
        ShadowLooper.idleMainLooper();
        ListView list = activity.getFragmentManager().findFragmentByTag("FragmentSetting")
                .getView().findViewById(android.R.id.list);
        // The colour preference is taken to be the last row of the list.
        int row = list.getCount() - 1;
        int[] palette = activity.getResources().getIntArray(R.array.palette_color_array);
        assertEquals(palette[0], swatch(list, row));

        list.performItemClick(null, row, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        // 0 is only the fallback, so this fails if nothing was stored.
        assertEquals(palette[2], PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt(activity.getString(R.string.notification_color_key), 0));
        assertEquals(palette[2], swatch(list, row));
    }

    private static int swatch(ListView list, int row) {
        // Builds a new row view from the adapter, so the swatch reflects the current preference
        // rather than an old view.
        View view = list.getAdapter().getView(row, null, list);
        return ((ColorDrawable) view.findViewById(R.id.settings_swatch).getBackground()).getColor();
    }
}
