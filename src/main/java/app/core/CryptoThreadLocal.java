/*
 * Builds one object per thread on first use, and the kind chosen at construction decides what that
 * object is: a zero long, a 32-byte buffer, one of several Cipher instances, a SecureRandom, a
 * TRUE flag or a plain Random. As with any ThreadLocal, initialValue runs the first time a given
 * thread calls get(). Each thread therefore holds its own instance and never shares a Cipher or
 * buffer with another thread. Some kinds yield null when their algorithm is unavailable and others
 * throw, so callers must know which kind they hold.
 */
package app.core;

import com.google.android.gms.internal.ads.RF;
import com.google.android.gms.internal.ads.UE;
import com.google.android.gms.internal.ads.WH;
import com.google.android.gms.internal.ads.dF;
import com.google.android.gms.internal.ads.ox;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Random;

import javax.crypto.Cipher;

// Per-thread value (counter, buffer, cipher, random generator or flag) selected by kind.
public final class CryptoThreadLocal extends ThreadLocal {
    /**
     * Fixed per instance. Values 0 to 10 have their own cases, and any other value falls through
     * to the default Random.
     */
    public final int kind;

    /**
     * Defaults to kind 1, so each thread gets its own 32-byte ByteBuffer.
     */
    public CryptoThreadLocal() {
        this.kind = 1;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0: {
                return 0L;
            }
            case 1: {
                return ByteBuffer.allocate(32);
            }
            case 2: {
                try {
                    return (Cipher) WH.b.a("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    // A failure to create the AES-GCM cipher is treated as fatal and surfaces from
                    // get() as an IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
            case 3: {
                try {
                    Cipher cipher = (Cipher) WH.b.a("ChaCha20-Poly1305");
                    // ChaCha20-Poly1305 is optional here. The cipher is returned only when UE.b
                    // accepts it, and null comes back both when it is rejected and when a security
                    // exception occurs.
                    return UE.b(cipher) ? cipher : null;
                } catch (GeneralSecurityException unused) {
                    return null;
                }
            }
            case 4: {
                try {
                    Cipher cipher = (Cipher) WH.b.a("AES/GCM-SIV/NoPadding");
                    // Unlike kind 3, a rejection by dF.b yields null, but a security exception is
                    // rethrown.
                    if (dF.b(cipher)) {
                        return cipher;
                    }
                    return null;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 5: {
                CryptoThreadLocal randomHolder = RF.a;
                String[] providerNames = ox.c;
                int index = 0;
                Provider provider;
                while (true) {
                    // Only the first three names in ox.c are tried, in order, and the first
                    // installed provider is used; if none is found, provider stays null.
                    if (index >= 3) {
                        provider = null;
                        break;
                    }
                    provider = Security.getProvider(providerNames[index]);
                    if (provider != null) {
                        break;
                    }
                    index++;
                }
                SecureRandom secureRandom = null;
                if (provider != null) {
                    try {
                        secureRandom = SecureRandom.getInstance("SHA1PRNG", provider);
                    } catch (GeneralSecurityException unused2) {
                    }
                }
                // Falls back first to the named provider, then to a Conscrypt provider obtained by
                // reflection when that class is present, then to the platform default
                // SecureRandom, so this case always returns a generator.
                if (secureRandom == null) {
                    Provider conscryptProvider = null;
                    try {
                        Object invoke = Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider", new Class[0]).invoke(null, new Object[0]);
                        conscryptProvider = (Provider) invoke;
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException unused3) {
                    }
                    if (conscryptProvider != null) {
                        try {
                            secureRandom = SecureRandom.getInstance("SHA1PRNG", conscryptProvider);
                        } catch (GeneralSecurityException unused4) {
                        }
                    }
                    if (secureRandom == null) {
                        secureRandom = new SecureRandom();
                    }
                }
                // One value is drawn before the generator is handed to the thread.
                secureRandom.nextLong();
                return secureRandom;
            }
            case 6: {
                try {
                    return (Cipher) WH.b.a("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 7: {
                try {
                    return (Cipher) WH.b.a("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 8: {
                try {
                    // Kinds 6 and 8 ask for the same transformation spelled in different letter
                    // case, and so do kinds 7 and 9. They are still separate ThreadLocals, so each
                    // keeps its own per-thread Cipher.
                    return (Cipher) WH.b.a("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 9: {
                try {
                    return (Cipher) WH.b.a("AES/ECB/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 10: {
                return Boolean.TRUE;
            }
            default: {
                return new Random();
            }
        }
    }

    public CryptoThreadLocal(int kind) {
        this.kind = kind;
    }
}
