/*
 * Holds a scrolling form with three text inputs and a save button as final fields, so callers
 * reach the entries through firstInput, secondInput and thirdInput.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Data binding class for three field form layout.
 */
public final class ThreeFieldFormBinding {
    public final ScrollView scrollView;
    public final Button saveButton;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;

    /**
     * The three EditText parameters share a type, so their position alone maps them to firstInput,
     * secondInput and thirdInput.
     */
    public ThreeFieldFormBinding(ScrollView scrollView, Button saveButton,
                                 EditText firstEditText, EditText secondEditText,
                                 EditText thirdEditText, TextInputLayout firstContainer,
                                 TextInputLayout secondContainer, TextInputLayout thirdContainer,
                                 TextView messageText, TextView titleText) {
        this.scrollView = scrollView;
        this.saveButton = saveButton;
        this.firstInput = firstEditText;
        this.secondInput = secondEditText;
        this.thirdInput = thirdEditText;
    }
}
