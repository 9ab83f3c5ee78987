/*
 * Groups the views of a layout with one button and a message text, so callers reach them as typed
 * final fields.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for button text layout.
 */
public final class ButtonTextBinding {
    public final RelativeLayout rootLayout;
    public final Button okButton;
    public final TypefaceTextView messageText;

    /**
     * Each argument is stored as given, with no null checks.
     */
    public ButtonTextBinding(RelativeLayout rootView, Button okButton,
                             TypefaceTextView messageText) {
        this.rootLayout = rootView;
        this.okButton = okButton;
        this.messageText = messageText;
    }
}
