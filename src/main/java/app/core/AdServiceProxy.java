/*
 * Client-side stubs that pack arguments into a Parcel and get an IAdObject back, with one method
 * per ad format. Each method takes a fresh parcel from V(), writes its arguments in a fixed order,
 * and passes the parcel to Q with an integer code. The result of Q is converted through
 * BinderHelper.readAdObject. The codes are 2 for banner, 8 for interstitial, 4 for native and 7
 * for rewarded.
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

public final class AdServiceProxy extends n6 {

    /**
     * The write order here (wrapper, then string, then int) is the wire layout, because a Parcel
     * is read back in sequence; reordering a write or changing its type shifts every field after
     * it.
     */
    public final IAdObject newBannerAd(IWrappedObject iWrappedObject, String str, int intValue) throws RemoteException {
        Parcel parcel = V();
        ObjectWrapper.writeInterface(parcel, iWrappedObject);
        parcel.writeString(str);
        parcel.writeInt(intValue);
        return BinderHelper.readAdObject(Q(parcel, 2));
    }

    public final IAdObject newInterstitialAd(IWrappedObject iWrappedObject, String str, int intValue, IWrappedObject iWrappedObject2) throws RemoteException {
        Parcel parcel = V();
        ObjectWrapper.writeInterface(parcel, iWrappedObject);
        parcel.writeString(str);
        parcel.writeInt(intValue);
        ObjectWrapper.writeInterface(parcel, iWrappedObject2);
        return BinderHelper.readAdObject(Q(parcel, 8));
    }

    public final IAdObject newNativeAd(IWrappedObject iWrappedObject, String str, int intValue) throws RemoteException {
        Parcel parcel = V();
        ObjectWrapper.writeInterface(parcel, iWrappedObject);
        parcel.writeString(str);
        parcel.writeInt(intValue);
        return BinderHelper.readAdObject(Q(parcel, 4));
    }

    public final IAdObject newRewardedAd(IWrappedObject iWrappedObject, String str, boolean flag, long longValue) throws RemoteException {
        Parcel parcel = V();
        ObjectWrapper.writeInterface(parcel, iWrappedObject);
        parcel.writeString(str);
        // The boolean travels as an int, 1 for true and 0 for false, and comes before the long.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(longValue);
        return BinderHelper.readAdObject(Q(parcel, 7));
    }

    /**
     * The binder, descriptor and code go straight to the n6 constructor; no other state is kept
     * here.
     */
    public AdServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
