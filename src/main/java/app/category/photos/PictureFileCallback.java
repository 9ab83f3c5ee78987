package app.category.photos;

import java.io.File;

import photo.capture.FileCallback;

/**
 * Each new photo interrupts a live upload thread and starts UploadPictureRunnable on a new one;
 * only the latest thread is kept.
 */
public final class PictureFileCallback implements FileCallback {
    public final CategoryListFragment fragment;

    @Override
    public final void onFileReady(File photoFile) {
        CategoryListFragment fragment = this.fragment;
	boolean isAlive = false;
	if (fragment.uploadThread != null) {
	    isAlive = fragment.uploadThread.isAlive();
	}
	if (isAlive) {
	    Thread uploadThread = fragment.uploadThread;
	    uploadThread.interrupt();
	}
	UploadPictureRunnable uploadPicture = new UploadPictureRunnable(fragment, photoFile);
	Thread uploadThread2 = new Thread(uploadPicture);
	fragment.uploadThread = uploadThread2;
	uploadThread2.start();
    }

    public PictureFileCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
