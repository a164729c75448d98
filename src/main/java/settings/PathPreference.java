/*
 * Edits the capture folder as a text preference. On construction it reads the stored or default
 * path through CaptureSettings and uses it as both the default value and the first summary.
 */
package settings;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

import helper.CaptureSettings;

/**
 * The capture folder, typed as a path and stored as a string. The summary starts at the stored
 * path, or the default folder, and the dialog opens on it.
 */
public class PathPreference extends EditTextPreference {
    public PathPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        String path = new CaptureSettings(context).getFilePath();
        setDefaultValue(path);
        setSummary(path);
    }
}
