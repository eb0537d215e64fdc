// Small replacement of XXPermissions on the platform permission API: the permission names the app uses.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
