package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A sample of each font asset set in its own typeface; the one at selectedPosition is marked. */
public class FontAdapter extends BaseAdapter {
    public static int selectedPosition;
    private final Context context;
    private final String[] items;

    public FontAdapter(Context context, String[] items) {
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
        TextView view = new TextView(this.context);
        view.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.items[position]));
        view.setText("Abc");
        view.setTextSize(20);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return ItemMark.apply(view, position == selectedPosition, false);
    }
}
