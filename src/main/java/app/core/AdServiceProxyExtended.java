/*
 * Uses the same parcel-and-code pattern as AdServiceProxy for two more ad formats. Both methods
 * write a wrapper, a string, an int and a second wrapper, in that order. App-open requests use
 * code 2 and rewarded-interstitial requests use code 3. Because the two methods share one argument
 * layout and differ only in that code, swapping the codes would call the other method without any
 * error.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.IAdObject;
import app.ipc.IWrappedObject;

import com.google.android.gms.internal.ads.n6;

import binder.ObjectWrapper;
import util.BinderHelper;

public final class AdServiceProxyExtended extends n6 {

    public final IAdObject newAppOpenAd(IWrappedObject iWrappedObject, String str, int intValue, IWrappedObject iWrappedObject2) throws RemoteException {
        Parcel parcel = V();
        ObjectWrapper.writeInterface(parcel, iWrappedObject);
        parcel.writeString(str);
        parcel.writeInt(intValue);
        ObjectWrapper.writeInterface(parcel, iWrappedObject2);
        return BinderHelper.readAdObject(Q(parcel, 2));
    }

    public final IAdObject newRewardedInterstitialAd(IWrappedObject iWrappedObject, String str, int intValue, IWrappedObject iWrappedObject2) throws RemoteException {
        Parcel parcel = V();
        ObjectWrapper.writeInterface(parcel, iWrappedObject);
        parcel.writeString(str);
        parcel.writeInt(intValue);
        ObjectWrapper.writeInterface(parcel, iWrappedObject2);
        return BinderHelper.readAdObject(Q(parcel, 3));
    }

    /**
     * Only forwards its arguments to the n6 constructor.
     */
    public AdServiceProxyExtended(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
