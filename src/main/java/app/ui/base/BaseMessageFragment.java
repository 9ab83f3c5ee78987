package app.ui.base;

import a.l.b.m;

import android.os.Bundle;

import app.data.event.RefreshEvent;
import app.ui.dialog.MessageDialogFragment;

import com.daldator.rtvo.R;

/**
 * Base for fragment with message dialog.
 */
public class BaseMessageFragment extends m {

    public BaseMessageFragment() {
        // result is discarded
        getClass().getSimpleName();
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // Paired with the l call in S.
        g.a.a.c_2.b().j(this);
    }

    @Override
    public void S() {
        // S does not call its super implementation, and K is set here before the l call.
        K = true;
        g.a.a.c_2.b().l(this);
    }

    /**
     * On refresh event.
     *
     * @param refreshEvent Refresh event.
     */
    @g.a.a.m
    public void onEvent(RefreshEvent refreshEvent) {

    }


    /**
     * Show message in dialog.
     *
     * @param resId Message string resource id.
     */
    public void showMessageRes(int resId) {
        String ok = C(R.string.ok);
        String message = y().getString(resId);

        MessageDialogFragment alertDialogFragment =
                MessageDialogFragment.newInstance(ok, message);
        // Shown with an empty tag, so repeated dialogs cannot be told apart by tag.
        alertDialogFragment.L0(i(), "");
    }

    /**
     * Show message in dialog.
     *
     * @param message Message text.
     */
    public void showMessage(String message) {
        String ok = C(R.string.ok);

        // message is passed on unchecked, so a null reaches the dialog as is.
        MessageDialogFragment alertDialogFragment =
                MessageDialogFragment.newInstance(ok, message);
        alertDialogFragment.L0(i(), "");
    }
}
