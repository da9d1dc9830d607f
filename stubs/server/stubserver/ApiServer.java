/*
 * Stand-in for the travel agency's REST API (R.string.api_url, R.string.domain) that the app's
 * services call, so the app can run and be tested without the real back end. A plain JDK HTTP
 * server with Gson: travellers, organizations, trips, past trips and geocodes come from a JSON data
 * file (stubs/data/sample.json), live in memory and change with the calls the app makes. Documents,
 * guide SQLite files and images are served from a folder under /files/. Every "{base}" in the data
 * becomes this server's own address, e.g. http://127.0.0.1:8765.
 *
 *   new ApiServer(dataFile, filesDir).start(port) ... stop()
 *   java stubserver.ApiServer [port=8765] [data file=stubs/data/sample.json] [files dir=<data dir>/files]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Joda DateTime fields of the models (Message.postedAtUtc, CreateBookingResponse.startDate). */
    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter HEADING = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US);
    private static final DateTimeFormatter SHORT_DATE = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);

    /** Ends a request with an HTTP status and {"message": ...}. */
    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final File dataFile;
    private final File filesDir;
    private HttpServer server;
    private JsonObject data;
    private int nextKey;

    public ApiServer(File dataFile, File filesDir) {
        this.dataFile = dataFile;
        this.filesDir = filesDir;
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(shiftDates(text.replace("{base}", base))).getAsJsonObject();
        nextKey = highestKey(data) + 1;
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /**
     * The data's dates are as seen on its "today"; they move by the days since, so that its trips
     * stay current, past and upcoming whenever the server runs.
     */
    private static String shiftDates(String text) {
        Matcher today = Pattern.compile("\"today\": *\"(\\d{4}-\\d{2}-\\d{2})\"").matcher(text);
        if (!today.find())
            return text;
        long days = ChronoUnit.DAYS.between(LocalDate.parse(today.group(1)), LocalDate.now());
        // one pass, so that a date inside a longer one is not moved twice
        Matcher date = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})|([A-Z][a-z]+day, [A-Z][a-z]+ \\d{1,2}, \\d{4})|([A-Z][a-z]{2} \\d{1,2}, \\d{4})").matcher(text);
        StringBuffer out = new StringBuffer();
        while (date.find()) {
            DateTimeFormatter format = date.group(1) != null ? DateTimeFormatter.ISO_LOCAL_DATE : date.group(2) != null ? HEADING : SHORT_DATE;
            date.appendReplacement(out, LocalDate.parse(date.group(), format).plusDays(days).format(format));
        }
        date.appendTail(out);
        return out.toString();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/data/sample.json");
        File filesDir = args.length > 2 ? new File(args[2]) : new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        new ApiServer(dataFile, filesDir).start(port);
        System.out.println("Stand-in API at http://127.0.0.1:" + port + "/api with " + dataFile);
    }

    // One request at a time: the handlers share the in-memory data.
    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String route = exchange.getRequestMethod() + " " + path;
            Map<String, String> query = decodeForm(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/itinerary/")) {
                sendTripPage(exchange, path.substring("/itinerary/".length()));
            } else if (route.equals("GET /api/v1/geocodes")) {
                send(exchange, 200, geocodes());
            } else if (route.equals("GET /api/authenticate")) {
                JsonObject traveller = traveller(query.get("token"));
                boolean known = traveller != null && traveller.get("email").getAsString().equalsIgnoreCase(query.get("email"));
                send(exchange, 200, message(known ? "Success" : "Invalid e-mail or authentication code"));
            } else {
                JsonObject traveller = traveller(query.get("token"));
                if (traveller == null) {
                    throw new HttpError(401, "Invalid token");
                }
                send(exchange, 200, answer(traveller, route, body));
            }
        } catch (HttpError e) {
            send(exchange, e.status, message(e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 400, message(e.toString()));
        }
    }

    /** The calls that need a known token. */
    private JsonElement answer(JsonObject traveller, String route, String body) {
        JsonObject answer = new JsonObject();
        switch (route) {
            case "GET /api/organization":
                answer.add("organization", byKey(data.getAsJsonArray("organizations"), traveller.get("organizationKey")));
                return answer;
            case "GET /api/itineraries":
                answer.add("itineraries", trips(traveller, "itineraryKeys", "itineraries"));
                return answer;
            case "GET /api/past-itineraries":
                answer.add("pastItineraries", trips(traveller, "pastItineraryKeys", "pastItineraries"));
                return answer;
            case "POST /api/create_message_on_itinerary_for_traveler":
                return createMessage(traveller, JsonParser.parseString(body).getAsJsonObject());
            case "POST /api/messages/read":
                return markRead(traveller, JsonParser.parseString(body).getAsJsonObject());
            case "POST /api/create-booking/other":
                return createBooking(traveller, JsonParser.parseString(body).getAsJsonObject());
            case "POST /api/add-guides":
                return addGuides(traveller, JsonParser.parseString(body).getAsJsonObject());
            case "POST /api/register_device_for_traveler":
                return registerDevice(traveller, decodeForm(body));
        }
        if (route.startsWith("DELETE /api/bookings/other/")) {
            return deleteBooking(traveller, route.substring("DELETE /api/bookings/other/".length()));
        }
        throw new HttpError(404, "No such call: " + route);
    }

    private JsonObject createMessage(JsonObject traveller, JsonObject request) {
        JsonObject trip = trip(traveller, request.get("itineraryKey"));
        JsonObject message = new JsonObject();
        message.addProperty("key", nextKey++);
        message.addProperty("authorType", "traveler");
        message.addProperty("authorName", traveller.get("name").getAsString());
        message.addProperty("isRead", false);
        message.addProperty("postedAtUtc", DATE_TIME.format(Instant.now()));
        message.addProperty("body", request.get("body").getAsString());
        trip.getAsJsonArray("messages").add(message);
        return message;
    }

    /** Marks the advisor's messages up to maxMessageKey as read by the traveller. */
    private JsonObject markRead(JsonObject traveller, JsonObject request) {
        JsonObject trip = trip(traveller, request.get("itineraryKey"));
        int maxKey = request.get("maxMessageKey").getAsInt();
        int unread = 0;
        for (JsonElement element : trip.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("authorType").getAsString().equals("advisor")) {
                if (message.get("key").getAsInt() <= maxKey) {
                    message.addProperty("isRead", true);
                }
                unread += message.get("isRead").getAsBoolean() ? 0 : 1;
            }
        }
        trip.addProperty("unreadMessageCount", unread);
        return message("Success");
    }

    /** Adds a customer-created otherBooking, and its summary under its date in the overview. */
    private JsonObject createBooking(JsonObject traveller, JsonObject request) {
        JsonObject trip = trip(traveller, request.get("itineraryKey"));
        LocalDate date = LocalDate.parse(request.get("start_date").getAsString());
        int key = nextKey++;
        String title = request.get("title").getAsString();
        String startTime = request.get("start_time").getAsString();
        String notes = request.has("notes") ? request.get("notes").getAsString() : "";

        JsonObject booking = new JsonObject();
        booking.addProperty("bookingId", String.valueOf(key));
        booking.addProperty("customerCreated", true);
        booking.addProperty("title", title);
        booking.addProperty("startDate", HEADING.format(date));
        booking.addProperty("startTime", startTime);
        booking.addProperty("notes", notes);
        trip.getAsJsonArray("otherBookings").add(booking);

        JsonObject summary = new JsonObject();
        summary.addProperty("id", String.valueOf(key));
        summary.addProperty("type", "otherBooking");
        summary.addProperty("title", title);
        summary.addProperty("subtitle", startTime);
        summary.addProperty("duration", "");
        day(trip, date).getAsJsonArray("bookingsSummary").add(summary);

        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("itineraryKey", trip.get("key").getAsInt());
        answer.addProperty("organizationKey", traveller.get("organizationKey").getAsInt());
        answer.addProperty("title", title);
        answer.addProperty("notes", notes);
        answer.addProperty("startDate", date + " 00:00:00 UTC");
        answer.addProperty("startTime", startTime);
        answer.addProperty("customerCreated", true);
        return answer;
    }

    /** The overview entry of that date, made (in date order) when the trip has none. */
    private static JsonObject day(JsonObject trip, LocalDate date) {
        JsonArray days = new JsonArray();
        JsonObject found = null;
        for (JsonElement element : trip.getAsJsonArray("overview")) {
            int order = element.getAsJsonObject().get("date").getAsString().compareTo(date.toString());
            if (order == 0) {
                found = element.getAsJsonObject();
            } else if (order > 0 && found == null) {
                found = newDay(date);
                days.add(found);
            }
            days.add(element);
        }
        if (found == null) {
            found = newDay(date);
            days.add(found);
        }
        trip.add("overview", days);
        return found;
    }

    private static JsonObject newDay(LocalDate date) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date.toString());
        day.addProperty("heading", HEADING.format(date));
        day.add("bookingsSummary", new JsonArray());
        return day;
    }

    /** Removes a customer-created otherBooking, its summaries and any day left empty. */
    private JsonObject deleteBooking(JsonObject traveller, String bookingId) {
        for (JsonElement tripElement : trips(traveller, "itineraryKeys", "itineraries")) {
            JsonObject trip = tripElement.getAsJsonObject();
            JsonArray bookings = trip.getAsJsonArray("otherBookings");
            for (int i = 0; i < bookings.size(); i++) {
                JsonObject booking = bookings.get(i).getAsJsonObject();
                if (booking.get("bookingId").getAsString().equals(bookingId) && booking.get("customerCreated").getAsBoolean()) {
                    bookings.remove(i);
                    JsonArray days = trip.getAsJsonArray("overview");
                    for (int d = days.size() - 1; d >= 0; d--) {
                        JsonArray summaries = days.get(d).getAsJsonObject().getAsJsonArray("bookingsSummary");
                        for (int s = summaries.size() - 1; s >= 0; s--) {
                            JsonObject summary = summaries.get(s).getAsJsonObject();
                            if (summary.get("type").getAsString().equals("otherBooking") && summary.get("id").getAsString().equals(bookingId)) {
                                summaries.remove(s);
                            }
                        }
                        if (summaries.size() == 0) {
                            days.remove(d);
                        }
                    }
                    return new JsonObject();
                }
            }
        }
        throw new HttpError(404, "No customer-created booking " + bookingId);
    }

    /** Adds to the trip the guides of the chosen geocodes that it does not have yet. */
    private JsonObject addGuides(JsonObject traveller, JsonObject request) {
        JsonArray guides = trip(traveller, request.get("itineraryKey")).getAsJsonArray("guides");
        for (JsonElement id : request.getAsJsonArray("geocodes")) {
            for (JsonElement geocode : data.getAsJsonArray("geocodes")) {
                if (geocode.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    for (JsonElement guide : geocode.getAsJsonObject().getAsJsonArray("guides")) {
                        if (!hasGuide(guides, guide.getAsJsonObject().get("dbFileUrl").getAsString())) {
                            guides.add(guide.deepCopy());
                        }
                    }
                }
            }
        }
        return new JsonObject();
    }

    private static boolean hasGuide(JsonArray guides, String dbFileUrl) {
        for (JsonElement guide : guides) {
            if (guide.getAsJsonObject().get("dbFileUrl").getAsString().equals(dbFileUrl)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject registerDevice(JsonObject traveller, Map<String, String> form) {
        String token = form.get("notificationToken");
        if (token == null || token.isEmpty()) {
            throw new HttpError(400, "notificationToken missing");
        }
        JsonArray tokens = traveller.getAsJsonArray("deviceTokens");
        if (!tokens.contains(new JsonPrimitive(token))) {
            tokens.add(token);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("deviceToken", token);
        return answer;
    }

    /** GET domain/api/v1/geocodes: a bare array of {id, text}. */
    private JsonArray geocodes() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("geocodes")) {
            JsonObject geocode = new JsonObject();
            geocode.add("id", element.getAsJsonObject().get("id"));
            geocode.add("text", element.getAsJsonObject().get("text"));
            list.add(geocode);
        }
        return list;
    }

    private JsonObject traveller(String token) {
        for (JsonElement element : data.getAsJsonArray("travellers")) {
            if (element.getAsJsonObject().get("token").getAsString().equals(token)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The traveller's trips (current or past) in the order of the traveller's keys. */
    private JsonArray trips(JsonObject traveller, String keysName, String listName) {
        JsonArray trips = new JsonArray();
        for (JsonElement key : traveller.getAsJsonArray(keysName)) {
            trips.add(byKey(data.getAsJsonArray(listName), key));
        }
        return trips;
    }

    /** One of the traveller's current trips; itineraryKey may come as a number or a string. */
    private JsonObject trip(JsonObject traveller, JsonElement itineraryKey) {
        for (JsonElement key : traveller.getAsJsonArray("itineraryKeys")) {
            if (key.getAsInt() == itineraryKey.getAsInt()) {
                return byKey(data.getAsJsonArray("itineraries"), key);
            }
        }
        throw new HttpError(404, "No itinerary " + itineraryKey + " for this traveller");
    }

    private static JsonObject byKey(JsonArray list, JsonElement key) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("key").getAsInt() == key.getAsInt()) {
                return element.getAsJsonObject();
            }
        }
        throw new HttpError(404, "No entry with key " + key);
    }

    /** Highest number used as key, bookingId or id in the data: new keys continue after it. */
    private static int highestKey(JsonElement element) {
        int highest = 0;
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                highest = Math.max(highest, highestKey(child));
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                JsonElement value = member.getValue();
                if (member.getKey().matches("key|bookingId|id") && value.isJsonPrimitive() && value.getAsString().matches("\\d{1,9}")) {
                    highest = Math.max(highest, value.getAsInt());
                }
                highest = Math.max(highest, highestKey(value));
            }
        }
        return highest;
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, decode(name));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            throw new HttpError(404, "No file " + name);
        }
        send(exchange, 200, contentType(name), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "pdf": return "application/pdf";
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "txt": return "text/plain";
            case "sqlite": return "application/x-sqlite3";
            default: return "application/octet-stream";
        }
    }

    /** The web page of a trip that itinerary_web_view_url + guid opens. */
    private void sendTripPage(HttpExchange exchange, String guid) throws IOException {
        for (String listName : new String[]{"itineraries", "pastItineraries"}) {
            for (JsonElement element : data.getAsJsonArray(listName)) {
                JsonObject trip = element.getAsJsonObject();
                if (trip.get("guid").getAsString().equals(guid)) {
                    String html = "<html><body><h1>" + trip.get("name").getAsString() + "</h1><p>"
                            + trip.get("startDateHeader").getAsString() + " - " + trip.get("endDateHeader").getAsString()
                            + "</p></body></html>";
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        throw new HttpError(404, "No trip " + guid);
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    /** Query strings and form bodies: a=1&b=2. */
    private static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                values.put(decode(name), decode(value));
            }
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Length -1 tells the JDK server there is no body (0 would mean chunked).
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
