/*
 * Subclasses AppCompatTextView only to give layouts a named view type; each constructor forwards
 * unchanged.
 */
package com.daldator.rtvo.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view used in the app's layouts. No font file is shipped, so it keeps the theme's default
 * typeface.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation uses, passing the XML attributes.
     */
    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets code or subclasses supply a default style attribute as well.
     */
    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
