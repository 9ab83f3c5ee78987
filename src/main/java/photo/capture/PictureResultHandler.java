package photo.capture;

import androidx.activity.result.ActivityResultCallback;

/**
 * A null result is passed on and treated as no picture.
 */
public final class PictureResultHandler implements ActivityResultCallback<Boolean> {
    public final PictureLauncher launcher;
    public final FileCallback callback;

    public PictureResultHandler(PictureLauncher launcher, FileCallback callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Boolean success) {
        launcher.handleResult(success, callback);
    }
}
