/*
 * One picture file of a category with two separate flags: selected, used in selection mode, and
 * picked, set when the file is the category's picked file.
 */
package app.category.photos;

import com.daldator.rtvo.data.model.Category;

import java.io.File;

public class PictureItem {
    public boolean selected;
    public boolean picked;
    public File file;
    public Category category;

    public PictureItem(File file, Category category, boolean selected, boolean picked) {
        this.file = file;
        this.category = category;
        this.selected = selected;
        this.picked = picked;
    }
}
