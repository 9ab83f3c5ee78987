/*
 * Collects static helpers shared across screens. Pictures live under the app's files folder as
 * cases/<case uuid>/<category uuid>, and a category's chosen picture is whatever path it stores as
 * picked, so the folder, count and completeness checks all go through getPickedFile. Uploads copy
 * the picked file into a cache share folder that prepareStorage empties first, and readFileContent
 * turns a file into Base64 text. The current case is a static field set and cleared by callers,
 * living only as long as the process.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.daldator.rtvo.application.App;
import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.data.model.Category;

import app.category.photos.CategoryItem;
import app.util.function.Predicate;

import tracking.PickedFileComparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers: connectivity, snackbars, the picture folders (files/cases/case uuid/category
 * uuid), the share and temp folders, category checks and the current case.
 */
public final class ViewUtils {

    /**
     * Not saved anywhere; set by setCurrentCase and dropped by clearCaseId, so it is gone after a
     * process restart.
     */
    private static Case currentCase;
    private static Category currentCategory;

    private ViewUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can give null; no service and no active network both mean offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showSnackbar(View view, int resId, int duration) {
        Snackbar.make(view, resId, duration).show();
    }

    public static void showErrorSnackbar(View view, int resId, int duration) {
        Snackbar snackbar = Snackbar.make(view, resId, duration);
        // Same snackbar as showSnackbar with only the background turned red.
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }

    /**
     * Root folder holding one folder per case uuid.
     */
    public static File getDataDirectory() {
        // Inside the app's private files folder, so it goes when app data is cleared.
        return new File(App.appContext.getFilesDir(), "cases");
    }

    /**
     * The folder holding the category's picked picture, or null when it has none: the send loop
     * skips categories without one by this null.
     */
    public static File getCategoryFolder(Category category) {
        File picked = getPickedFile(category);
        // Taken from the picked file's real path, so it follows wherever that file was saved
        // instead of being rebuilt from uuids.
        return picked != null ? picked.getParentFile() : null;
    }

    private static File categoryDirectory(Category category) {
        // Builds files/cases/<case uuid>/<category uuid>; category.getCase() must be set.
        return new File(new File(getDataDirectory(), category.getCase().getUuid()), category.getUuid());
    }

    /**
     * A new, not yet existing .jpg file in the category's folder. Its name starts with the
     * category's name, so an upload error naming the file can be traced back to the category.
     */
    public static File createPictureFile(Category category) {
        File folder = categoryDirectory(category);
        folder.mkdirs();
        // The stamp has second precision, so two captures in the same second share a prefix; the
        // loop below separates them.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String prefix = fileName(category) + "_" + stamp;
        File file = new File(folder, prefix + ".jpg");
        // If <name>_<stamp>.jpg exists, <name>_<stamp>_1.jpg is tried, then _2, until a free name
        // is found.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, prefix + "_" + i + ".jpg");
        }
        return file;
    }

    /**
     * The category's picture files: the picked one first, then the newest first.
     */
    public static List<File> listPictures(Category category) {
        List<File> pictures = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, leaving the list empty;
        // subfolders are skipped below.
        File[] files = categoryDirectory(category).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new PickedFileComparator(category));
        return pictures;
    }

    /**
     * The category's picked picture, or null when none is set or the file is gone.
     */
    public static File getPickedFile(Category category) {
        String path = category.getPickedFilePath();
        // An empty stored path counts as no pick.
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        // isFile is false for a deleted file or a directory, so a stale path reads as no pick.
        return file.isFile() ? file : null;
    }

    /**
     * The category's picked picture inside categoryDir, or null.
     */
    public static File getPickedFile(File categoryDir, Category category) {
        // Only the file name of the stored path is kept and resolved inside categoryDir: a picked
        // path ending in photo.jpg gives categoryDir/photo.jpg.
        return new File(categoryDir, new File(category.getPickedFilePath()).getName());
    }

    /**
     * Copies pickedFile into the share folder under the category's name and returns the copy,
     * or pickedFile itself when the copy fails.
     */
    public static File getUploadFile(File pickedFile, Category category) {
        File shareDir = getShareDirectory();
        shareDir.mkdirs();
        // Named after the category, so "Front / left" gives Front_left.jpg; an older copy with
        // that name is overwritten.
        File uploadFile = new File(shareDir, fileName(category) + ".jpg");
        // try-with-resources closes both streams, also when copy throws.
        try (InputStream input = new FileInputStream(pickedFile);
             OutputStream output = new FileOutputStream(uploadFile)) {
            copy(input, output);
        } catch (IOException e) {
            return pickedFile;
        }
        return uploadFile;
    }

    /**
     * Creates the share folder, or empties it when it exists.
     */
    public static void prepareStorage() {
        File shareDir = getShareDirectory();
        if (shareDir.exists()) {
            // deleteRecursive removes the folder itself too, hence the mkdirs after it.
            deleteRecursive(shareDir);
        }
        shareDir.mkdirs();
    }

    public static File getTempDirectory() {
        // In the cache folder, which the platform may clear when space runs low.
        File tempDir = new File(App.appContext.getCacheDir(), "temp");
        tempDir.mkdirs();
        return tempDir;
    }

    /**
     * The file's bytes in Base64 without line breaks; an empty string when it cannot be read.
     */
    public static String readFileContent(File file) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = new FileInputStream(file)) {
            copy(input, bytes);
        } catch (IOException e) {
            // An empty readable file also yields an empty string, so callers see both cases alike.
            return "";
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static void deleteFile(File file) {
        if (file != null) {
            // delete's result is ignored; a null file is skipped.
            file.delete();
        }
    }

    public static void deleteRecursive(File file) {
        // listFiles is null for a plain file, which ends the recursion; children go first because
        // a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * A new list of the elements for which predicate.test is true.
     */
    public static <T> List<T> filterList(List<T> list, Predicate predicate) {
        List<T> result = new ArrayList<>();
        for (T element : list) {
            // Each element reaches test as a plain Object.
            if (predicate.test(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * The first category shown as mandatory that has no picked picture, or null.
     */
    public static Category findCategory(List<CategoryItem> items) {
        for (CategoryItem item : items) {
            // Items are checked in list order, so the first such row wins.
            if (item.isMandatory() && getPickedFile(item.category) == null) {
                return item.category;
            }
        }
        return null;
    }

    /**
     * The number of categories with a picked picture.
     */
    public static int countPicked(List<CategoryItem> items) {
        int count = 0;
        for (CategoryItem item : items) {
            if (getPickedFile(item.category) != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when every category shown as mandatory has a picked picture.
     */
    public static boolean isComplete(List<CategoryItem> items) {
        // An empty list counts as complete.
        return findCategory(items) == null;
    }

    /**
     * The current case's uuid, or null.
     */
    public static String getCurrentCaseId() {
        return currentCase != null ? currentCase.getUuid() : null;
    }

    /**
     * Forgets the current case and category when id is null or the current case's uuid.
     */
    public static void clearCaseId(String id) {
        // A null id clears unconditionally; another case's id leaves the current one in place.
        if (id == null || id.equals(getCurrentCaseId())) {
            currentCase = null;
            currentCategory = null;
        }
    }

    public static void setCurrentCase(Case vehicleCase) {
        currentCase = vehicleCase;
    }

    public static void setCurrentCategory(Category category) {
        currentCategory = category;
    }

    private static File getShareDirectory() {
        return new File(App.appContext.getCacheDir(), "share");
    }

    /**
     * The category's name with blanks and path characters as underscores.
     */
    private static String fileName(Category category) {
        // A run of blanks and slashes becomes one underscore: "Front / left" gives "Front_left".
        return category.getName().replaceAll("[\\s/\\\\:*?\"<>|]+", "_");
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at end of stream; each pass writes only the bytes it got, up to 8192.
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
