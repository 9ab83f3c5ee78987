package app.category.photos;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.ConstraintButtonBinding;

/**
 * Picture source picker.
 */
public class ImageSourceDialog extends DialogFragment {

    public ConstraintButtonBinding binding;
    public ImageSourceListener listener;

    /**
     * Empty marker type; the click listeners receive the dialog itself.
     */
    public interface ImageSourceListener {
    }

    /**
     * Inflated without a parent. id always names the view being looked up, so the exception
     * reports the first missing one. The gallery view becomes galleryImage and the photo view
     * photoImage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(com.daldator.rtvo.R.layout.image_source_dialog_layout, null, false);
	// Looks up every view of the dialog; a missing one ends in the exception below.
	int id = com.daldator.rtvo.R.id.bt_cancel;
	Button cancelButton = view.findViewById(com.daldator.rtvo.R.id.bt_cancel);
	if (cancelButton != null) {
	    id = com.daldator.rtvo.R.id.iv_gallery;
	    ImageView galleryView = view.findViewById(com.daldator.rtvo.R.id.iv_gallery);
	    if (galleryView != null) {
		id = com.daldator.rtvo.R.id.iv_photo;
		ImageView photoView = view.findViewById(com.daldator.rtvo.R.id.iv_photo);
		if (photoView != null) {
		    binding = new ConstraintButtonBinding((ConstraintLayout) view, cancelButton, galleryView, photoView);
		    cancelButton.setOnClickListener(new DismissClickListener(this));
		    binding.galleryImage.setOnClickListener(new GalleryPickClickListener(this));
		    binding.photoImage.setOnClickListener(new CategoryPickClickListener(this));
		    return binding.rootLayout;
		}
	    }
	}
	String resourceName = view.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * requestFeature must come before the window's content is set, so it is applied to the freshly
     * created dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	Dialog dialog = super.onCreateDialog(savedInstanceState);
	Window topDialogWindow = dialog.getWindow();
	topDialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
	return dialog;
    }
}
