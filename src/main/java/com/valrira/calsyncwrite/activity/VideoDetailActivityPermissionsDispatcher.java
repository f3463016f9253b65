/*
 * Runs the activity's download handler only once write-storage permission is held. If the
 * permission is already granted, the handler runs at once. Otherwise the call's arguments are kept
 * in one static pending request and the system prompt is shown, either directly or after the
 * activity's rationale calls proceed. The activity must forward its permission results to
 * onRequestPermissionsResult, which runs or drops the pending request and then clears it.
 */
package com.valrira.calsyncwrite.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Runs VideoDetailActivity.handleDownloadRequest once the storage permission is granted, in the
 * way a generated PermissionsDispatcher does.
 */
final class VideoDetailActivityPermissionsDispatcher {
    /**
     * Any other request code is ignored by onRequestPermissionsResult, so the activity's other
     * permission requests need different codes.
     */
    private static final int REQUEST_HANDLEDOWNLOADREQUEST = 0;

    /**
     * Holds one permission, and only index 0 is ever checked.
     */
    private static final String[] PERMISSION_HANDLEDOWNLOADREQUEST = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One slot for the whole process: a second request before the result arrives replaces the
     * first, so only the latest arguments run.
     */
    private static HandleDownloadRequestPermissionRequest PENDING_HANDLEDOWNLOADREQUEST;

    private VideoDetailActivityPermissionsDispatcher() {
    }

    static void handleDownloadRequestWithPermissionCheck(VideoDetailActivity target, int position, boolean isDownloadAll, boolean isForComment) {
        // Already granted: the handler runs immediately, with no prompt and nothing stored.
        if (ContextCompat.checkSelfPermission(target, PERMISSION_HANDLEDOWNLOADREQUEST[0]) == PackageManager.PERMISSION_GRANTED) {
            target.handleDownloadRequest(position, isDownloadAll, isForComment);
        } else {
            // Stored before prompting because the result comes back later through a separate
            // callback.
            PENDING_HANDLEDOWNLOADREQUEST = new HandleDownloadRequestPermissionRequest(target, position, isDownloadAll, isForComment);
            // After an earlier refusal the activity explains first. Its dialog calls proceed to
            // ask again or cancel, which does nothing here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, PERMISSION_HANDLEDOWNLOADREQUEST[0])) {
                target.showWriteStorageRationale(PENDING_HANDLEDOWNLOADREQUEST);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_HANDLEDOWNLOADREQUEST, REQUEST_HANDLEDOWNLOADREQUEST);
            }
        }
    }

    /**
     * Granted runs the pending request; refused with "don't ask again" shows the settings dialog.
     */
    static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_HANDLEDOWNLOADREQUEST) return;
        // An empty result array takes the refusal path, the same as an explicit denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (PENDING_HANDLEDOWNLOADREQUEST != null) {
                PENDING_HANDLEDOWNLOADREQUEST.grant();
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(target, PERMISSION_HANDLEDOWNLOADREQUEST[0])) {
            target.showStoragePermissionDeniedDialog();
        }
        // Cleared after every result with this code, so a later duplicate result cannot rerun the
        // download.
        PENDING_HANDLEDOWNLOADREQUEST = null;
    }

    private static final class HandleDownloadRequestPermissionRequest implements PermissionRequest {
        /**
         * Weak so that a waiting request does not hold a finished activity. proceed and grant
         * quietly do nothing once the activity has been collected.
         */
        private final WeakReference<VideoDetailActivity> weakTarget;
        private final int position;
        private final boolean isDownloadAll;
        private final boolean isForComment;

        private HandleDownloadRequestPermissionRequest(VideoDetailActivity target, int position, boolean isDownloadAll, boolean isForComment) {
            this.weakTarget = new WeakReference<>(target);
            this.position = position;
            this.isDownloadAll = isDownloadAll;
            this.isForComment = isForComment;
        }

        @Override
        public void proceed() {
            VideoDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Asks with the same code as the direct path, so the answer reaches the same result
            // handler.
            ActivityCompat.requestPermissions(target, PERMISSION_HANDLEDOWNLOADREQUEST, REQUEST_HANDLEDOWNLOADREQUEST);
        }

        /**
         * Declining leaves the stored request in place until the next result clears it or a new
         * call replaces it.
         */
        @Override
        public void cancel() {
        }

        void grant() {
            VideoDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Replays the exact position and flags captured when permission was first missing.
            target.handleDownloadRequest(position, isDownloadAll, isForComment);
        }
    }
}
