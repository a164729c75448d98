package helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dalnenex.screenshotcapture.service.ServiceCapture;

// SKELETON: filled by the capture-service work.
public class PermissionFlow {
    private static PermissionFlow instance;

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

    public void request(Activity activity, int requestCode) {
    }

    public void setCallback(PermissionCallback callback) {
    }

    public void handleResult(int resultCode, Intent data) {
    }

    public void startCapture(ServiceCapture service, int resultCode, Intent resultData, Handler handler) {
    }
}
