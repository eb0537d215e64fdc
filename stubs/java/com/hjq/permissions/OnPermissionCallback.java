// Small replacement of XXPermissions on the platform permission API: the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
