// Stand-in for com.viterbi.common's permission helper: asks Android through the activity.
package com.viterbi.common.utils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

public class XXPermissionManager {

    public interface PermissionListener {
        void requestResult(boolean isSuccess);
    }

    /** The flags tune prompts that this stand-in does not have. */
    public static void requestPersmissionsWithoutRepeat(ComponentActivity activity, boolean flag1, boolean flag2, PermissionListener listener, String... permissions) {
        activity.getActivityResultRegistry().register("XXPermissionManager", new ActivityResultContracts.RequestMultiplePermissions(),
                result -> listener.requestResult(!result.containsValue(false))).launch(permissions);
    }
}
