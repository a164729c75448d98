/*
 * Adds nothing to ImageStickerView, so rendered text moves, scales and turns like an image.
 */
package sticker;

import android.content.Context;

/** A sticker of rendered text: AddTextActivity hands text over as a bitmap, so it behaves as an image sticker. */
public class TextStickerView extends ImageStickerView {
    public TextStickerView(Context context) {
        super(context);
    }
}
