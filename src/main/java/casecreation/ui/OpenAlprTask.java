/*
 * Runnable that reads the captured picture as Base64 text, deletes the file and hands the text to
 * a new PlateRecognitionClient, passing the fragment to recognize.
 */
package casecreation.ui;

import app.util.ViewUtils;
import app.melbevan.api.PlateRecognitionClient;

import java.io.File;

public final class OpenAlprTask implements Runnable {
  public final CaseCreationFragment fragment;
  public final File file;

  public OpenAlprTask(CaseCreationFragment fragment, File file) {
    this.fragment = fragment;
    this.file = file;
  }

  @Override
  public final void run() {

    // An unreadable file gives an empty string, which is still sent.
    String encodedImage = ViewUtils.readFileContent(file);
    // The file is deleted as soon as it is encoded, whatever the recognition outcome; only the
    // encoded string is sent.
    file.delete();

    PlateRecognitionClient client = new PlateRecognitionClient();
    client.recognize(encodedImage, "eu", fragment);
  }
}
