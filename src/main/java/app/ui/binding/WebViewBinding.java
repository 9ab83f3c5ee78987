/*
 * Holds the views of a screen as final fields: a constraint root, a linear container layout, a
 * licenses text and a web view.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldator.rtvo.ui.views.TypefaceTextView;

/**
 * Data binding class for web view layout.
 */
public final class WebViewBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout containerLayout;
    public final TypefaceTextView licensesText;
    public final WebView webView;

    /**
     * The layoutContainer parameter is stored as containerLayout.
     */
    public WebViewBinding(ConstraintLayout rootView, LinearLayout layoutContainer,
                          TypefaceTextView licensesText, WebView webView) {
        this.rootLayout = rootView;
        this.containerLayout = layoutContainer;
        this.licensesText = licensesText;
        this.webView = webView;
    }
}
