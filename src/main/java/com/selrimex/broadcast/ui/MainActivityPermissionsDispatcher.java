/*
 * Runs MainActivity.showCamera only once the READ_PHONE_STATE runtime permission is granted.
 * showCameraWithPermissionCheck calls the action at once if the permission is held. Otherwise it
 * either hands the activity a request object for its rationale UI or asks the system directly. The
 * activity must forward the system result to onRequestPermissionsResult, which calls the action on
 * grant and showDeniedForCamera on denial. Every path uses the same request code and permission
 * array, so the result can be matched to the request.
 */
package com.selrimex.broadcast.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {

    /**
     * Request code shared by both request paths and matched in onRequestPermissionsResult; a
     * result carrying any other code falls to the default branch and is ignored.
     */
    private static final int REQUEST_SHOWCAMERA = 0;
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.READ_PHONE_STATE"};


    private MainActivityPermissionsDispatcher() {
    }

    static void showCameraWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            // When a rationale is due, no system request is made yet; it happens only if the
            // activity calls proceed on the object it receives.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleForCamera(new MainActivityShowCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            default:
                break;
        }
    }

    private static final class MainActivityShowCameraPermissionRequest implements PermissionRequest{
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; if the
         * activity has been collected, proceed and cancel return without doing anything.
         */
        private final WeakReference<MainActivity> weakTarget;
        private MainActivityShowCameraPermissionRequest(MainActivity target){
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if(target == null) return;
            ActivityCompat.requestPermissions(target,PERMISSION_SHOWCAMERA,REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if(target == null) return;
            target.showDeniedForCamera();
        }
    }
}
