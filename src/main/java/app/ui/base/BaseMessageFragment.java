package app.ui.base;

import androidx.fragment.app.Fragment;

import android.os.Bundle;

import app.data.event.RefreshEvent;
import app.ui.dialog.MessageDialogFragment;

import com.daldator.rtvo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for fragment with message dialog.
 */
public class BaseMessageFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the unregister call.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On refresh event.
     *
     * @param refreshEvent Refresh event.
     */
    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {

    }


    /**
     * Show message in dialog.
     *
     * @param resId Message string resource id.
     */
    public void showMessageRes(int resId) {
        String ok = getString(R.string.ok);
        String message = getResources().getString(resId);

        MessageDialogFragment alertDialogFragment =
                MessageDialogFragment.newInstance(ok, message);
        // Shown with an empty tag, so repeated dialogs cannot be told apart by tag.
        alertDialogFragment.show(getParentFragmentManager(), "");
    }

    /**
     * Show message in dialog.
     *
     * @param message Message text.
     */
    public void showMessage(String message) {
        String ok = getString(R.string.ok);

        // message is passed on unchecked, so a null reaches the dialog as is.
        MessageDialogFragment alertDialogFragment =
                MessageDialogFragment.newInstance(ok, message);
        alertDialogFragment.show(getParentFragmentManager(), "");
    }
}
