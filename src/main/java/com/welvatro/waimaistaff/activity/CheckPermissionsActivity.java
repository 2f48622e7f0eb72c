package com.welvatro.waimaistaff.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks, when it comes to the front, for the dangerous permissions the app uses and lacks: location for
 * the position service, phone calls from the order screens, camera and storage for pictures.
 */
public class CheckPermissionsActivity extends BaseActivity {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Cleared once the user has answered, so a refusal is not asked again on every resume. */
    private boolean needCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume until the user has answered once, so a screen that returns to
        // the front asks again only if no answer came.
        if (needCheck) {
            List<String> missing = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // Only the lacking permissions are requested; with all granted no dialog appears and
            // needCheck stays set.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer, grant or refusal, clears the flag for this instance; a new instance of the
        // screen asks again.
        needCheck = false;
    }
}
