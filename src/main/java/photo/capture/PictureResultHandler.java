package photo.capture;

import androidx.activity.result.ActivityResultCallback;

/**
 * A non-Boolean result throws ClassCastException; null is passed on and treated as no picture.
 */
public final class PictureResultHandler implements ActivityResultCallback {
    public final PictureLauncher launcher;
    public final FileCallback callback;

    public PictureResultHandler(PictureLauncher launcher, FileCallback callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object success) {
        launcher.handleResult((Boolean) success, callback);
    }
}
