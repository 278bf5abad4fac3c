// Stand-in for com.mob.MobSDK (MobTech SDK, not served by any registry here). No MobTech service is reached:
// the privacy-policy answer is taken as accepted and the callback, if any, is told so.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
