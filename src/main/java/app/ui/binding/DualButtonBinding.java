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
    public final Button cancelButton;
    public final Button okButton;
    public final EditText inputText;

    /**
     * cancelButton and okButton are both Button, so argument order decides which is which. Nulls
     * pass through.
     */
    public DualButtonBinding(ConstraintLayout rootView, Button cancelButton,
                             Button okButton, EditText inputText,
                             TextInputLayout inputContainer) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.inputText = inputText;
    }
}
