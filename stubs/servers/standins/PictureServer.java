package standins;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company's picture service (www.pictures.example/api/pictureloader/): it knows
 * the vehicles of data/vehicles.txt, answers checkvehicle with the count of pictures it holds for
 * one, keeps each picture uploadpicture sends, and answers 401 to a call whose Auth-token is not
 * an access token the sign-in stand-in issued.
 */
public final class PictureServer {

    /** A vehicle the service knows, with the pictures it holds for it. */
    public static final class Vehicle {
        public final String plate;
        public final String vin;
        public final int heldBefore;
        public final Map<String, byte[]> pictures = new LinkedHashMap<>();

        Vehicle(String plate, String vin, int heldBefore) {
            this.plate = plate;
            this.vin = vin;
            this.heldBefore = heldBefore;
        }

        public synchronized int count() {
            return heldBefore + pictures.size();
        }
    }

    private final List<Vehicle> vehicles = new ArrayList<>();
    private final SignInServer signIn;
    /** How many calls were refused for their token. */
    public volatile int rejectedCalls;

    PictureServer(File vehicleFile, SignInServer signIn) throws IOException {
        this.signIn = signIn;
        for (String line : Files.readAllLines(vehicleFile.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !line.startsWith("#")) {
                vehicles.add(new Vehicle(fields[0], fields[1], Integer.parseInt(fields[2])));
            }
        }
    }

    /** The vehicle with that plate or VIN, or null. */
    public Vehicle find(String plate, String vin) {
        for (Vehicle vehicle : vehicles) {
            if (vehicle.plate.equalsIgnoreCase(plate == null ? "" : plate.trim())
                    || vehicle.vin.equalsIgnoreCase(vin == null ? "" : vin.trim())) {
                return vehicle;
            }
        }
        return null;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            if (!signIn.isAccessToken(exchange.getRequestHeaders().getFirst("Auth-token"))) {
                rejectedCalls++;
                StandIns.readBody(exchange);
                StandIns.sendJson(exchange, 401, StandIns.error("Unauthorized"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/checkvehicle")) {
                Map<String, String> query = StandIns.parameters(exchange.getRequestURI().getRawQuery());
                Vehicle vehicle = find(query.get("registrationnumber"), query.get("vinnumber"));
                if (vehicle == null) {
                    StandIns.sendJson(exchange, 404, StandIns.error("Vehicle not found"));
                } else {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("nbPictures", String.valueOf(vehicle.count()));
                    StandIns.sendJson(exchange, 200, body);
                }
            } else if (path.endsWith("/uploadpicture") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else {
                StandIns.send(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            StandIns.sendJson(exchange, 500, StandIns.error(String.valueOf(e)));
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        JsonObject dto = JsonParser.parseString(new String(StandIns.readBody(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        Vehicle vehicle = find(text(dto, "registrationnumber"), text(dto, "vinnumber"));
        String picture = text(dto, "picture");
        String fileName = text(dto, "filename");
        int comma = picture == null ? -1 : picture.indexOf(',');
        if (vehicle == null) {
            StandIns.sendJson(exchange, 400, StandIns.error("Unknown vehicle"));
        } else if (comma < 0 || !picture.startsWith("data:image/") || !picture.substring(0, comma).endsWith(";base64")
                || fileName == null || fileName.isEmpty()) {
            StandIns.sendJson(exchange, 400, StandIns.error("Not a picture"));
        } else {
            byte[] bytes = Base64.getMimeDecoder().decode(picture.substring(comma + 1));
            synchronized (vehicle) {
                vehicle.pictures.put(fileName, bytes);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("Success", true);
            StandIns.sendJson(exchange, 200, body);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
