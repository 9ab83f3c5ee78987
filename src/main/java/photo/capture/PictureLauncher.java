/*
 * Wraps the TakePicture contract for one fragment. capturePicture gives the camera a FileProvider
 * content URI for the target file and stores the file's absolute path in preferences. When the
 * camera returns, PictureResultHandler calls handleResult, which reads that path back and passes
 * the file to the FileCallback. The stored path is the only link between a launch and its result.
 */
package photo.capture;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.microsoft.appcenter.crashes.Crashes;
import app.preferences.AppPreferences;

import java.io.File;
import java.lang.ref.WeakReference;

public class PictureLauncher {
  /**
   * A weak reference, so the launcher does not keep the fragment alive; get() returns null once
   * the fragment is collected.
   */
  public final WeakReference<Fragment> fragmentRef;
  public final ActivityResultLauncher<Uri> resultLauncher;

  public PictureLauncher(Fragment fragment, FileCallback callback) {
    fragmentRef = new WeakReference<>(fragment);
    resultLauncher = fragment.registerForActivityResult(new ActivityResultContracts.TakePicture(), new PictureResultHandler(this, callback));
  }

  public void capturePicture(File file) {
    try {
      Context context = fragmentRef.get().requireContext();
      Uri contentUri = FileProvider.getUriForFile(context, "com.daldator.rtvo.provider", file);
      resultLauncher.launch(contentUri);
      AppPreferences appPreferences = AppPreferences.instance;
      String absolutePath = file.getAbsolutePath();
      // Each launch overwrites the previous path, so a result is matched to the most recent
      // launch; apply() writes asynchronously.
      appPreferences.store.preferences.edit().putString("last_picture_path", absolutePath).apply();
    } catch(ActivityNotFoundException e) {
      Crashes.trackError(e);
    }
  }

  void handleResult(Boolean result, FileCallback callback) {
    // Boolean.TRUE.equals treats a null result like false. A cancelled or failed capture calls
    // nothing.
    if(Boolean.TRUE.equals(result)) {
      // The path was stored when the camera was launched
      String picturePath = AppPreferences.instance.store.preferences.getString("last_picture_path", "");
      callback.onFileReady(new File(picturePath));
    }
  }
}
