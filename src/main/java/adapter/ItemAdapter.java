/*
 * Holds the item count and context for its subclasses, which build each item view in getView and
 * pass it to mark; mark compares the position with the subclass's selected() to pick the frame
 * colour.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalnenex.screenshotcapture.R;

/**
 * The add-text lists' adapters: one item per entry, each framed, in the mark colour when it is
 * the selected one.
 */
abstract class ItemAdapter extends BaseAdapter {
    final Context context;
    private final int count;

    ItemAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /** The position that this adapter's static selectedPosition holds. */
    abstract int selected();

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // Items are addressed only by position, so the item and its id are both the position
        // itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Sizes the item view and frames it. */
    View mark(View view, int position, boolean fixedWidth) {
        Resources res = view.getResources();
        int pad = res.getDimensionPixelSize(R.dimen.addtext_item_pad);
        view.setPadding(pad, pad, pad, pad);
        // The padding lets the background show as a border round the content; with
        // selectedPosition at its default 0, the first item is the marked one.
        view.setBackgroundColor(res.getColor(position == selected() ? R.color.addtext_mark : R.color.addtext_frame));
        int width = fixedWidth ? res.getDimensionPixelSize(R.dimen.addtext_item) : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
