// Stand-in for the app's API server (a server that can't be had here): answers the app's requests
// from its own data file, stubs/server/data.json, with accounts kept in memory. Every answer is
// {"error_code":0,"message":"","result":...}, or a non-zero code with a message when it refuses.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ApiServer {
    private final JsonObject data;
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    /** Starts the server on localhost with a fresh copy of the data file. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            answer = answer(JsonParser.parseReader(body).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = refuse(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(JsonObject request) {
        String cmd = text(request, "cmd");
        String email = text(request, "email");
        JsonObject account = find("accounts", "email", email);
        switch (cmd) {
            case "get_category":
                return ok(data.get("categories"));
            case "getlistvideo":
                JsonArray videos = new JsonArray();
                for (JsonElement video : data.getAsJsonArray("videos")) {
                    if (text(video.getAsJsonObject(), "category").equals(text(request, "category_id"))) {
                        videos.add(video);
                    }
                }
                return ok(videos);
            case "getlistmusic":
                JsonObject video = find("videos", "id", text(request, "id"));
                return video == null ? refuse(4, "Video not found") : ok(video);
            case "register":
                if (account != null) {
                    return refuse(1, "Email already registered");
                }
                return ok(publicView(create(email, text(request, "password"), text(request, "user_name"))));
            case "login":
                if ("facebook".equals(text(request, "type"))) {
                    return ok(publicView(account != null ? account : create(email, "", text(request, "user_name"))));
                }
                if (account == null || !text(account, "password").equals(text(request, "password"))) {
                    return refuse(2, "Wrong email or password");
                }
                return ok(publicView(account));
            case "forgot_pass":
                return account == null ? refuse(3, "Email not found") : ok(publicView(account));
            default:
                return refuse(99, "Unknown command: " + cmd);
        }
    }

    private JsonObject create(String email, String password, String userName) {
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("user_name", userName);
        account.addProperty("point", "0");
        data.getAsJsonArray("accounts").add(account);
        return account;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (text(item.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject publicView(JsonObject account) {
        JsonObject view = account.deepCopy();
        view.remove("password");
        return view;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = refuse(0, "");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject refuse(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
