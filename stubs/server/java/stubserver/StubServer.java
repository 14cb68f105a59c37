/*
 * Stand-in for the app's backend, which can't be had: a plain JDK HTTP server that answers the 13
 * endpoints of retroGit/ApiInterface with the JSON the response models read. Users, keys and orders
 * live in memory; colours, products, stores and colour charts come from the data files beside this
 * class (resources stubserver/*.json), and the images and PDFs they link to are served under /files/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every request enters handle, which serves a resource under files/ directly or else merges query
 * and url-encoded form parameters and dispatches on the path, answering 404 for an unknown path,
 * 405 when the endpoint gets the wrong verb (its branch yields null), and 500 with the exception
 * text. A client first calls Access for a key; Register or Login then binds that key to a userid,
 * and user-scoped calls resolve the user through userOf, so Addorder must precede Addorderdet,
 * which reads a raw JSON body naming the order id. handle is synchronized, so one request at a
 * time changes the maps, list and counter.
 */
public final class StubServer {

    /** The Authorization value the app sends to Access, compared as it stands. */
    private static final String APP_AUTHORIZATION = "UGFpbnQtQXBwLUFuZHJvaWQ=";

    private static final class User {
        String userid, name, email, mobile, gender, address, country;
        transient String password;
    }

    private static final class Line {
        String id, mainordid, color, sqft, gallon;
    }

    private static final class Order {
        String orderId, userName, userMail, userMobile, ordDate;
        List<Line> detail = new ArrayList<>();
        transient String userid;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** key -> userid, "" while the key belongs to no user. */
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextLineId = 1;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer on http://127.0.0.1:" + s.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                sendFile(ex, path.substring(6));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) p.putAll(parse(body));
            boolean post = ex.getRequestMethod().equals("POST");
            JsonObject out;
            switch (path) {
                case "Access": out = post ? null : access(p.get("Authorization")); break;
                case "Register": out = post ? register(p) : null; break;
                case "Login": out = post ? login(p) : null; break;
                case "Changepassword": out = post ? changePassword(p) : null; break;
                case "Forgotaccount": out = post ? null : forgot(p); break;
                case "Logout": out = post ? null : logout(p.get("accesskey")); break;
                case "Addorder": out = post ? addOrder(p) : null; break;
                case "Addorderdet": out = post ? addOrderDetails(body) : null; break;
                case "Myorder": out = post ? null : myOrders(p.get("accesskey")); break;
                case "Colorcode": out = post ? null : list("colors", data("colors.json"), "colours"); break;
                case "Store": out = post ? null : list("stores", data("stores.json"), "stores"); break;
                case "Products": out = post ? null : list("products", products(), "products"); break;
                case "Colorpdf": out = post ? null : colorPdf(p.get("accesskey")); break;
                default: send(ex, 404, fail("Unknown endpoint /" + path)); return;
            }
            if (out == null) send(ex, 405, fail("Wrong method for /" + path));
            else send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 500, fail("Server error: " + e));
        }
    }

    // ---- session and users ----

    private JsonObject access(String authorization) {
        if (!APP_AUTHORIZATION.equals(authorization)) return fail("Not authorized");
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, "");
        JsonObject o = ok("Key issued");
        o.addProperty("key", key);
        return o;
    }

    private JsonObject register(Map<String, String> p) {
        String key = p.get("accesskey");
        if (key == null || !keys.containsKey(key)) return badKey();
        for (User u : users.values()) {
            if (u.mobile.equals(p.getOrDefault("mobile", ""))) return fail("Mobile number already registered");
            if (u.email.equalsIgnoreCase(p.getOrDefault("email", ""))) return fail("E-mail already registered");
        }
        User u = new User();
        // Ids are the user count plus one, so the first user gets "1"; nothing here removes users,
        // so an id is not handed out twice.
        u.userid = String.valueOf(users.size() + 1);
        u.name = p.getOrDefault("name", "");
        u.email = p.getOrDefault("email", "");
        u.mobile = p.getOrDefault("mobile", "");
        u.password = p.getOrDefault("password", "");
        u.gender = p.getOrDefault("gender", "");
        u.address = p.getOrDefault("address", "");
        u.country = p.getOrDefault("country", "");
        users.put(u.userid, u);
        keys.put(key, u.userid);
        return withUser(ok("Registered"), u);
    }

    private JsonObject login(Map<String, String> p) {
        String key = p.get("accesskey");
        if (key == null || !keys.containsKey(key)) return badKey();
        for (User u : users.values()) {
            if (u.mobile.equals(p.getOrDefault("loginmobile", "")) && u.password.equals(p.getOrDefault("loginpass", ""))) {
                keys.put(key, u.userid);
                return withUser(ok("Logged in"), u);
            }
        }
        return fail("Wrong mobile number or password");
    }

    private JsonObject changePassword(Map<String, String> p) {
        User u = userOf(p.get("accesskey"));
        if (u == null) return badKey();
        if (!u.password.equals(p.get("currentpass"))) return fail("Current password is wrong");
        u.password = p.getOrDefault("newpass", "");
        return ok("Password changed");
    }

    private JsonObject forgot(Map<String, String> p) {
        String key = p.get("accesskey");
        if (key == null || !keys.containsKey(key)) return badKey();
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(p.get("regemail"))) {
                return ok("A password reset mail would be sent to " + u.email + " (this stand-in sends no mail)");
            }
        }
        return fail("No account with this e-mail");
    }

    private JsonObject logout(String key) {
        if (key == null || keys.remove(key) == null) return badKey();
        return ok("Logged out");
    }

    // ---- orders ----

    private JsonObject addOrder(Map<String, String> p) {
        User u = userOf(p.get("accesskey"));
        if (u == null) return badKey();
        Order o = new Order();
        o.orderId = String.valueOf(orders.size() + 1);
        o.userid = u.userid;
        o.userName = p.get("name");
        o.userMail = p.get("email");
        o.userMobile = p.get("number");
        o.ordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(o);
        JsonObject r = ok("Order " + o.orderId + " created");
        r.addProperty("orderid", o.orderId);
        return r;
    }

    private JsonObject addOrderDetails(String body) {
        JsonObject in;
        try {
            in = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("Body is not a JSON object");
        }
        User u = userOf(in.has("accesskey") ? in.get("accesskey").getAsString() : null);
        if (u == null) return badKey();
        String ordid = in.has("ordid") ? in.get("ordid").getAsString() : "";
        Order order = null;
        // Matching also on userid means another user's order id fails exactly like an order id
        // that does not exist.
        for (Order o : orders) if (o.orderId.equals(ordid) && o.userid.equals(u.userid)) order = o;
        if (order == null) return fail("No order " + ordid + " for this user");
        JsonArray rows = in.has("paintdata") ? in.getAsJsonArray("paintdata") : new JsonArray();
        if (rows.size() == 0) return fail("No paint lines in the order");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            Line l = new Line();
            l.id = String.valueOf(nextLineId++);
            l.mainordid = order.orderId;
            l.color = row.get("color").getAsString();
            l.sqft = row.get("sqft").getAsString();
            l.gallon = row.get("gallon").getAsString();
            order.detail.add(l);
        }
        return ok("Order " + order.orderId + " placed with " + order.detail.size() + " item(s)");
    }

    private JsonObject myOrders(String key) {
        User u = userOf(key);
        if (u == null) return badKey();
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.userid.equals(u.userid)) mine.add(o);
        if (mine.isEmpty()) return fail("No orders yet");
        JsonObject r = ok(mine.size() + " order(s)");
        r.add("myorder", gson.toJsonTree(mine));
        return r;
    }

    // ---- catalogue data ----

    private JsonObject colorPdf(String key) {
        if (key == null || !keys.containsKey(key)) return badKey();
        JsonArray charts = data("charts.json");
        for (JsonElement e : charts) {
            JsonObject c = e.getAsJsonObject();
            // data parses charts.json afresh on each call, so turning the image and pdf names into
            // full links with the live port never rewrites an already rewritten entry.
            c.addProperty("image", fileUrl(c.get("image").getAsString()));
            c.addProperty("pdf", fileUrl(c.get("pdf").getAsString()));
        }
        return list("colors", charts, "charts");
    }

    /** Products with their file names turned into links to /files/ on this server. */
    private JsonArray products() {
        JsonArray products = data("products.json");
        for (JsonElement e : products) {
            JsonObject pr = e.getAsJsonObject();
            links(pr, "images", "img");
            links(pr, "msds", "pdf");
            links(pr, "tds", "pdf");
        }
        return products;
    }

    private void links(JsonObject product, String field, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement name : product.getAsJsonArray(field)) {
            JsonObject o = new JsonObject();
            o.addProperty(key, fileUrl(name.getAsString()));
            out.add(o);
        }
        product.add(field, out);
    }

    private String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    private JsonArray data(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private JsonObject list(String field, JsonArray items, String what) {
        JsonObject o = ok(items.size() + " " + what);
        o.add(field, items);
        return o;
    }

    // ---- helpers ----

    private User userOf(String key) {
        String userid = key == null ? null : keys.get(key);
        return userid == null ? null : users.get(userid);
    }

    private JsonObject withUser(JsonObject o, User u) {
        o.add("user", gson.toJsonTree(u));
        return o;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject badKey() {
        return fail("Unknown or missing access key, please log in");
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        // Only letters, digits, dots and hyphens pass, so no slash can appear and the lookup stays
        // among the resources under files/; any other name answers 404 like a missing file.
        InputStream in = name.matches("[A-Za-z0-9.-]+") ? StubServer.class.getResourceAsStream("files/" + name) : null;
        if (in == null) {
            send(ex, 404, fail("No file " + name));
            return;
        }
        byte[] bytes = readAll(in);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject o) throws IOException {
        byte[] bytes = o.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
