/*
 * On click, builds a yes/no confirmation dialog for deleting the case, stores both it and a new
 * DeleteCaseCallback on the fragment, sets the callback as the dialog's listener and shows it
 * under the "DeleteCase" tag. What Yes and No do is left to the callback.
 */
package app.category.photos;

import android.view.View;

import com.daldator.rtvo.R;

import app.ui.dialog.YesNoDialogFragment;

public final class DeleteCaseClickListener implements View.OnClickListener {
    public final CategoryListFragment fragment;

    @Override
    public final void onClick(View view) {
        YesNoDialogFragment yesNoDialogFragment = YesNoDialogFragment.newInstance(R.string.no, R.string.yes,
                R.string.delete_case_confirmation_message);
        fragment.deleteCaseDialog = yesNoDialogFragment;
        DeleteCaseCallback deleteCaseCallback = new DeleteCaseCallback(fragment);
        fragment.deleteCaseListener = deleteCaseCallback;
        yesNoDialogFragment.listener = deleteCaseCallback;
        yesNoDialogFragment.show(fragment.getParentFragmentManager(), "DeleteCase");
    }

    public DeleteCaseClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
