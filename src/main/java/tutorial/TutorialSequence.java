/*
 * Collects tips as parallel lists of target, text and button label, then shows them as a chain of
 * dialogs. start posts the first tip after the configured delay, and each dialog's dismissal shows
 * the next index. A preferences flag keyed by the sequence id makes the chain run only once while
 * that flag is kept.
 */
package tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips shown one at a time after the config's delay, each in a small dialog just under the view it
 * points at; its dismiss button shows the next. A sequence id is shown once: the default shared
 * preferences keep the ids already shown.
 */
public class TutorialSequence {
    private final Activity activity;
    private final String sequenceId;
    /**
     * addSequenceItem fills the three lists together, so one index names one tip across all of
     * them.
     */
    private final List<View> targets = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();
    private final List<String> dismissTexts = new ArrayList<>();
    private TutorialConfig config = new TutorialConfig();

    public TutorialSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(TutorialConfig config) {
        this.config = config;
    }

    public void addSequenceItem(View target, String content, String dismissText) {
        this.targets.add(target);
        this.contents.add(content);
        this.dismissTexts.add(dismissText);
    }

    /**
     * Does nothing for an id shown before; otherwise marks it shown when the first item appears.
     */
    public void start() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        String key = "tutorial_sequence_" + this.sequenceId;
        // An id already marked returns here, before anything is scheduled.
        if (preferences.getBoolean(key, false)) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The flag is checked again after the delay, because the activity may finish, or
            // another sequence with the same id may run, in the meantime.
            if (this.activity.isFinishing() || preferences.getBoolean(key, false)) return;
            // The flag is set when the first tip shows, not at start. A sequence skipped because
            // the activity was finishing can therefore run next time.
            preferences.edit().putBoolean(key, true).apply();
            show(0);
        }, this.config.delay);
    }

    private void show(int index) {
        // The chain ends past the last item, or once the activity is finishing.
        if (index >= this.targets.size() || this.activity.isFinishing()) return;
        View target = this.targets.get(index);
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 16);
        TextView text = new TextView(this.activity);
        text.setText(this.contents.get(index));
        Button button = new Button(this.activity);
        button.setText(this.dismissTexts.get(index));
        // The button only dismisses the dialog, and the dismiss listener does the advancing. Back
        // and outside taps therefore move on too.
        button.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(button);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> show(index + 1));
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The window is anchored top-left and offset to the target's screen position plus the
        // target's height, which puts the dialog just below the target. The attributes are changed
        // in place before show.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1] + target.getHeight();
        dialog.show();
    }
}
