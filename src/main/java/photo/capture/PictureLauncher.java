package photo.capture;

import a.a.e.c_2;
import a.a.e.h.d_2;
import a.l.b.m;
import a.l.b.n;
import a.l.b.o;
import a.l.b.p;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.microsoft.appcenter.crashes.Crashes;
import com.vehicle.app.prefs.AppPreferences;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts picture capture into a given file and hands that file to the callback once a true result
 * arrives.
 */
public class PictureLauncher {
  /**
   * Held weakly, so capturePicture throws NullPointerException if the fragment has already been
   * collected.
   */
  public final WeakReference<m> fragmentRef;
  public final c_2<Uri> resultLauncher;

  public PictureLauncher(m fragment, FileCallback callback) {
    fragmentRef = new WeakReference<>(fragment);
    d_2 contract = new d_2();
    PictureResultHandler resultHandler = new PictureResultHandler(this, callback);
    n registryProvider = new n(fragment);
    // Registering for a result is only allowed before the fragment is created
    if (fragment.f > 1) {
      throw new IllegalStateException("Fragment " + fragment
        + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
    }
    AtomicReference reference = new AtomicReference<>();
    o registration = new o(fragment, registryProvider, reference, contract, resultHandler);
    // When f is below 0 the registration is queued in a0_2 instead of being run here.
    if (fragment.f >= 0) {
      registration.a();
    } else {
      fragment.a0_2.add(registration);
    }
    resultLauncher = new p(fragment, reference, contract);
  }

  public void capturePicture(File file) {
    try {
      Context context = fragmentRef.get().r0();
      Uri contentUri = FileProvider.a(context, "com.daldator.rtvo.provider").b(file);
      resultLauncher.a(contentUri, null);
      // The result carries only a Boolean, so the path is stored for handleResult to read back. If
      // the call above throws ActivityNotFoundException, the path is not stored.
      AppPreferences appPreferences = AppPreferences.instance;
      String absolutePath = file.getAbsolutePath();
      appPreferences.storage.preferences.edit().putString("last_picture_path", absolutePath).apply();
    } catch(ActivityNotFoundException e) {
      // Only ActivityNotFoundException is caught; it is reported and no callback follows.
      Crashes.trackError(e);
    }
  }

  /**
   * Only a true result reaches the callback; false and null are dropped. The path is shared by
   * every launcher, so it is whichever one was stored last.
   */
  void handleResult(Boolean result, FileCallback callback) {
    if(Boolean.TRUE.equals(result)) {
      // The path was stored when the camera was launched
      String picturePath = AppPreferences.instance.storage.preferences.getString("last_picture_path", "");
      callback.onFileReady(new File(picturePath));
    }
  }
}
