package app.category.photos;

import java.io.File;

import photo.capture.FileCallback;

/**
 * Each new photo interrupts a live upload thread and starts PlateRecognitionRunnable on a new one;
 * only the latest thread is kept.
 */
public final class PictureFileCallback implements FileCallback {
    public final CategoryListFragment fragment;

    @Override
    public final void onFileReady(File photoFile) {
        CategoryListFragment fragment = this.fragment;
	boolean isAlive = false;
	if (fragment.workerThread != null) {
	    isAlive = fragment.workerThread.isAlive();
	}
	if (isAlive) {
	    Thread workerThread = fragment.workerThread;
	    workerThread.interrupt();
	}
	PlateRecognitionRunnable recognition = new PlateRecognitionRunnable(fragment, photoFile);
	Thread workerThread2 = new Thread(recognition);
	fragment.workerThread = workerThread2;
	workerThread2.start();
    }

    public PictureFileCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
