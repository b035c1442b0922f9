/*
 * Runs the system permission request for the permissions passed in the "permissions" extra. It
 * then finishes at once with one result code for the whole set. Callers use either static starter,
 * from an activity or a fragment, and read 101 or 102 in their own onActivityResult.
 */
package com.client.guomei.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * 申请运行时权限，结果为101（已授权）或102（被拒绝）
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 101;
    public static final int PERMISSIONS_DENIED = 102;
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Only one request is ever made, so the code handed to requestPermissions is never checked
     * when the answer arrives.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    /** For a fragment: the result comes back to the fragment's onActivityResult. */
    public static void startActivityForResult(Fragment fragment, int requestCode, String... permissions) {
        Intent intent = new Intent(fragment.getActivity(), PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as granted and becomes denied if any single entry was refused. An empty
        // grantResults array therefore still yields 101.
        int result = PERMISSIONS_GRANTED;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result);
        finish();
    }
}
