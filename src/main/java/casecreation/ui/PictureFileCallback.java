/*
 * Receives each captured picture file from PictureLauncher and runs an OpenAlprTask for that file
 * on a new thread.
 */
package casecreation.ui;

import photo.capture.FileCallback;

import java.io.File;

public final class PictureFileCallback implements FileCallback {
  public final CaseCreationFragment fragment;

  public PictureFileCallback(CaseCreationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onFileReady(File file) {
    Runnable task = new OpenAlprTask(fragment, file);
    new Thread(task).start();
  }
}
