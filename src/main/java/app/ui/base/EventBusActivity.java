package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import app.data.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base activity for event bus.
 */
public class EventBusActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
        // Made in onStart and matched by the unregister call in onStop, so the pair runs once for
        // each start and stop cycle.
        EventBus.getDefault().register(this);
    }

    /**
     * On refresh event.
     *
     * @param refreshEvent Refresh event.
     */
    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
