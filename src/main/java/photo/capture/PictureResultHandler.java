package photo.capture;

import a.a.e.b_2;

/**
 * A non-Boolean result throws ClassCastException; null is passed on and treated as no picture.
 */
public final class PictureResultHandler implements b_2 {
    public final PictureLauncher launcher;
    public final FileCallback callback;

    public PictureResultHandler(PictureLauncher launcher, FileCallback callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void a(Object success) {
        launcher.handleResult((Boolean) success, callback);
    }
}
