/*
 * Keeps one shared manager that checks permissions through ContextCompat and holds each requesting
 * action in a pending list until the activity's permission results arrive.
 * requestPermissionsIfNecessaryForResult keeps only the permissions not yet held, registers them
 * on the action, queues the action and then asks the system. notifyPermissionsChange pairs each
 * result with its permission, offers the pairs to every queued action and drops the actions that
 * report they are settled. Both methods that touch the pending list are synchronized on the
 * manager.
 */
package com.valsavia.ismartmobile.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request's outcome reaches its PermissionsResultAction
 * when the activity hands its onRequestPermissionsResult to notifyPermissionsChange.
 */
public class PermissionsManager {
    /**
     * Every request uses this one code, and notifyPermissionsChange takes no code, so results
     * reach actions by permission name alone.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    /**
     * Actions still waiting, in request order; an action leaves only when its onResult returns
     * true.
     */
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    /**
     * Synchronized on the class, so two first callers cannot create two managers with separate
     * pending lists.
     */
    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not held; an empty array gives true.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks only for the permissions not yet held; when all are held, the action is granted at once.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        // For example, asking for CAMERA and RECORD_AUDIO while CAMERA is held requests only
        // RECORD_AUDIO.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        String[] request = missing.toArray(new String[0]);
        // With a null action the request is still made, but nothing is queued, so no one hears the
        // outcome.
        if (action != null) {
            // Registered before queuing so that onResult knows which names to wait for.
            action.registerPermissions(request);
            pendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Arrays of different lengths are cut to the shorter one. Empty arrays leave every action
        // pending.
        int size = Math.min(permissions.length, results.length);
        List<PermissionsResultAction> done = new ArrayList<>();
        // onGranted and onDenied run inside this loop and may start a new request, which adds to
        // pendingActions; looping over a copy avoids a ConcurrentModificationException, and a
        // newly added action waits for a later result.
        for (PermissionsResultAction action : new ArrayList<>(pendingActions)) {
            for (int i = 0; i < size; i++) {
                Permissions result = results[i] == PackageManager.PERMISSION_GRANTED
                        ? Permissions.GRANTED : Permissions.DENIED;
                // Ends the inner loop at the first pair that settles the action. For example, an
                // action waiting on A and B, given A granted then B denied, gets false for A and
                // onDenied for B.
                if (action.onResult(permissions[i], result)) {
                    done.add(action);
                    break;
                }
            }
        }
        pendingActions.removeAll(done);
    }
}
