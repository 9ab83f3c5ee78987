/*
 * Holds the fragment for a PlateEditDialog listener and declares no methods of its own.
 */
package app.category.photos;

public final class PlateDialogCallback implements PlateEditDialog.Listener {
    public final CategoryListFragment fragment;

    public PlateDialogCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
