// Stand-in for com.mob.OperationCallback (MobSDK, not served by any registry here): the result callback type of
// MobSDK.submitPolicyGrantResult.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable t);
}
