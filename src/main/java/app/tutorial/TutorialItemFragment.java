/*
 * Shows one tutorial page. The pager adapter passes a TutorialItem under the "viewModel" argument.
 * onCreateView reads it, inflates the page layout and checks that each required view exists.
 * onResume then loads the item's two images with Picasso and sets its comment text. The item is
 * read only in onCreateView, so arguments must be set before the view is created.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;

import app.ui.base.BaseMessageFragment;
import app.ui.binding.LinearImageBinding;
import com.squareup.picasso.Picasso;

import com.daldator.rtvo.ui.views.TypefaceTextView;

public class TutorialItemFragment extends BaseMessageFragment {

    public LinearImageBinding binding;

    public TutorialItem item;

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                  ViewGroup viewGroup,
                  Bundle bundle) {
        setHasOptionsMenu(true);
        // Arguments must be set, as TutorialPagerAdapter.getItem does; without them getArguments
        // returns null and this line throws.
        item = (TutorialItem) getArguments().getSerializable("viewModel");
        View view = layoutInflater.inflate(com.daldator.rtvo.R.layout.tutorial_item_layout, null, false);
        // missingId always holds the ID being looked up, so the exception below names the first view
        // that is missing.
        int missingId = com.daldator.rtvo.R.id.guideline;
        Guideline guideline = view.findViewById(com.daldator.rtvo.R.id.guideline);
        if (guideline != null) {
            missingId = com.daldator.rtvo.R.id.iv_no;
            ImageView noImage = view.findViewById(com.daldator.rtvo.R.id.iv_no);
            if (noImage != null) {
                missingId = com.daldator.rtvo.R.id.iv_no_check;
                ImageView noCheckImage = view.findViewById(com.daldator.rtvo.R.id.iv_no_check);
                if (noCheckImage != null) {
                    missingId = com.daldator.rtvo.R.id.iv_yes;
                    ImageView yesImage = view.findViewById(com.daldator.rtvo.R.id.iv_yes);
                    if (yesImage != null) {
                        missingId = com.daldator.rtvo.R.id.iv_yes_check;
                        ImageView yesCheckImage = view.findViewById(com.daldator.rtvo.R.id.iv_yes_check);
                        if (yesCheckImage != null) {
                            missingId = com.daldator.rtvo.R.id.tv_comment;
                            TypefaceTextView textView = view.findViewById(com.daldator.rtvo.R.id.tv_comment);
                            if (textView != null) {
                                // The cast requires the layout's root element to be a
                                // LinearLayout.
                                LinearLayout linearLayout = (LinearLayout) view;
                                this.binding = new LinearImageBinding(
                                        linearLayout, guideline, noImage, noCheckImage, yesImage, yesCheckImage, textView);
                                return linearLayout;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // If no item was passed, the page keeps whatever the layout itself shows.
        if (item != null) {
            // A resource ID of 0 means no image, so that side is left unloaded. fit() sizes the
            // image to the measured target view, and centerCrop fills the view, cropping any
            // overflow.
            if (item.yesResId != 0) {
                Picasso.get().load(item.yesResId).fit().centerCrop().into(binding.yesImage, null);
            }

            if (this.item.noResId != 0) {
                Picasso.get().load(item.noResId).fit().centerCrop().into(binding.noImage, null);
            }

            // A null comment leaves the text view's layout text unchanged.
            if (this.item.comment != null) {
                this.binding.commentText.setText(this.item.comment);
            }
        }
    }
}
