/*
 * Handles OK on the overlay-permission dialog. On Android M and later it opens the system screen
 * where this package can be allowed to draw over other apps. The dialog is then dismissed on every
 * version, and below M nothing is opened.
 */
package app.options;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

class OverlayPermissionDialogListener implements DialogInterface.OnClickListener {
    private final MenuOptionFragment fragment;

    OverlayPermissionDialogListener(MenuOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + fragment.getActivity().getPackageName()));
            fragment.startActivity(intent);
        }
        if (fragment.overlayDialog != null) {
            fragment.overlayDialog.dismiss();
        }
    }
}
