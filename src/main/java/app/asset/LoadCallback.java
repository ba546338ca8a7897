/*
 * Callback for a coded result with data, and for compressed assets found by openAsset.
 */
package app.asset;

public interface LoadCallback {

  void onResult(int cancelTasks, Object data);

  void onCompressedAsset();
}
