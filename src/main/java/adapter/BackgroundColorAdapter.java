/*
 * Reuses TextColorAdapter's swatches but marks from its own selectedPosition, so the text and
 * background choices stay apart.
 */
package adapter;

import android.content.Context;

/** Swatches of the title's background colours; the one at selectedPosition is marked. */
public class BackgroundColorAdapter extends TextColorAdapter {
    public static int selectedPosition;

    public BackgroundColorAdapter(Context context, int[] items) {
        super(context, items);
    }

    @Override
    int selected() {
        return selectedPosition;
    }
}
