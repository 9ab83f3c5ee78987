package app.category.photos;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import app.util.ViewUtils;

import com.daldator.rtvo.R;
import com.daldator.rtvo.data.model.Category;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryListFragment fragment;

    public CategoryClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Both the live check and the fragment's own flag must be true; otherwise only the
        // snackbar shows.
        if (ViewUtils.isNetworkAvailable(fragment.requireContext()) && fragment.networkAvailable) {
            Category category = ViewUtils.findCategory(fragment.categoryItems);
            String message = validateEmail(category);
            if (message != null) {
                fragment.showMessage(message);
            } else {
                fragment.chooseEmailRecipients();
            }
        } else {
            ViewUtils.showSnackbar(
                    fragment.requireActivity().findViewById(R.id.category_layout),
                    R.string.no_internet_connection, Snackbar.LENGTH_LONG);
        }
    }

    // Returns the message to show instead of sending, or null when sending may go on.
    @Nullable
    private String validateEmail(Category category) {
        String message = null;
        // Any non-null category blocks sending unless a picture count above 5 is set, e.g. "3"
        // errors and "7" passes. A non-numeric count makes parseInt throw.
        if (category != null && (fragment.pictureCount == null
                || Integer.parseInt(fragment.pictureCount) <= 5)) {
            message = String.format(fragment.getString(R.string.send_error_message), category.getName());
        } else if (fragment.pictureCount != null
                && ViewUtils.countPicked(fragment.adapter.items) <= 0) {
            message = fragment.getString(R.string.one_picture_required);
        }
        return message;
    }
}
