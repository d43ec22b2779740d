// Stand-in for com.hjq.permissions.Permission of XXPermissions (not served here): permission names.
package com.hjq.permissions;

public final class Permission {
    /** The all-files access grant (Settings, "Allow management of all files"). */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
}
