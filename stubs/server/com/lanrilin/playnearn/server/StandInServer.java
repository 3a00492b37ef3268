// Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that
// keeps users and cash-out requests in memory and answers from what it was sent.
// Run alone: java -cp <test classpath> com.lanrilin.playnearn.server.StandInServer [port] [country]
package com.lanrilin.playnearn.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** Points per unit paid: the same rates as the app's payout options. */
    private static final int POINTS_PER_DOLLAR = 100000;
    private static final int POINTS_PER_RUPEE = 2000;

    private static StandInServer running;

    private final HttpServer server;
    private final String countryCode;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> requests = new HashMap<>();

    public StandInServer(int port, String countryCode) throws IOException {
        this.countryCode = countryCode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts one server for this process on the given port, if none runs yet. */
    public static synchronized void start(int port) throws IOException {
        if (running == null) {
            running = new StandInServer(port, "IN");
        }
    }

    /** Stops the server that start began. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new StandInServer(port, args.length > 1 ? args[1] : "IN");
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object answer;
        switch (path) {
            case "country":
                answer = Collections.singletonMap("geoplugin_countryCode", countryCode);
                break;
            case "reg":
                answer = register(fields);
                break;
            case "ecc":
                answer = submitEarnings(fields);
                break;
            case "rcc":
                answer = requestCashout(fields);
                break;
            case "rcl":
                answer = listCashouts(fields);
                break;
            case "privacy_policy":
            case "terms_and_conditions":
                send(exchange, 200, "text/plain", "The " + path.replace('_', ' ') + " of the app.");
                return;
            default:
                send(exchange, 404, "text/plain", "Not found");
                return;
        }
        send(exchange, 200, "application/json", gson.toJson(answer));
    }

    /** A device already registered gets its profile back; a known invite code counts for its owner. */
    private Map<String, Object> register(Map<String, String> fields) {
        if (!has(fields, "zender_nonce", "sk", "first_name", "last_name", "email")) return failure();
        String deviceId = fields.get("device_id");
        for (Map<String, Object> user : users.values()) {
            if (deviceId != null && deviceId.equals(user.get("device_id"))) return success(profile(user));
        }
        for (Map<String, Object> user : users.values()) {
            if (user.get("refferal_code").equals(fields.get("invite_code"))) {
                user.put("ric", (Integer) user.get("ric") + 1);
            }
        }
        Map<String, Object> user = new HashMap<>();
        String id = randomText("0123456789abcdef", 24);
        user.put("id", id);
        user.put("device_id", deviceId);
        user.put("first_name", fields.get("first_name"));
        user.put("last_name", fields.get("last_name"));
        user.put("email", fields.get("email"));
        user.put("country_id", fields.get("country_id"));
        user.put("refferal_code", randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8));
        user.put("credits", 0);
        user.put("ric", 0);
        user.put("daily_check_in", 0L);
        user.put("spin_slot", 0L);
        user.put("hit_n_break_cube", 0L);
        users.put(id, user);
        requests.put(id, new ArrayList<>());
        return success(profile(user));
    }

    private Map<String, Object> submitEarnings(Map<String, String> fields) {
        Map<String, Object> user = users.get(fields.get("user_id"));
        if (user == null || !has(fields, "sk", "zender_nonce", "credits", "daily_check_in", "spin_slot", "hit_n_break_cube")) {
            return failure();
        }
        user.put("credits", Integer.parseInt(fields.get("credits")));
        for (String time : new String[]{"daily_check_in", "spin_slot", "hit_n_break_cube"}) {
            user.put(time, Long.parseLong(fields.get(time)));
        }
        int pending = 0;
        for (Map<String, Object> request : requests.get(fields.get("user_id"))) {
            if ((Integer) request.get("status") == 0) pending++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vrs", "1.0");
        data.put("upd", 0);
        data.put("cdt", System.currentTimeMillis());
        data.put("credits", user.get("credits"));
        data.put("pcc", pending);
        return success(data);
    }

    /** Keeps a pending request when the user has the credits asked for, and takes them off. */
    private Map<String, Object> requestCashout(Map<String, String> fields) {
        Map<String, Object> user = users.get(fields.get("user_id"));
        if (user == null || !has(fields, "sk", "zender_nonce", "credits", "name", "type")) return failure();
        int credits = Integer.parseInt(fields.get("credits"));
        if (credits <= 0 || (Integer) user.get("credits") < credits) return failure();
        user.put("credits", (Integer) user.get("credits") - credits);
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("type", fields.get("type"));
        request.put("name", fields.get("name"));
        request.put("email", fields.get("email"));
        request.put("phone_number", fields.get("phone_number"));
        request.put("credits", fields.get("credits"));
        boolean rupees = "12".equals(fields.get("type"));
        request.put("redeem_amount", String.format("%.2f", credits / (double) (rupees ? POINTS_PER_RUPEE : POINTS_PER_DOLLAR)));
        request.put("created_date", System.currentTimeMillis());
        request.put("status", 0);
        requests.get(fields.get("user_id")).add(0, request);
        return success(request);
    }

    private Map<String, Object> listCashouts(Map<String, String> fields) {
        List<Map<String, Object>> list = requests.get(fields.get("user_id"));
        if (list == null || !has(fields, "sk", "zender_nonce")) return failure();
        return success(list);
    }

    private Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.remove("id");
        profile.remove("device_id");
        profile.put("_id", Collections.singletonMap("$id", user.get("id")));
        return profile;
    }

    private static boolean has(Map<String, String> fields, String... names) {
        for (String name : names) {
            if (fields.get(name) == null || fields.get(name).isEmpty()) return false;
        }
        return true;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 1);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> failure() {
        return Collections.singletonMap("success", 0);
    }

    private String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
