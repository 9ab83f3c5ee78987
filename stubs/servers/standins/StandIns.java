package standins;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-ins for the three servers the app calls, which can't be had here: the sign-in server
 * (sso.example), the picture service (www.pictures.example) and the plate recognizer
 * (api.openalpr.com). They are served together over HTTPS on 127.0.0.1:443; the test JVM's
 * jdk.net.hosts.file (stubs/servers/data/hosts) points the app's host names at this machine and
 * its trust store holds the certificate the build makes for them (target/stand-ins/).
 */
public final class StandIns {

    public static final int PORT = 443;
    static final Gson GSON = new Gson();

    private static StandIns running;

    public final SignInServer signIn;
    public final PictureServer pictures;
    public final RecognizerServer recognizer;
    private final HttpsServer server;

    private StandIns(File data, File keyStore, char[] password) throws Exception {
        signIn = new SignInServer(new File(data, "users.properties"));
        pictures = new PictureServer(new File(data, "vehicles.txt"), signIn);
        recognizer = new RecognizerServer();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create();
        // Another run's stand-ins may hold the port: wait for it rather than fail.
        for (int tries = 0; ; tries++) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", PORT), 50);
                break;
            } catch (BindException e) {
                if (tries >= 600) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/as/", signIn::handle);
        server.createContext("/idp/", signIn::handle);
        server.createContext("/api/pictureloader/", pictures::handle);
        server.createContext("/v2/", recognizer::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-ins");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Starts the stand-ins once for this JVM, from the data folder and key store that the
     * standins.data and standins.keystore system properties name.
     */
    public static synchronized StandIns start() {
        if (running == null) {
            try {
                running = new StandIns(new File(System.getProperty("standins.data")),
                        new File(System.getProperty("standins.keystore")), "stand-ins".toCharArray());
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in servers could not start on port " + PORT, e);
            }
        }
        return running;
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    /** Parses a query string or a form body into its decoded name/value pairs. */
    static Map<String, String> parameters(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", GSON.toJson(body));
    }

    static Map<String, Object> error(String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", text);
        return body;
    }
}
