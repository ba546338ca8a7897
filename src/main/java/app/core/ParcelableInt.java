/*
 * Holds one int whose meaning is set by a kind code fixed at construction. The same object can
 * push that int into a listener, serve it as a fixed preference value, or map it through a lookup
 * table. The kind picks the branch taken in both a and getResolvedValue, while value stays public
 * and mutable.
 */
package app.core;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Kv;
import com.google.android.gms.internal.ads.Vv;
import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.ads.Xk;
import com.google.android.gms.internal.ads.Yd;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.n6;
import com.google.android.gms.internal.ads.pe;

import listener.IntListener;

public final class ParcelableInt implements PrefReader, ll, Xk, Vv {
    public final int kind;
    public int value;

    public ParcelableInt() {
        this.kind = 8;
        this.value = 2;
    }

    public ParcelableInt(ParcelableInt parcelableInt) {
        this.kind = 9;
        this.value = parcelableInt.value;
    }

    public ParcelableInt(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Only kind 1 takes altValue and every other kind keeps value; for example (3, 9, 1) stores 9,
     * while (3, 9, 2) stores 3.
     */
    public ParcelableInt(int value, int altValue, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.value = value;
        } else {
            this.value = altValue;
        }
    }

    public ParcelableInt(int value) {
        this.kind = 10;
        this.value = value;
    }

    public ParcelableInt(int value, Object ignored) {
        this.kind = 11;
        this.value = value;
    }

    /**
     * Kinds 3 and 5 both call IntListener.onValue, kind 4 calls Kv.Q and kind 6 calls pe.z. Any
     * other kind, including the constructor defaults 8 to 11, requires obj to be an Xd and writes
     * value into a parcel that is passed to e3 with code 7.
     */
    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 3:
                ((IntListener) obj).onValue(this.value);
                return;
            case 4:
                ((Kv) obj).Q(this.value);
                return;
            case 5:
                ((IntListener) obj).onValue(this.value);
                return;
            case 6:
                ((pe) obj).z(this.value);
                return;
            default:
                int i = this.value;
                Yd yd = (Yd) obj;
                n6 proxy = (Xd) yd;
                Parcel parcel = proxy.V();
                parcel.writeInt(i);
                proxy.e3(parcel, 7);
                return;
        }
    }

    /**
     * Returns value whatever context and key are passed; readIntOrDefault below returns 0 in every
     * case.
     */
    @Override
    public final int readInt(Context context, String str) {
        return this.value;
    }

    @Override
    public final int readIntOrDefault(Context context, String str, boolean flag) {
        return 0;
    }

    /**
     * For kind 1, value is mapped through a fixed table: 2 gives 10, 5 gives 11, 29 gives 12, 42
     * gives 16, 22 gives 1073741824 and 23 gives 15, while anything else gives 0, so 7 yields 0.
     * Every other kind returns value unchanged.
     */
    public final int getResolvedValue() {
        switch (this.kind) {
            case 1:
                int i = this.value;
                if (i != 2) {
                    if (i != 5) {
                        if (i != 29) {
                            if (i != 42) {
                                if (i != 22) {
                                    return i != 23 ? 0 : 15;
                                }
                                return 1073741824;
                            }
                            return 16;
                        }
                        return 12;
                    }
                    return 11;
                }
                return 10;
            default:
                return this.value;
        }
    }
}
