/*
 * Drives the contextual action mode for choosing pictures to delete. Creating the mode stores it
 * on the fragment, inflates the selection menu and switches the category adapter into selection
 * mode. The delete action counts selected pictures across all categories and, if there are any,
 * shows a yes/no dialog. That dialog is created once and reused with the fragment's
 * deletePicturesListener. Ending the mode clears actionMode and the selection flag and reloads the
 * categories.
 */
package app.category.photos;

import android.view.Menu;
import android.view.MenuItem;


import androidx.appcompat.view.ActionMode;
import com.daldator.rtvo.R;

import app.ui.dialog.YesNoDialogFragment;

public class SelectionModeCallback implements ActionMode.Callback {
    public final CategoryListFragment fragment;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	fragment.actionMode = mode;
	mode.getMenuInflater().inflate(R.menu.category_selection_mode_menu, menu);
	fragment.actionMode.setTitle(fragment.getString(R.string.selection_mode_title));
	CategoryAdapter adapter = fragment.adapter;
	adapter.selectionMode = true;
	adapter.notifyDataSetChanged();
	return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
	return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	int id = item.getItemId();
	int selected = 0;
	if (id == R.id.action_delete) {
	    for (CategoryItem item2 : fragment.categoryItems) {
		selected = selected + item2.getSelectedPictures().size();
	    }
	    if (selected > 0) {
		if (fragment.deletePicturesDialog == null) {
		    fragment.deletePicturesDialog = YesNoDialogFragment.newInstance(R.string.no, R.string.yes, R.string.delete_pictures_confirmation_message);
		    fragment.deletePicturesDialog.listener = fragment.deletePicturesListener;
		}
		fragment.deletePicturesDialog.show(fragment.getParentFragmentManager(), "DeletePictures");
	    }
	}
	// Returns false for every item, delete included, so each click is reported as not handled.
	return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
	fragment.actionMode = null;
	fragment.adapter.selectionMode = false;
	fragment.loadCategories();
    }

    public SelectionModeCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
