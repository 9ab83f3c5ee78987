package app.ui.base;

import a.b.c.k;

import android.os.Bundle;

import app.data.event.RefreshEvent;
import app.ui.dialog.LoadingDialogFragment;

import g.a.a.m;

/**
 * Base activity for event bus.
 */
public class EventBusActivity extends k {

    public EventBusActivity() {
        // result is discarded
        getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadingDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Made in onStart and matched by the l call in onStop, so the pair runs once for each
        // start and stop cycle.
        g.a.a.c_2.b().j(this);
    }

    /**
     * On refresh event.
     *
     * @param refreshEvent Refresh event.
     */
    @m
    public void onEvent(RefreshEvent refreshEvent) {

    }

    @Override
    public void onStop() {
        super.onStop();
        g.a.a.c_2.b().l(this);
    }
}
