/*
 * Builds one TextView per font asset path, each showing "Abc" in that font, and frames it through
 * ItemAdapter.mark.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A sample of each font asset set in its own typeface; the one at selectedPosition is marked. */
public class FontAdapter extends ItemAdapter {
    public static int selectedPosition;
    private final String[] items;

    public FontAdapter(Context context, String[] items) {
        super(context, items.length);
        this.items = items;
    }

    @Override
    int selected() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(this.context);
        // Each call loads the typeface from assets anew, since no view or typeface is kept between
        // calls.
        view.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.items[position]));
        view.setText("Abc");
        view.setTextSize(20);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        // The width wraps the sample, because the same text takes a different width in each font.
        return mark(view, position, false);
    }
}
