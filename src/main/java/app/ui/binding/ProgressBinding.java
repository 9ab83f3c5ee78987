/*
 * Wraps a progress layout for callers, exposing its root RelativeLayout as the single final field,
 * set once in the constructor.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Data binding class for progress layout.
 */
public final class ProgressBinding {
    public final RelativeLayout rootLayout;

    public ProgressBinding(RelativeLayout rootView, ProgressBar progressBar,
                           TextView infoText) {
        this.rootLayout = rootView;
    }
}
