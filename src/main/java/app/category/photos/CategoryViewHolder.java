/*
 * Binds one category row: title, mandatory marker, add and validate buttons, and a horizontal
 * RecyclerView of the category's pictures driven by its own ImageAdapter. The constructor resolves
 * the views into an ImageListBinding and installs an empty adapter once. bind then gives the
 * adapter the CategoryItem's pictures, applies inSelectionMode to the buttons and the adapter, and
 * restores the saved scroll offset. inSelectionMode must be set before bind for the row to show
 * it, and ScrollPositionListener writes the offset back into categoryItem.
 */
package app.category.photos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldator.rtvo.R;
import com.daldator.rtvo.application.App;
import com.daldator.rtvo.ui.views.TypefaceTextView;

import app.ui.base.BaseViewHolder;
import app.ui.binding.ImageListBinding;

import java.util.ArrayList;

public class CategoryViewHolder extends BaseViewHolder {

    public CategoryItem categoryItem;
    public ImageListBinding binding;
    public boolean inSelectionMode;
    public ImageAdapter adapter;

    public CategoryViewHolder(View view) {
	super(view);
	// Looks up every view of the row; a missing one ends in the exception below.
	int id = R.id.bt_add;
	ImageView addButton = view.findViewById(R.id.bt_add);
	if (addButton != null) {
	    id = R.id.bt_validate;
	    ImageView validateButton = view.findViewById(R.id.bt_validate);
	    if (validateButton != null) {
		id = R.id.iv_mandatory;
		ImageView mandatoryIcon = view.findViewById(R.id.iv_mandatory);
		if (mandatoryIcon != null) {
		    id = R.id.lv_images;
		    RecyclerView list = view.findViewById(R.id.lv_images);
		    if (list != null) {
			id = R.id.separator;
			View separator = view.findViewById(R.id.separator);
			if (separator != null) {
			    id = R.id.tv_category;
			    TypefaceTextView categoryTitle = view.findViewById(R.id.tv_category);
			    if (categoryTitle != null) {
				// The row's root view must itself be a ConstraintLayout, or this cast throws
				// ClassCastException.
				ConstraintLayout layout = (ConstraintLayout) view;
				binding = new ImageListBinding(layout, addButton, validateButton, mandatoryIcon, list, separator, categoryTitle);
				inSelectionMode = false;
				Context context = App.appContext;
				LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
				binding.imageList.setLayoutManager(manager);
				ArrayList<PictureItem> rows = new ArrayList<PictureItem>();
				// Starts with an empty list; each bind replaces adapter.items with the bound
				// category's pictures.
				adapter = new ImageAdapter(rows);
				binding.imageList.setAdapter(adapter);
				return;
			    }
			}
		    }
		}
	    }
	}
	// id holds the last view looked up, so the message names the first one that was not found.
	String resourceName = view.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(Object dataSource) {
        categoryItem = (CategoryItem) dataSource;
        // INVISIBLE keeps the icon's space in the layout, so the title does not move between
        // mandatory and optional rows.
        binding.mandatoryIcon.setVisibility(categoryItem.isMandatory() ? View.VISIBLE : View.INVISIBLE);
        binding.categoryTitle.setText(categoryItem.category.getName());
        binding.addButton.setVisibility(inSelectionMode ? View.GONE : View.VISIBLE);
        binding.addButton.setEnabled(!inSelectionMode);
        binding.addButton.setOnClickListener(new ItemClickListener(this));
        // Shown only in selection mode with exactly one selected picture; for example, 0 or 2
        // selected pictures hide it.
        binding.validateButton.setVisibility(inSelectionMode && categoryItem.getSelectedPictures().size() == 1 ? View.VISIBLE : View.GONE);
        binding.validateButton.setOnClickListener(new ItemActionClickListener(this));
        binding.imageList.addOnScrollListener(new ScrollPositionListener(this));
        // The mode is set before notifyDataSetChanged so the rebound picture cells read the new
        // value.
        adapter.selectionMode = inSelectionMode;
        // The adapter shares the CategoryItem's own list, not a copy.
        adapter.items = categoryItem.pictures;
        adapter.notifyDataSetChanged();
        // scrollBy is relative, so the list goes back to its start first: a recycled row's
        // leftover scroll is dropped and the saved offset is set absolutely.
        binding.imageList.scrollToPosition(0);
        binding.imageList.scrollBy(categoryItem.scrollOffset, 0);
    }
}
