/*
 * Accepts a PictureItem when its picked flag is set. The CategoryItem given to the constructor is
 * not stored.
 */
package app.category.photos;

import app.util.function.Predicate;

public class SelectedPicturePredicate implements Predicate {
    @Override
    public boolean test(Object image) {
	return ((PictureItem) image).picked;
    }

    public SelectedPicturePredicate(CategoryItem item) {}
}
