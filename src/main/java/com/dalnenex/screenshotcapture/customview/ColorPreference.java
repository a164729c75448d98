package com.dalnenex.screenshotcapture.customview;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

// SKELETON: filled by the settings work.
public class ColorPreference extends Preference {
    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
