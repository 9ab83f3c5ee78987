/*
 * When a captured photo file is ready, interrupts any worker thread the fragment is still running
 * and starts a new one with UploadPictureRunnable on that file. The fragment keeps a single worker
 * thread reference.
 */
package app.category.photos;

import java.io.File;

import photo.capture.FileCallback;

public final class PictureFileCallback implements FileCallback {
    public final CategoryListFragment fragment;

    @Override
    public final void onFileReady(File photoFile) {
	if (fragment.workerThread != null && fragment.workerThread.isAlive()) {
	    fragment.workerThread.interrupt();
	}
	fragment.workerThread = new Thread(new UploadPictureRunnable(fragment, photoFile));
	fragment.workerThread.start();
    }

    public PictureFileCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
