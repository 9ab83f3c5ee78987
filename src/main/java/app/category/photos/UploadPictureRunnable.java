/*
 * Runs on the worker thread PictureFileCallback starts. It shows the loading dialog, reads the
 * captured file into a string and deletes the file. It then passes the string, "eu" and the
 * fragment to PlateRecognitionClient.recognize. The file is deleted before recognition starts.
 */
package app.category.photos;

import java.io.File;

import app.melbevan.api.PlateRecognitionClient;
import app.util.ViewUtils;

public final class UploadPictureRunnable implements Runnable {
    public final CategoryListFragment fragment;
    public final File file;

    @Override
    public final void run() {
        fragment.showLoadingDialog();
        String base64content = ViewUtils.readFileContent(file);
	file.delete();
        PlateRecognitionClient client = new PlateRecognitionClient();
        client.recognize(base64content, "eu", fragment);
    }

    public UploadPictureRunnable(CategoryListFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }
}
