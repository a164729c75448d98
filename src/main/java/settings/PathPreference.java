package settings;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

// SKELETON: filled by the settings work.
public class PathPreference extends EditTextPreference {
    public PathPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
