/*
 * Implements RemoteService over an IBinder, passing its three arguments unchanged to the
 * superclass constructor.
 */
package app.ipc;

import android.os.IBinder;

import com.google.android.gms.internal.ads.n6;

public final class RemoteServiceProxy extends n6 implements RemoteService {

    public RemoteServiceProxy(IBinder impl, String interfaceName, int checksum) {
        super(impl, interfaceName, checksum);
    }
}
