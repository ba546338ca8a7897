/*
 * Forwards initialization results to the wrapped InitializationCompleteCallback, which must be a
 * z5 whose b field is a Wa: success calls a() on it, and failure logs the result and passes its
 * message to o(). A RemoteException from either call is logged and dropped, so neither method
 * throws it.
 */
package ads.pangle;

import logging.Logger;

import ads.AdResult;

import mediation.InitializationCompleteCallback;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.internal.ads.Wa;
import com.google.android.gms.internal.ads.z5;

public final class CallbackAdapter implements InitCallback {
    public final InitializationCompleteCallback callback;

    public CallbackAdapter(InitializationCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        z5 adapterListener1 = (z5) this.callback;
        try {
            ((Wa) adapterListener1.b).a();
        } catch (RemoteException e) {
            Logger.error("", e);
        }
    }

    @Override
    public final void onFailure(AdResult adResult) {
        Log.w(PangleMediationAdapter.TAG, adResult.toString());
        // The result's message must be a String, or this cast throws ClassCastException.
        String error = (String) adResult.message;
        z5 adapterListener = (z5) this.callback;
        try {
            ((Wa) adapterListener.b).o(error);
        } catch (RemoteException e) {
            Logger.error("", e);
        }
    }
}
