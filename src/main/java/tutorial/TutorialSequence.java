package tutorial;

import android.app.Activity;
import android.view.View;

// SKELETON: filled by the main-screen work.
public class TutorialSequence {
    public TutorialSequence(Activity activity, String sequenceId) {
    }

    public void setConfig(TutorialConfig config) {
    }

    public void addSequenceItem(View target, String content, String dismissText) {
    }

    public void start() {
    }
}
