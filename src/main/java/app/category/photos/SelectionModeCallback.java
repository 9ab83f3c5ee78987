package app.category.photos;

import android.view.Menu;
import android.view.MenuItem;

import com.daldator.rtvo.R;

import app.ui.dialog.YesNoDialogFragment;

/**
 * Action-mode callback for picture selection. It sets the adapter's selectionMode on start and
 * clears it when the mode ends.
 */
public class SelectionModeCallback implements a.b.h.a_2.a_3 {
    public final CategoryListFragment fragment;

    @Override
    public boolean d(a.b.h.a_2 mode, Menu menu) {
	fragment.actionMode = mode;
	mode.f().inflate(R.menu.category_selection_mode_menu, menu);
	fragment.actionMode.o(fragment.C(R.string.selection_mode_title));
	CategoryAdapter adapter = fragment.adapter;
	adapter.selectionMode = true;
	adapter.a_4.b();
	return true;
    }

    @Override
    public boolean a(a.b.h.a_2 mode, Menu menu) {
	return true;
    }

    @Override
    public boolean c(a.b.h.a_2 mode, MenuItem item) {
	int id = item.getItemId();
	int selected = 0;
	// Delete asks for confirmation only when at least one picture is selected across all
	// categories.
	if (id == R.id.action_delete) {
	    for (CategoryItem item2 : fragment.categoryItems) {
		selected = selected + item2.getSelectedPictures().size();
	    }
	    if (selected > 0) {
		// The dialog is built once and reused, with the fragment's deletePicturesListener as its
		// listener.
		if (fragment.deletePicturesDialog == null) {
		    fragment.deletePicturesDialog = YesNoDialogFragment.newInstance(R.string.no, R.string.yes, R.string.delete_pictures_confirmation_message);
		    fragment.deletePicturesDialog.listener = fragment.deletePicturesListener;
		}
		fragment.deletePicturesDialog.L0(fragment.i(), "DeletePictures");
	    }
	}
	return false;
    }

    @Override
    public void b(a.b.h.a_2 mode) {
	// Categories are reloaded after leaving selection mode.
	fragment.actionMode = null;
	fragment.adapter.selectionMode = false;
	fragment.loadCategories();
    }

    public SelectionModeCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
