package adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenex.screenshotcapture.R;

/** Sizes an item view of the add-text lists and frames it, in the mark colour when it is picked. */
final class ItemMark {
    static View apply(View view, boolean picked, boolean fixedWidth) {
        Resources res = view.getResources();
        int pad = res.getDimensionPixelSize(R.dimen.addtext_item_pad);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(res.getColor(picked ? R.color.addtext_mark : R.color.addtext_frame));
        int width = fixedWidth ? res.getDimensionPixelSize(R.dimen.addtext_item) : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
