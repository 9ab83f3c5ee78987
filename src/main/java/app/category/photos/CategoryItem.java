/*
 * Holds one category's picture files as PictureItem rows, built once in the constructor from
 * ViewUtils.listPictures, plus the list's saved horizontal scroll offset. The file whose path
 * equals the category's picked file path gets picked set, and every item starts unselected.
 */
package app.category.photos;

import com.daldator.rtvo.data.model.Category;

import app.util.ViewUtils;
import app.util.function.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One category with its picture files. scrollOffset starts at 0 and holds the list's scroll
 * offset.
 */
public class CategoryItem {
    public Category category;
    public int scrollOffset;
    public List<PictureItem> pictures;

    public CategoryItem(Category category) {
        scrollOffset = 0;
        this.category = category;
        pictures = new ArrayList<PictureItem>();
        for (File picture : ViewUtils.listPictures(category))
        {
            // equals is called on the picked path, so it must not be null here; a non-matching
            // path leaves picked false.
            boolean isSelected = category.getPickedFilePath().equals(picture.getPath());
            pictures.add(new PictureItem(picture, category, false, isSelected));
        }
    }

    public ArrayList<PictureItem> getSelectedPictures() {
	Predicate selectedPicturesPredicate = new Predicate()  {
		@Override
		public boolean test(Object image) {
		    return ((PictureItem) image).selected;
		}
	    };
        return new ArrayList<>(ViewUtils.filterList(pictures, selectedPicturesPredicate));
    }

    public boolean isMandatory() {
	return category.showMandatory();
    }
}
