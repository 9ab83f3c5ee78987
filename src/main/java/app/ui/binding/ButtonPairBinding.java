package app.ui.binding;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for button pair layout.
 */
public final class ButtonPairBinding {
    public final RelativeLayout rootLayout;
    public final Button leftButton;
    public final Button rightButton;
    public final TypefaceTextView messageText;

    /**
     * leftButton and rightButton share a type, so the argument order at the call site decides
     * which field each lands in.
     */
    public ButtonPairBinding(RelativeLayout rootView, Button leftButton,
                             Button rightButton, TypefaceTextView messageText) {
        this.rootLayout = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.messageText = messageText;
    }
}
