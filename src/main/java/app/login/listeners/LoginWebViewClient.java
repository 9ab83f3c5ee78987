/*
 * Drives the login flow by inspecting each URL the login web view finishes loading. A denied
 * authorization reloads the authorization page and shows a short notice. A localhost redirect
 * carrying a code starts the token exchange, pairing that code with the activity's stored PKCE
 * verifier. The authorization page itself is revealed by hiding the container, and the sign-out
 * URL clears all cookies and closes the activity.
 */
package app.login.listeners;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.Snackbar;

import app.util.ViewUtils;

import net.brimeza.api.ApiClient;
import net.brimeza.api.AuthResponseCallback;
import net.brimeza.api.AuthSessionManager;

import com.daldator.rtvo.R;
import com.daldator.rtvo.ui.start.LoginActivity;

public class LoginWebViewClient extends WebViewClient {

    public final LoginActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {
        // The denial check runs first, so a URL that would also match a later pattern is still
        // handled as a denial.
        if (url.contains("access_denied")) {
            LoginActivity.showOfflineView(activity);
            activity.loadAuthorizationPage();
            ViewUtils.showSnackbar(activity.binding.containerLayout, R.string.access_denied, Snackbar.LENGTH_SHORT);
        } else {
            if (url.startsWith("https://localhost/?code=")) {
                // Redirect carrying the authorization code: exchange it for tokens.
                final String code = url.split("=")[1];
                LoginActivity.showOfflineView(activity);
                AuthSessionManager sessionManager = AuthSessionManager.getInstance();
                String codeVerifier = activity.pkceChallenge.codeVerifier;
                ApiClient.getInstance().authService.requestToken(
                        "authorization_code", "https://localhost", code, codeVerifier)
                        .enqueue(new AuthResponseCallback(sessionManager));
            } else if (url.contains(activity.authorizationUrl)) {
                // Reaching the authorization page swaps the container for the web view and the
                // licenses text.
                activity.binding.containerLayout.setVisibility(View.GONE);
                activity.binding.licensesText.setVisibility(View.VISIBLE);
                activity.binding.webView.setVisibility(View.VISIBLE);
            } else if (url.contains("https://sso.example/idp/startSLO.ping")) {
                CookieManager.getInstance().removeAllCookies(CookieRemovalCallback.instance);
                activity.finish();
            }
        }
    }

    public LoginWebViewClient(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
