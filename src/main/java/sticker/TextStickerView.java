package sticker;

import android.content.Context;
import android.view.View;

// SKELETON: filled by the editor work.
public class TextStickerView extends View {
    public TextStickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
    }
}
