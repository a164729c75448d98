package adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** Swatches of the text colours; the one at selectedPosition is marked. */
public class TextColorAdapter extends BaseAdapter {
    public static int selectedPosition;
    private final Context context;
    private final int[] items;

    public TextColorAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(this.context);
        view.setImageDrawable(new ColorDrawable(this.items[position]));
        return ItemMark.apply(view, position == selectedPosition, true);
    }
}
