package ipc.aidl;

/**
 * Marker of a remote service interface.
 */
public interface RemoteInterface {
}
