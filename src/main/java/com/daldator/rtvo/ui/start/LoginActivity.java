/*
 * Signs the user in through an OAuth authorization-code flow with PKCE, shown in a WebView with
 * LoginWebViewClient attached. The constructor makes a random verifier and its S256 challenge and
 * builds the authorization URL. The page is loaded when the monitor reports connectivity or after
 * a ResetEvent. An EmptyEvent loads the single-logout URL, drops the PKCE pair and opens
 * MainActivity. While offline, an information container replaces the WebView.
 */
package com.daldator.rtvo.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import app.core.AuthSecurityException;
import app.core.PkceChallenge;
import app.core.SessionManager;
import app.data.event.EmptyEvent;
import app.data.event.ResetEvent;
import app.login.listeners.AcknowledgmentsClickListener;
import app.login.listeners.LoginWebViewClient;
import app.login.listeners.SessionClearListener;
import app.ui.base.EventBusActivity;
import app.ui.binding.WebViewBinding;
import app.util.ViewUtils;

import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.R;
import com.daldator.rtvo.ui.main.MainActivity;
import com.daldator.rtvo.ui.views.TypefaceTextView;

import internal.network.monitor.NetworkMonitor;

import org.greenrobot.eventbus.Subscribe;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class LoginActivity extends EventBusActivity implements NetworkMonitor.ConnectivityListener {

    public static final String TAG = LoginActivity.class.getSimpleName();

    public NetworkMonitor networkMonitor;
    /**
     * Pairs the verifier with the challenge carried in authorizationUrl; set to null once an
     * EmptyEvent arrives.
     */
    public PkceChallenge pkceChallenge;
    /**
     * Fixed per instance, so every reload sends the same challenge.
     */
    public final String authorizationUrl;
    public WebViewBinding binding;
    /** Registered with SessionManager in onCreate and removed in onDestroy. */
    public SessionClearListener sessionClearListener;

    // Builds the PKCE code verifier and challenge for the authorization request
    public LoginActivity() {
        SecureRandom sr = new SecureRandom();
        // 64 random bytes encode to 86 URL-safe characters without padding, which is inside PKCE's
        // allowed length of 43 to 128.
        byte[] code = new byte[64];

        sr.nextBytes(code);

        String codeVerifier = Base64.encodeToString(code, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String codeChallenge;

        try {
            // The verifier is ASCII by construction, so US-ASCII bytes match its characters
            // exactly. The 32-byte SHA-256 digest encodes to 43 characters.
            byte[] bytes = codeVerifier.getBytes(StandardCharsets.US_ASCII);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes);
            byte[] digest = md.digest();
            codeChallenge = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            pkceChallenge = new PkceChallenge(codeChallenge, codeVerifier);
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-256 no S256 challenge can be made, so construction fails with
            // AuthSecurityException after the error is recorded.
            Crashes.trackError(e);
            throw new AuthSecurityException("App security cannot be initialized");
        }

        // The challenge method is S256, and prompt=login asks the server to request credentials
        // again.
        authorizationUrl = String.format(
                "%s?response_type=%s&client_id=%s&redirect_uri=%s&prompt=login&code_challenge=%s&code_challenge_method=%s",
                "https://sso.example/as/authorization.oauth2", "code", "YOUR_CLIENT_ID", "https://localhost", codeChallenge, "S256");
    }

    /**
     * Unlike the offline branch in onCreate, this also hides the licences text. It needs binding,
     * which onCreate sets.
     */
    public static void showOfflineView(LoginActivity activity){
        activity.binding.webView.setVisibility(View.GONE);
        activity.binding.licensesText.setVisibility(View.GONE);
        activity.binding.containerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first; onDestroy removes this same instance through the field.
        SessionClearListener sessionClearListener = new SessionClearListener(this);
        SessionManager.listeners.add(sessionClearListener);
        this.sessionClearListener = sessionClearListener;

        // Bind the login layout views, failing on a missing one
        View root = getLayoutInflater().inflate(R.layout.login_layout, null, false);
        // missingId always names the next view to check, so the exception below reports the first
        // one not found.
        int missingId = R.id.temp_black_background;
        LinearLayout containerLayout = root.findViewById(R.id.temp_black_background);
        if (containerLayout != null) {
            missingId = R.id.tv_licenses;
            TypefaceTextView licensesText = root.findViewById(R.id.tv_licenses);
            if (licensesText != null) {
                missingId = R.id.webview;
                WebView webView = root.findViewById(R.id.webview);
                if (webView != null) {
                    // The layout root must be a ConstraintLayout; any other root type makes this
                    // cast throw ClassCastException.
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    binding = new WebViewBinding(rootLayout, containerLayout, licensesText, webView);
                    setContentView(rootLayout);

                    // Set up web settings for security.
                    WebSettings settings = binding.webView.getSettings();
                    // File and content URL access are off and caching is disabled, while
                    // JavaScript stays on.
                    settings.setAllowFileAccess(false);
                    settings.setAllowContentAccess(false);
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    settings.setJavaScriptEnabled(true);

                    LoginWebViewClient loginWebViewClient = new LoginWebViewClient(this);
                    binding.webView.setWebViewClient(loginWebViewClient);

                    // When the device is already offline at creation, the container replaces the
                    // WebView but the licences text stays visible.
                    if (!ViewUtils.isNetworkAvailable(this)) {
                        binding.webView.setVisibility(View.GONE);
                        binding.containerLayout.setVisibility(View.VISIBLE);
                        ViewUtils.showSnackbar(binding.containerLayout, R.string.no_internet_connection, Snackbar.LENGTH_LONG);
                    }

                    binding.licensesText.setOnClickListener(new AcknowledgmentsClickListener(this));
                    // Returning here skips the exception below, which is reached only when one of
                    // the three views is absent.
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
        // The WebView is hidden while the sign-out URL loads in it, then this screen is replaced
        // by MainActivity.
        binding.webView.setVisibility(View.INVISIBLE);

        binding.webView.loadUrl("https://sso.example/idp/startSLO.ping");

        pkceChallenge = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkMonitor.instance == null) {
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        }
        networkMonitor = NetworkMonitor.instance;
        networkMonitor.addListener(this);
    }

    public final void loadAuthorizationPage() {
        // Always loads the URL built in the constructor.
        binding.webView.loadUrl(authorizationUrl);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // On losing connection the WebView is hidden and the container is shown, with a long
        // snackbar.
        if (isConnected) {
            loadAuthorizationPage();
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.containerLayout.setVisibility(View.VISIBLE);
            ViewUtils.showSnackbar(binding.containerLayout, R.string.no_internet_connection, Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onCreate. clearCache(true) also deletes the WebView's disk
        // cache files, and its history is cleared before the superclass teardown.
        SessionManager.listeners.remove(sessionClearListener);
        binding.webView.clearCache(true);
        binding.webView.clearHistory();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ResetEvent event) {
        // Restarts sign-in with the same URL and tells the user the login was rejected.
        loadAuthorizationPage();
        ViewUtils.showSnackbar(binding.webView, R.string.error_login_rejected, Snackbar.LENGTH_LONG);
    }

    @Override
    public void onPause() {
        // Blanks the page while paused. Only a reconnect or ResetEvent loads it again, and onResume
        // does not.
        networkMonitor.removeListener(this);
        binding.webView.loadUrl("about:blank");
        super.onPause();
    }
}
