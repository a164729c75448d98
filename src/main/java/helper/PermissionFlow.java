package helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;

import com.dalnenex.screenshotcapture.service.ServiceCapture;

/**
 * The screen-capture consent and the capture itself. A granted consent is kept here for the
 * service's captures.
 */
// startCapture: SKELETON, filled by the capture-service work.
public class PermissionFlow {
    private static PermissionFlow instance;
    private PermissionCallback callback;
    int resultCode;
    Intent resultData;

    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    public interface CaptureCallbackListener {
        void onBitmapCaptured(Bitmap bitmap);

        void onCaptureFinished();

        void onPermissionRequired();

        void onCaptureFailed();
    }

    public static PermissionFlow getInstance() {
        if (instance == null) {
            instance = new PermissionFlow();
        }
        return instance;
    }

    /**
     * Opens the system's screen-capture consent; its answer comes back to the activity under
     * requestCode, which hands it to handleResult.
     */
    public void request(Activity activity, int requestCode) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), requestCode);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void handleResult(int resultCode, Intent data) {
        boolean granted = resultCode == Activity.RESULT_OK && data != null;
        if (granted) {
            this.resultCode = resultCode;
            this.resultData = data;
        }
        if (callback != null) {
            callback.onPermissionResult(granted);
        }
    }

    public void startCapture(ServiceCapture service, int resultCode, Intent resultData, Handler handler) {
    }
}
