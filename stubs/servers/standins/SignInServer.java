package standins;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sign-in server (sso.example), a plain one that lets the app's code run: the
 * authorization page signs its one user (data/users.properties) in at once and redirects with a
 * code; the token endpoint trades a code it gave out (once, with the PKCE S256 verifier) or a
 * refresh token it issued and has not revoked for a JWT access token carrying the user's
 * username and displayName claims; revoke_token revokes a refresh token; startSLO.ping signs out.
 */
public final class SignInServer {

    private final Properties user = new Properties();
    private final byte[] signingKey = new byte[32];
    private final SecureRandom random = new SecureRandom();
    /** Codes given out and not yet used, with the PKCE challenge each was asked with. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
    /** How many refresh-token grants were answered. */
    public volatile int refreshCount;

    SignInServer(File users) throws IOException {
        try (InputStream in = new FileInputStream(users)) {
            user.load(in);
        }
        random.nextBytes(signingKey);
    }

    /** True for an access token this server issued. */
    public boolean isAccessToken(String token) {
        // Only membership in the set is checked, so an issued token stays accepted after the exp
        // it carries. A standard OAuth resource server would refuse it at that point.
        return token != null && accessTokens.contains(token);
    }

    /** True for a refresh token this server issued and has since revoked. */
    public boolean isRevoked(String refreshToken) {
        return revokedTokens.contains(refreshToken);
    }

    /** Issues tokens for the user as a completed sign-in would, for a test that starts signed in. */
    public Map<String, Object> signIn() throws Exception {
        return issueTokens(newToken());
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = StandIns.parameters(exchange.getRequestURI().getRawQuery());
            if (path.equals("/as/authorization.oauth2")) {
                authorize(exchange, query);
            } else if (path.equals("/as/token.oauth2") && exchange.getRequestMethod().equals("POST")) {
                token(exchange, query);
            } else if (path.equals("/as/revoke_token.oauth2") && exchange.getRequestMethod().equals("POST")) {
                revoke(exchange);
            } else if (path.equals("/idp/startSLO.ping")) {
                StandIns.send(exchange, 200, "text/html", "<html><body>Signed out</body></html>");
            } else {
                StandIns.send(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            StandIns.sendJson(exchange, 500, StandIns.error(String.valueOf(e)));
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirect = query.getOrDefault("redirect_uri", "https://localhost");
        String location;
        // No login page is shown, and a state parameter is dropped from the redirect. An OAuth
        // authorization server authenticates the user first and returns any state it was sent
        // unchanged.
        if (!user.getProperty("client_id").equals(query.get("client_id"))
                || !"code".equals(query.get("response_type"))
                || !"S256".equals(query.get("code_challenge_method"))
                || query.get("code_challenge") == null) {
            location = redirect + "/?error=access_denied";
        } else {
            String code = newToken();
            // A code here never expires until it is used, whereas OAuth expects authorization
            // codes to be short-lived.
            codes.put(code, query.get("code_challenge"));
            location = redirect + "/?code=" + code;
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void token(HttpExchange exchange, Map<String, String> query) throws Exception {
        Map<String, String> form = StandIns.parameters(new String(StandIns.readBody(exchange), StandardCharsets.UTF_8));
        if (!isClient(exchange)) {
            StandIns.sendJson(exchange, 401, StandIns.error("invalid_client"));
            return;
        }
        String grant = query.get("grant_type");
        if ("authorization_code".equals(grant)) {
            // The redirect_uri sent with the code is not compared with the one given at
            // authorization, a match OAuth requires of a real server.
            String challenge = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (challenge == null || form.get("code_verifier") == null
                    || !challenge.equals(s256(form.get("code_verifier")))) {
                StandIns.sendJson(exchange, 400, StandIns.error("invalid_grant"));
                return;
            }
            StandIns.sendJson(exchange, 200, issueTokens(newToken()));
        } else if ("refresh_token".equals(grant)) {
            String refreshToken = form.get("refresh_token");
            if (refreshToken == null || !refreshTokens.contains(refreshToken) || revokedTokens.contains(refreshToken)) {
                StandIns.sendJson(exchange, 400, StandIns.error("invalid_grant"));
                return;
            }
            refreshCount++;
            StandIns.sendJson(exchange, 200, issueTokens(refreshToken));
        } else {
            StandIns.sendJson(exchange, 400, StandIns.error("unsupported_grant_type"));
        }
    }

    private void revoke(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandIns.parameters(new String(StandIns.readBody(exchange), StandardCharsets.UTF_8));
        if (!isClient(exchange)) {
            StandIns.sendJson(exchange, 401, StandIns.error("invalid_client"));
            return;
        }
        String token = form.get("token");
        if (token != null && refreshTokens.contains(token)) {
            revokedTokens.add(token);
        }
        // RFC 7009: an unknown token is answered as revoked too.
        StandIns.send(exchange, 200, "text/plain", "");
    }

    private boolean isClient(HttpExchange exchange) {
        String credentials = user.getProperty("client_id") + ":" + user.getProperty("client_secret");
        String expected = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private Map<String, Object> issueTokens(String refreshToken) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", user.getProperty("username"));
        claims.put("username", user.getProperty("username"));
        claims.put("displayName", user.getProperty("displayName"));
        claims.put("iat", now);
        claims.put("exp", now + 3600);
        claims.put("jti", newToken());
        String accessToken = jwt(claims);
        accessTokens.add(accessToken);
        refreshTokens.add(refreshToken);

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", accessToken);
        body.put("refresh_token", refreshToken);
        body.put("token_type", "Bearer");
        body.put("expires_in", 3600);
        return body;
    }

    private String jwt(Map<String, Object> claims) throws Exception {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(StandIns.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        byte[] signature = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
        return header + "." + payload + "." + encoder.encodeToString(signature);
    }

    static String s256(String verifier) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
