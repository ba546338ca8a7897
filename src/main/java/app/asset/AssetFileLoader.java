/*
 * Opens asset files through an AssetManager and queues result tasks on an executor, reporting back
 * through a LoadCallback. The constructor stores the executor, callback, path and file, and picks
 * one byte table from the running SDK level once. openAsset opens a named asset and tells the
 * callback when the asset is compressed. dispatch wraps this loader, a request code and data in a
 * ResultRunnable and hands it to the executor.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import concurrent.TaskExecutor;
import task.ResultRunnable;

public final class AssetFileLoader {

  public final Executor executor;
  public final LoadCallback callback;
  public final String path;
  public final File file;
  public final byte[] keyBytes;
  public byte[] buffer;
  public boolean closed = false;
  public QueueEntry[] queue;

  public AssetFileLoader(AssetManager assetManager, TaskExecutor executor, LoadCallback callback, String path, File file) {
    this.executor = executor;
    this.callback = callback;
    this.path = path;
    this.file = file;

    // Picks the table entry that matches the running SDK level.
    this.keyBytes = (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 34) ?
      switch (Build.VERSION.SDK_INT) {
        // Several levels share one table: SDK 29 falls in the 28, 29, 30 case and gets FOR_API_28.
        // Any level below 24 or above 34 leaves keyBytes null.
        case 24, 25 -> SdkKeyTable.FOR_API_24;
        case 26 -> SdkKeyTable.FOR_API_26;
        case 27 -> SdkKeyTable.FOR_API_27;
        case 28, 29, 30 -> SdkKeyTable.FOR_API_28;
        case 31, 32, 33, 34 -> SdkKeyTable.FOR_API_31;
        default -> null;
      } : null;
  }

  public final FileInputStream openAsset(AssetManager assetManager, String name) throws IOException {
    FileInputStream inputStream = null;
    try {
      // openFd throws FileNotFoundException for a missing asset or one stored compressed. That
      // exception is caught, so this method returns null instead of throwing, while other
      // IOExceptions still propagate to the caller.
      inputStream = assetManager.openFd(name).createInputStream();
    } catch (FileNotFoundException ex) {
      String exMessage = ex.getMessage();
      // Only a message containing "compressed" notifies the callback; other not-found cases return
      // null silently.
      if (exMessage != null && exMessage.contains("compressed")) callback.onCompressedAsset();
    }
    return inputStream;
  }

  public final void dispatch(int requestCode, Serializable data) {
    // The trailing 1 is the same for every dispatch. The task runs whenever and wherever the
    // executor schedules it.
    var task = new ResultRunnable(this, requestCode, data, 1);
    executor.execute(task);
  }
}
