/*
 * Binds one picture cell: loads the file into the photo view through Picasso, shows a selection
 * frame and a check icon, and attaches long-click and click listeners that receive this holder.
 * The constructor resolves the three views into a FrameImageBinding. bind copies the item's picked
 * flag into picked. The constructor sets selectionMode to false, so the owner must set it before
 * bind for the frame to appear.
 */
package app.category.photos;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldator.rtvo.R;

import com.squareup.picasso.Picasso;

import app.ui.base.BaseViewHolder;
import app.ui.binding.FrameImageBinding;

public class PictureViewHolder extends BaseViewHolder {

    public PictureItem item;
    public boolean picked, selectionMode;
    public FrameImageBinding binding;

    public PictureViewHolder(View view) {
        super(view);
        selectionMode = false;
        // Looks up every view of the cell; a missing one ends in the exception below.
        int id = R.id.category_selection_view;
        FrameLayout frameContainer = view.findViewById(R.id.category_selection_view);
        if (frameContainer != null) {
            id = R.id.iv_check;
            ImageView checkIcon = view.findViewById(R.id.iv_check);
            if (checkIcon != null) {
                id = R.id.iv_photo;
                ImageView photoView = view.findViewById(R.id.iv_photo);
                if (photoView != null) {
                    // The cell's root view must be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    binding = new FrameImageBinding((RelativeLayout) view, frameContainer, checkIcon, photoView);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(Object dataSource) {
        item = (PictureItem) dataSource;
        picked = item.picked;
        // fit scales the image to the view's measured size and centerCrop fills it; Picasso loads
        // it asynchronously.
        Picasso.get().load(item.file).fit().centerCrop().into(binding.photoView);
        // The frame needs both selectionMode and item.selected. The check icon depends only on
        // picked, in either mode.
        int selectionViewVisibility = selectionMode && item.selected ? View.VISIBLE : View.GONE;
        binding.selectionFrame.setVisibility(selectionViewVisibility);
        binding.checkIcon.setVisibility(picked ? View.VISIBLE : View.GONE);
        binding.photoView.setOnLongClickListener(new ImageLongClickListener(this));
        binding.photoView.setOnClickListener(new ImageOpenClickListener(this));
    }
}
