/*
 * Turns each colour int into a ColorDrawable swatch in a fixed-width frame, marking the one whose
 * position equals selectedPosition.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Swatches of the text colours; the one at selectedPosition is marked. */
public class TextColorAdapter extends ItemAdapter {
    /**
     * Static, so the chosen colour outlives the adapter; BackgroundColorAdapter declares its own
     * field rather than sharing this one.
     */
    public static int selectedPosition;
    private final int[] items;

    public TextColorAdapter(Context context, int[] items) {
        super(context, items.length);
        this.items = items;
    }

    @Override
    int selected() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(this.context);
        view.setImageDrawable(new ColorDrawable(this.items[position]));
        return mark(view, position, true);
    }
}
