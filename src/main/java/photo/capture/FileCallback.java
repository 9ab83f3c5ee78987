/*
 * Receives the file once a captured picture is ready.
 */
package photo.capture;

import java.io.File;

public interface FileCallback {
  void onFileReady(File file);
}
