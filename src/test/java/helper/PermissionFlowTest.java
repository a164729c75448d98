/*
 * Tests two parts of PermissionFlow: saving a captured frame, and turning a raw RGBA buffer with
 * row padding into a Bitmap. The save test starts ServiceCapture with the "millis" pattern and a
 * shots folder. It expects the bitmap to be kept in ServiceCapture.capturedBitmap and written as a
 * 13-digit .png file. It also expects MainActivity to start with new_picture set, an
 * actionUpdateListImage broadcast to be sent, and one window view to stay shown until an
 * "activityloaded" broadcast removes it.
 */
package helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.WindowManager;

import com.dalnenex.screenshotcapture.MainActivity;
import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.service.ServiceCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void capturedFrameIsSavedShownAndOpened() throws Exception {
        // Clears the static preview so that a view left by another test cannot affect the window
        // count.
        ReflectionHelpers.setStaticField(ServiceCapture.class, "preview", null);
        File folder = new File(app.getFilesDir(), "shots");
        Intent start = new Intent(app, ServiceCapture.class).setAction("initService")
                .putExtra(app.getString(R.string.pref_file_name_key), "millis")
                .putExtra(app.getString(R.string.pref_file_path_key), folder.getPath());
        ServiceCapture service = Robolectric.buildService(ServiceCapture.class, start).create().startCommand(0, 1).get();
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        PermissionFlow.getInstance().saveCapture(service, bitmap);
        assertSame(bitmap, ServiceCapture.capturedBitmap);
        assertTrue(folder.listFiles()[0].getName().matches("\\d{13}\\.png"));
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("new_picture", false));
        assertEquals("actionUpdateListImage", shadowOf(app).getBroadcastIntents().get(0).getAction());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertEquals(1, windows.getViews().size());
        app.sendBroadcast(new Intent("activityloaded"));
        // The broadcast is delivered only when the main looper runs, so the view stays until this
        // idle.
        ShadowLooper.idleMainLooper();
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void toBitmapSkipsRowPadding() {
        // Row 0 is a red pixel, a green pixel and four padding bytes of 9 (12 bytes). Row 1 holds
        // (1,2,3) and (7,8,9) and ends without padding, so the buffer is 20 bytes rather than 24.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{-1, 0, 0, -1, 0, -1, 0, -1, 9, 9, 9, 9, 1, 2, 3, -1, 7, 8, 9, -1});
        Bitmap bitmap = PermissionFlow.toBitmap(buffer, 4, 12, 2, 2);
        // Pixel (0,1) must come from byte 12 rather than byte 8, which proves that the four
        // padding bytes of row 0 were skipped.
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        assertEquals(Color.rgb(1, 2, 3), bitmap.getPixel(0, 1));
        assertEquals(Color.rgb(7, 8, 9), bitmap.getPixel(1, 1));
    }
}
