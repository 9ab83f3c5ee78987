package app.ui.binding;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for button pair layout.
 */
public final class ButtonPairBinding {
    public final RelativeLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final TypefaceTextView titleText;

    /**
     * firstButton and secondButton share a type, so the argument order at the call site decides
     * which field each lands in.
     */
    public ButtonPairBinding(RelativeLayout rootView, Button firstButton,
                             Button secondButton, TypefaceTextView titleText) {
        this.rootLayout = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }
}
