/*
 * Shrinks a photo file to about 400 kB or less by re-encoding it as JPEG at lower and lower
 * quality, then refreshes the category list. A loading dialog covers the whole run. Afterwards the
 * fragment's selected category is cleared, the dialog is dismissed and the categories are
 * reloaded, whether or not compression succeeded. Any exception is reported to App Center Crashes
 * and does not propagate.
 */
package app.category.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.microsoft.appcenter.crashes.Crashes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class CompressPhotoTask implements Runnable {
    public final CategoryListFragment fragment;
    public final File file;

    public CompressPhotoTask(CategoryListFragment photoFragment, File file) {
        this.fragment = photoFragment;
        this.file = file;
    }

    @Override
    public final void run() {
        fragment.showLoadingDialog();
        int quality = 100;
        try {
            // Sizes are in units of 1000 bytes, rounded. For example, 400,400 bytes gives 400 and
            // the file is left as it is, while 400,600 bytes gives 401 and is compressed.
            long sizeKb = Math.round(file.length() / 1000.0F);
            long maxSizeKb = 400;
            if (sizeKb > maxSizeKb) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Lower the JPEG quality step by step until the encoded picture fits the size limit
                while (sizeKb > maxSizeKb && quality >= 10) {
                    // Quality is lowered before each encode, so the attempts run 90, 80 and
                    // onward, down to 0 at most.
                    quality -= 10;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    sizeKb = Math.round(stream.size() / 1000.0F);
                    stream.close();
                }
                // Overwrites the original file with a JPEG at the last quality tried.
                FileOutputStream output = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                output.close();
            }
        } catch (Exception e) {
            Crashes.trackError(e);
        }
        fragment.selectedCategory = null;
        fragment.dismissLoadingOnUi();
        fragment.loadCategories();
    }
}
