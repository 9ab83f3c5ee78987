/*
 * Gathers the views of a scrolling form as final fields: a create button, an image button, one
 * text input, and a radio group with one of its radio buttons.
 */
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
    public final Button createCaseButton;
    public final AppCompatImageView plateRecoButton;
    public final EditText plateVinInput;
    /**
     * Of the radio buttons passed in, only this one gets a field; the group's checked id tells a
     * caller which choice is selected.
     */
    public final RadioButton plateRadioButton;
    public final RadioGroup plateVinRadioGroup;

    /**
     * Fields are filled in the order scrollView, createCaseButton, plateRecoButton, plateVinInput,
     * plateRadioButton, plateVinRadioGroup, and no argument is null-checked.
     */
    public FormScrollBinding(ScrollView scrollView, Button createCaseButton,
                             AppCompatImageView plateRecoButton, EditText plateVinInput,
                             TextInputLayout inputLayout, RadioButton plateRadioButton,
                             RadioGroup plateVinRadioGroup, TypefaceTextView commentText,
                             RadioButton vinRadioButton) {
        this.scrollView = scrollView;
        this.createCaseButton = createCaseButton;
        this.plateRecoButton = plateRecoButton;
        this.plateVinInput = plateVinInput;
        this.plateRadioButton = plateRadioButton;
        this.plateVinRadioGroup = plateVinRadioGroup;
    }
}
