package tracking;

import com.daldator.rtvo.data.model.Category;

import java.io.File;
import java.util.Comparator;

/**
 * Compare function taking in account the pre-existing picked file from a category
 */
public final class PickedFileComparator implements Comparator<File> {

    /** field category*/
    public final Category category;

    /**
     * Public constructor
     * @param category the category holding the picked file
     */
    public PickedFileComparator(Category category) {
        this.category = category;
    }

    /**
     * The category's picked file sorts first: it compares below any other file, and any other file
     * compares above it.
     */
    @Override
    public int compare(File o1, File o2) {
        if (o1.getPath().equals(category.getPickedFilePath())) {
            return Integer.MIN_VALUE;
        }
        if (o2.getPath().equals(category.getPickedFilePath())) {
            return Integer.MAX_VALUE;
        }
        return Long.compare(o2.lastModified(), o1.lastModified());
    }
}
