/*
 * Shows each pattern drawable, given by resource id, in an ImageView framed by ItemAdapter.mark at
 * the fixed item width.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Tiles of the text patterns, one drawable each; the one at selectedPosition is marked. */
public class ShaderAdapter extends ItemAdapter {
    public static int selectedPosition;
    private final int[] items;

    public ShaderAdapter(Context context, int[] items) {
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
        view.setImageResource(this.items[position]);
        // A fixed width keeps the pattern tiles the same size whatever each drawable's own size.
        return mark(view, position, true);
    }
}
