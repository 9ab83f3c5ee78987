/*
 * Closes the image source dialog without choosing a source or changing any fragment state.
 */
package app.category.photos;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ImageSourceDialog imageSourceDialog;

    public DismissClickListener(ImageSourceDialog imageSourceDialog) {
        this.imageSourceDialog = imageSourceDialog;
    }

    @Override
    public final void onClick(View view) {
        this.imageSourceDialog.getDialog().dismiss();
    }
}
