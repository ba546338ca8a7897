// Stand-in for the remote config's activation step: the fetched container becomes the active one;
// the result tells whether anything was activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ActivateContinuation implements SuccessContinuation {
    public final FirebaseRemoteConfig remoteConfig;

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final Task then(Object unused) {
        ConfigContainer fetched = remoteConfig.fetchHandler.fetchedConfigsCache.getBlocking();
        Task result = new Task();
        boolean activated = fetched != null && fetched != remoteConfig.getHandler.activatedConfigsCache.getBlocking();
        if (activated) {
            remoteConfig.getHandler.activatedConfigsCache.put(fetched);
        }
        result.setResult(activated);
        return result;
    }
}
