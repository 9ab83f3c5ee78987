package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Data binding class for dual button layout.
 */
public final class DualButtonBinding {
    public final ConstraintLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final EditText inputText;

    /**
     * actionButton becomes firstButton and secondActionButton becomes secondButton. Both are
     * Button, so argument order decides which is which. Nulls pass through.
     */
    public DualButtonBinding(ConstraintLayout rootView, Button actionButton,
                             Button secondActionButton, EditText inputText,
                             TextInputLayout inputContainer) {
        this.rootLayout = rootView;
        this.firstButton = actionButton;
        this.secondButton = secondActionButton;
        this.inputText = inputText;
    }
}
