package com.valsavia.ismartmobile.permission;

import java.util.HashSet;
import java.util.Set;

/**
 * Told once about a permission request made through PermissionsManager: onGranted when every
 * requested permission is held, else onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> pending = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        for (String permission : permissions) {
            pending.add(permission);
        }
    }

    /**
     * Returns true once the action has been told its outcome and needs no further results.
     */
    synchronized boolean onResult(String permission, Permissions result) {
        if (!pending.remove(permission)) {
            return false;
        }
        if (result == Permissions.GRANTED) {
            if (pending.isEmpty()) {
                onGranted();
                return true;
            }
            return false;
        }
        pending.clear();
        onDenied(permission);
        return true;
    }
}
