/*
 * Stand-in for the app's server, which is not to be had: a small HTTP server on localhost that
 * does the work behind each address the app posts to, from the users in stubs/backend/users.json.
 * A login hands out a session token; the other requests answer from the data of the user whose
 * token they send. Users added through it live until it stops. README.md says how to start it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    private final JSONObject settings;
    private final JSONObject defaults;
    private final JSONObject users;
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public BackendServer(int port, String dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        settings = data.getJSONObject("settings");
        defaults = data.getJSONObject("defaults");
        users = data.getJSONObject("users");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/users.json");
        System.out.println("Backend stand-in listening on http://localhost:" + (args.length > 0 ? args[0] : "8080") + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject reply = answer(exchange.getRequestURI().getPath(), params);
            if (reply == null) {
                code = 404;
                body = "Not found";
            } else {
                body = reply.toString();
            }
        } catch (Exception e) {
            code = 500;
            body = "Internal error: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        if (path.equals("/login")) {
            return login(params.getOrDefault("username", ""), params.getOrDefault("password", ""));
        }
        if (path.equals("/settings")) {
            return new JSONObject(settings.toString()).put("statuscode", "SUCCESS").put("status", "Settings");
        }
        if (!List.of("/dashboard", "/userstatus", "/notices", "/packages", "/adduser").contains(path)) {
            return null;
        }
        String userName = sessions.get(params.getOrDefault("sessionid", ""));
        if (userName == null) {
            return failed("Your session has expired, please log in again.");
        }
        JSONObject user = record(userName);
        JSONObject reply = new JSONObject().put("statuscode", "SUCCESS");
        switch (path) {
            case "/dashboard":
                for (String key : new String[]{"balance", "dmrbalance", "separatedmrbalance", "firstname", "lastname", "mobile", "lastrecharge"}) {
                    reply.put(key, user.get(key));
                }
                return reply.put("status", "Dashboard");
            case "/userstatus":
                return reply.put("status", "User status").put("mpinenabled", user.get("mpinenabled"))
                        .put("mpinresetrequired", user.get("mpinresetrequired"));
            case "/notices":
                return reply.put("status", "Notices").put("notices", user.get("notices"));
            case "/packages":
                return reply.put("status", "Packages").put("packages", user.get("packages"));
            default:
                return addUser(user, params);
        }
    }

    /** The user's stored fields over the defaults. */
    private JSONObject record(String userName) throws JSONException {
        JSONObject record = new JSONObject(defaults.toString());
        JSONObject user = users.getJSONObject(userName);
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            record.put(key, user.get(key));
        }
        return record;
    }

    private static JSONObject failed(String message) throws JSONException {
        return new JSONObject().put("statuscode", "FAILED").put("status", message);
    }

    private JSONObject login(String userName, String password) throws JSONException {
        if (!users.has(userName) || !users.getJSONObject(userName).getString("password").equals(password)) {
            return failed("Invalid user name or password.");
        }
        JSONObject reply = record(userName);
        boolean otp = reply.optBoolean("loginotp");
        reply.remove("password");
        reply.put("kyc", JSONObject.NULL).put("otpstatus", String.valueOf(otp));
        if (otp) {
            return reply.put("statuscode", "LOGINOTP").put("status", "An OTP was sent to your registered mobile number.");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, userName);
        return reply.put("statuscode", "SUCCESS").put("status", "Welcome " + reply.getString("firstname")).put("apiToken", token);
    }

    private JSONObject addUser(JSONObject creator, Map<String, String> params) throws JSONException {
        String role = params.getOrDefault("role", "");
        String packageId = params.getOrDefault("packageid", "");
        String userName = params.getOrDefault("username", "").trim();
        for (String field : new String[]{"role", "packageid", "username", "name", "mobile", "address", "email"}) {
            if (params.getOrDefault(field, "").trim().isEmpty()) {
                return failed("The field " + field + " is required.");
            }
        }
        boolean allowed = role.equals("Member") ? creator.getString("role").equals("Vendor")
                : creator.optString("allowcreate" + role.toLowerCase()).equals("true");
        if (!allowed) {
            return failed("You may not create a user with the role " + role + ".");
        }
        boolean knownPackage = false;
        JSONArray packages = creator.getJSONArray("packages");
        for (int index = 0; index < packages.length(); index++) {
            knownPackage |= packages.getJSONObject(index).getString("id").equals(packageId);
        }
        if (!knownPackage) {
            return failed("Unknown package " + packageId + ".");
        }
        if (!params.get("mobile").matches("[0-9]{10}")) {
            return failed("The mobile number must have 10 digits.");
        }
        if (!params.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failed("The email address is not valid.");
        }
        if (users.has(userName)) {
            return failed("The user name " + userName + " is taken.");
        }
        String password = String.format("%06d", random.nextInt(1000000));
        users.put(userName, new JSONObject().put("password", password).put("firstname", params.get("name"))
                .put("role", role).put("mobile", params.get("mobile")).put("email", params.get("email"))
                .put("address", params.get("address")).put("package", packageId));
        return new JSONObject().put("statuscode", "SUCCESS")
                .put("status", "User " + userName + " created. Password: " + password);
    }
}
