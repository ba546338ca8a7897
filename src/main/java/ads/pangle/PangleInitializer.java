/*
 * Runs Pangle SDK initialization once for all callers. The first valid request builds a config and
 * starts the SDK, requests made while it runs are queued, and requests after success are answered
 * at once. The SDK reports back through success or fail, which set the two flags, then notify and
 * clear the whole queue. After a failure both flags are false again, so the next request restarts
 * initialization.
 */
package ads.pangle;

import ads.AdResult;

import errors.AdResultFactory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.ads.mediation.pangle.PangleMediationAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class PangleInitializer implements PAGSdk.PAGInitCallback {
    public boolean initialized = false;
    /**
     * True from the SDK init call until success or fail runs; never true together with
     * initialized.
     */
    public boolean initializing = false;
    public final ConfigHelper configHelper;
    public final SdkHelper adapterHelper;
    public static PangleInitializer instance;
    public final ArrayList pendingCallbacks;

    public PangleInitializer() {
        this.pendingCallbacks = new ArrayList();
        this.adapterHelper = new SdkHelper();
        this.configHelper = new ConfigHelper();
    }

    public final void initialize(Context context, String appId, InitCallback initCallback) {
        AdResult createError;
        // A null or empty app ID fails only this caller, with code 101, and leaves the flags and
        // queue untouched.
        if (TextUtils.isEmpty(appId)) {
            createError = AdResultFactory.createError(101, "Failed to initialize Pangle SDK. Missing or invalid App ID.");
            Log.w(PangleMediationAdapter.TAG, createError.toString());
            initCallback.onFailure(createError);
            return;
        }
        if (this.initializing) {
            this.pendingCallbacks.add(initCallback);
        } else if (this.initialized) {
            initCallback.onSuccess();
        } else {
            this.initializing = true;
            // The starting caller is queued as well, so it is notified together with the others.
            this.pendingCallbacks.add(initCallback);
            // Child-directed status is the last value stored by ChildDirectedSetter, or -1 if none
            // was stored; the consent values are read at this moment.
            PAGConfig config = new PAGConfig.Builder().appId(appId).setChildDirected(ChildDirectedSetter.childDirectedStatus)
                    .setGDPRConsent(PangleMediationAdapter.getGDPRConsent())
                    .setDoNotSell(PangleMediationAdapter.getDoNotSell())
                    .setUserData("[{\"name\":\"mediation\",\"value\":\"google\"},{\"name\":\"adapter_version\",\"value\":\"6.4.0.2.0\"}]")
                    .build();
            PAGSdk.init(context, config, this);
        }
    }

    @Override
    public final void fail(int i, String str) {
        this.initializing = false;
        this.initialized = false;
        // A single error result, built from the SDK code and message, goes to every queued
        // callback.
        AdResult createErrorFromCode = AdResultFactory.createErrorFromCode(i, str);
        Iterator it = this.pendingCallbacks.iterator();
        while (it.hasNext()) {
            ((InitCallback) it.next()).onFailure(createErrorFromCode);
        }
        // Cleared after the loop, so these callbacks are not notified again by a later init.
        this.pendingCallbacks.clear();
    }

    @Override
    public final void success() {
        this.initializing = false;
        this.initialized = true;
        Iterator it = this.pendingCallbacks.iterator();
        while (it.hasNext()) {
            ((InitCallback) it.next()).onSuccess();
        }
        this.pendingCallbacks.clear();
    }
}
