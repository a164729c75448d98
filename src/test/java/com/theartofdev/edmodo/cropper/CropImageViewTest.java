package com.theartofdev.edmodo.cropper;

import static org.junit.Assert.*;

import android.graphics.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {
    @Test
    public void dragsKeepTheRectangleOnTheImage() {
        CropImageView v = new CropImageView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        image.setPixel(99, 0, Color.BLUE);
        v.setImageBitmap(image);
        v.pick(95, 45, 10);
        v.drag(-70, -30);
        v.pick(15, 10, 5);
        v.drag(500, -9);
        assertEquals(new RectF(70, 0, 100, 20), v.crop);
        v.pick(70, 20, 10);
        v.drag(200, 99);
        assertEquals(new RectF(99, 0, 100, 50), v.crop);
        assertEquals(Color.BLUE, v.getCroppedImage().getPixel(0, 0));
    }
}
