package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for form scroll layout.
 */
public final class FormScrollBinding {
    public final ScrollView scrollView;
    public final Button submitButton;
    public final AppCompatImageView logoImage;
    public final EditText emailInput;
    public final RadioButton optionButton;
    public final RadioGroup optionGroup;

    /**
     * Stores the given views in final fields without checks, so a null argument leaves a null
     * field. Argument order matters because several parameters share a type, such as the two
     * RadioButtons, and a swapped call still compiles.
     */
    public FormScrollBinding(ScrollView scrollView, Button submitButton,
                             AppCompatImageView logoImage, EditText emailInput,
                             TextInputLayout emailContainer, RadioButton optionButton,
                             RadioGroup optionGroup, TypefaceTextView textView,
                             RadioButton secondOptionButton) {
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.emailInput = emailInput;
        this.optionButton = optionButton;
        this.optionGroup = optionGroup;
    }
}
