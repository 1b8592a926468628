/*
 * Runtime permission requests for screens that extend it. requestEach narrows the asked set to the
 * permissions not yet held. It then either answers at once or asks the system for the rest,
 * keeping the listener until onRequestPermissionsResult arrives. The result handler folds the
 * per-permission answers into one Permission, offers the settings snackbar on a denial, then calls
 * the kept listener once.
 */
package com.elbetor.geek.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.payment.PaymentActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * A screen that asks for runtime permissions. requestEach answers once for the whole set: granted
 * when every permission is held, denied otherwise. A denial is also shown on getLayoutRootView()
 * with a way to the app's settings.
 */
public abstract class AbstractPermissionActivity extends PaymentActivity {

    private static final int REQUEST_PERMISSIONS = 2010;

    private PermissionListener mPermissionListener;

    /** The view the permission snackbar is shown on. */
    public abstract View getLayoutRootView();

    /**
     * When every permission is already held, the listener is called synchronously, nothing is
     * stored and no dialog appears; only the missing ones go to the system. A second call made
     * before the answer replaces the stored listener.
     */
    public void requestEach(ArrayList<String> permissions, PermissionListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionResult(new Permission(true));
            return;
        }
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no listener waiting, pass through untouched.
        if (requestCode != REQUEST_PERMISSIONS || mPermissionListener == null) return;
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // one refusal makes the whole set denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        // The listener is taken and cleared before it is called, so a listener that calls
        // requestEach again keeps its new registration.
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        if (!granted) {
            Snackbar.make(getLayoutRootView(), R.string.base_permission_denied, Snackbar.LENGTH_LONG)
                    .setAction(R.string.base_settings, v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null))))
                    .show();
        }
        listener.onPermissionResult(new Permission(granted));
    }

    public interface PermissionListener {
        void onPermissionResult(Permission permission);
    }

    /** The answer to one requestEach call. */
    public static class Permission {
        public final boolean isPermissionGranted;
        public final boolean isPermissionDenied;

        Permission(boolean granted) {
            isPermissionGranted = granted;
            isPermissionDenied = !granted;
        }
    }
}
