/*
 * Displays one picture file, whose path comes in the "ImagePath" argument set by
 * ImagePagerAdapter. It offers a delete menu item. Choosing it opens a yes/no confirmation whose
 * DeletePictureCallback reads this fragment's imageFile, so that field must be set before the user
 * can confirm. The image is loaded asynchronously by Picasso into the bound PhotoView.
 */
package app.ui.imageviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.base.BaseMessageFragment;
import app.ui.binding.PhotoBinding;
import app.ui.dialog.YesNoDialogFragment;

import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

import java.io.File;

public class PhotoViewerFragment extends BaseMessageFragment {

    public PhotoBinding binding;
    /**
     * Stays null when no path argument was given, which turns the delete confirmation into a
     * no-op.
     */
    public File imageFile;
    public String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        imagePath = getArguments().getString("ImagePath");
        View view = inflater.inflate(com.daldator.rtvo.R.layout.photo_viewer_layout, null, false);
        PhotoView photoView = view.findViewById(com.daldator.rtvo.R.id.photo_viewer);
        if (photoView == null) {
            // Resolves the ID's resource name so the exception message says which view is missing
            // from the layout.
            String resourceName = view.getResources().getResourceName(com.daldator.rtvo.R.id.photo_viewer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new PhotoBinding((LinearLayout) view, photoView);
        if (imagePath != null) {
            imageFile = new File(imagePath);
            // center-inside scaling, which may not be combined with center-crop
            Picasso.get().load(imageFile).fit().centerInside().into(binding.photoView, null);
        }
        return binding.rootLayout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.daldator.rtvo.R.menu.image_viewer_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog is built from the no and yes labels and the confirmation message, with this
        // fragment handed to the callback.
        if (item.getItemId() == com.daldator.rtvo.R.id.menu_delete) {
            YesNoDialogFragment fragment = YesNoDialogFragment.newInstance(com.daldator.rtvo.R.string.no,
                    com.daldator.rtvo.R.string.yes,
                    com.daldator.rtvo.R.string.delete_picture_confirmation_message);
            fragment.listener = new DeletePictureCallback(this);
            fragment.show(getParentFragmentManager(), "");
        }
        // Returns true for every item, so any selection counts as handled here.
        return true;
    }
}
