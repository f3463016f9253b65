/*
 * Gates callCustomer on the CALL_PHONE permission. callCustomerWithCheck calls it at once if the
 * permission is granted, or else asks for it with request code 0. The answer passed to
 * onRequestPermissionsResult then leads to the call, a dialog or a toast.
 */
package com.valrira.calsyncwrite.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 拨打客服电话的权限检查，写法同PermissionsDispatcher生成的代码
 */
final class MineFragmentPermissionsDispatcher {
    private static final int REQUEST_CALLCUSTOMER = 0;
    private static final String PERMISSION_CALLCUSTOMER = Manifest.permission.CALL_PHONE;

    private MineFragmentPermissionsDispatcher() {
    }

    static void callCustomerWithCheck(MineFragment target) {
        if (ContextCompat.checkSelfPermission(target.getActivity(), PERMISSION_CALLCUSTOMER) == PackageManager.PERMISSION_GRANTED) {
            target.callCustomer();
        } else {
            // Uses the fragment's own requestPermissions, so the result comes back to the fragment
            // rather than only to its activity.
            target.requestPermissions(new String[]{PERMISSION_CALLCUSTOMER}, REQUEST_CALLCUSTOMER);
        }
    }

    static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CALLCUSTOMER) {
            return;
        }
        // An empty grantResults array, which Android can deliver when the request is interrupted,
        // counts as denied here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.callCustomer();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CALLCUSTOMER)) {
            // 勾选了不再询问
            target.showPermissionDeniedDialog();
        } else {
            target.showCallDeniedToast();
        }
    }
}
