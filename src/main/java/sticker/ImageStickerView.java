package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: filled by the editor work.
public class ImageStickerView extends View {
    public interface StickerListener {
        void onStickerRemoved();

        void onStickerRaised(ImageStickerView sticker);

        void onStickerSelected(ImageStickerView sticker);
    }

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(StickerListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }
}
