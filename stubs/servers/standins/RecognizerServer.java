package standins;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the plate recognizer (api.openalpr.com/v2/recognize_bytes): it takes the base64
 * picture in the body and answers a JSON result for it. It recognizes no plate, so its results
 * list is empty; the app reads nothing of the result.
 */
public final class RecognizerServer {

    /** How many pictures were sent for recognition. */
    public volatile int requests;

    void handle(HttpExchange exchange) throws IOException {
        try {
            // Only country is read from the query and no key is required. The hosted recognizer
            // refuses a call that lacks a valid secret_key.
            Map<String, String> query = StandIns.parameters(exchange.getRequestURI().getRawQuery());
            String body = new String(StandIns.readBody(exchange), StandardCharsets.US_ASCII).trim();
            if (!exchange.getRequestURI().getPath().equals("/v2/recognize_bytes")) {
                StandIns.send(exchange, 404, "text/plain", "Not found");
                return;
            }
            byte[] picture = Base64.getMimeDecoder().decode(body);
            requests++;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data_type", "alpr_results");
            result.put("country", query.get("country"));
            result.put("image_bytes", picture.length);
            result.put("results", new ArrayList<>());
            StandIns.sendJson(exchange, 200, result);
        } catch (IllegalArgumentException e) {
            StandIns.sendJson(exchange, 400, StandIns.error("Body is not base64"));
        }
    }
}
