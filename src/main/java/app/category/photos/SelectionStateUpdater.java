/*
 * Runs with a fresh category list: it gives the list to the fragment's category adapter, refreshes
 * it, then sets the selected state of the upload and mail buttons and tints both. The decision
 * uses the fragment's pictureCount string, whether ViewUtils.isComplete reports the list complete,
 * and the picked count from ViewUtils.countPicked. Both buttons get one shared color filter: white
 * when upload is selected, grey otherwise.
 */
package app.category.photos;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageButton;

import com.daldator.rtvo.R;

import app.util.ViewUtils;

import java.util.List;

public final class SelectionStateUpdater implements Runnable {
    public final CategoryListFragment fragment;
    public final List categories;

    @Override
    public final void run() {
	CategoryAdapter adapter = fragment.adapter;
	adapter.items = categories;
	adapter.notifyDataSetChanged();
	ImageButton sendButton = fragment.binding.uploadButton;
	String pictureCount = fragment.pictureCount;
	boolean mailSelected = false;
	boolean sendSelected;
	// Send ends up enabled in three cases: the count is null and all categories are complete; the
	// count parses below 5 and all are complete; or the count parses to 5 or more and at least one
	// item is selected.
	if (pictureCount != null || !ViewUtils.isComplete(categories)) {
	    // Any non-null pictureCount must parse as a decimal integer here. Example: "4" with an
	    // incomplete list passes this test (4 < 5 but not complete), then the next test sees 4 <
	    // 5, so send ends false.
	    if (pictureCount == null || Integer.parseInt(pictureCount) >= 5 || !ViewUtils.isComplete(categories)) {
		if (pictureCount == null || Integer.parseInt(pictureCount) < 5 || ViewUtils.countPicked(categories) <= 0) {
		    sendSelected = false;
		} else {
		    sendSelected = true;
		}
	    } else {
		sendSelected = true;
	    }
	} else {
	    sendSelected = true;
	}
	sendButton.setSelected(sendSelected);
	ImageButton mailButton = fragment.binding.mailButton;
	// This condition chain is the logical twin of the one above, so mailSelected always ends equal
	// to sendSelected.
	if (pictureCount != null || !ViewUtils.isComplete(categories)) {
	    if (pictureCount == null || Integer.parseInt(pictureCount) >= 5 || !ViewUtils.isComplete(categories)) {
		if (pictureCount != null && Integer.parseInt(pictureCount) >= 5 && ViewUtils.countPicked(categories) > 0) {
		    mailSelected = true;
		}
	    } else {
		mailSelected = true;
	    }
	} else {
	    mailSelected = true;
	}
	mailButton.setSelected(mailSelected);
	PorterDuffColorFilter colorFilter;
	if (fragment.binding.uploadButton.isSelected()) {
	    int color = fragment.getResources().getColor(R.color.white);
	    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
	} else {
	    int color = fragment.getResources().getColor(R.color.grey);
	    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
	// MULTIPLY with white keeps the drawable's colors, and grey darkens them. The mail tint
	// follows the upload state.
	fragment.binding.uploadButton.getDrawable().setColorFilter(colorFilter);
	fragment.binding.mailButton.getDrawable().setColorFilter(colorFilter);
    }

    public SelectionStateUpdater(CategoryListFragment fragment, List categories) {
        this.fragment = fragment;
        this.categories = categories;
    }
}
