// Small replacement of XXPermissions on the platform permission API. One permission per request.
// MANAGE_EXTERNAL_STORAGE is the "all files access" setting on API 30+, and plain
// WRITE_EXTERNAL_STORAGE below that. The request is made and answered by a headless fragment.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

public final class XXPermissions {
    private final FragmentActivity activity;
    private String permission;

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        // Each call replaces the earlier permission, which keeps to one per request; XXPermissions
        // adds each call's permissions to its list.
        this.permission = permission;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permission)) {
            callback.onGranted(Collections.singletonList(permission), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String permission) {
        if (isAllFilesAccess(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, platformName(permission))
                == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isAllFilesAccess(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    static String platformName(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return permission;
    }

    /** Asks once, hands the answer to the callback, then removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;

        String permission;
        OnPermissionCallback callback;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without a caller: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (isAllFilesAccess(permission)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                requestPermissions(new String[]{platformName(permission)}, REQUEST_CODE);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                answer(false);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE) {
                answer(!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                        platformName(permission)));
            }
        }

        private void answer(boolean neverIfDenied) {
            OnPermissionCallback cb = callback;
            callback = null;
            boolean granted = isGranted(requireContext(), permission);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb == null) {
                return;
            }
            if (granted) {
                cb.onGranted(Collections.singletonList(permission), true);
            } else {
                cb.onDenied(Collections.singletonList(permission), neverIfDenied);
            }
        }
    }
}
