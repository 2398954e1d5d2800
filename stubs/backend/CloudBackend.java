/*
 * Stand-in for the app's own backend (the PHP endpoints that `Cloud` calls), which can't be had here.
 * A small local HTTP server on the JDK's com.sun.net.httpserver that keeps accounts and each user's backup
 * in memory and answers the requests `Cloud` sends:
 *   login.php                 always "0": a login grants Pro in the app, so this stand-in refuses every login
 *   create_profile.php        "1", or "-1" when the user already exists
 *   update_profile.php        "1" (sets the password)
 *   save_to_db_2.php (POST)   stores the body (the URL-encoded backup JSON) and its date
 *   read_from_db.php          the stored body, or nothing
 *   read_db.php               old-format backups: none are kept, so nothing
 *   get_last_backup_date.php  the stored date, or nothing
 *   check_connection.php      "1"
 * Start: java stubs/backend/CloudBackend.java [port]   (base URL http://localhost:<port>/api)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudBackend {
    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> backups = new ConcurrentHashMap<>();
    private final Map<String, String> backupDates = new ConcurrentHashMap<>();

    public CloudBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL the app's `Cloud` setting points at. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String user = q.getOrDefault("user", "");
        String answer;
        switch (page) {
            case "login.php": answer = "0"; break;
            case "create_profile.php":
                answer = passwords.putIfAbsent(user, q.getOrDefault("password", "")) == null ? "1" : "-1";
                break;
            case "update_profile.php": passwords.put(user, q.getOrDefault("password", "")); answer = "1"; break;
            case "save_to_db_2.php":
                backups.put(user, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                backupDates.put(user, q.getOrDefault("date", ""));
                answer = "1";
                break;
            case "read_from_db.php": answer = backups.getOrDefault(user, ""); break;
            case "read_db.php": answer = ""; break;
            case "get_last_backup_date.php": answer = backupDates.getOrDefault(user, ""); break;
            case "check_connection.php": answer = "1"; break;
            default: ex.sendResponseHeaders(404, -1); ex.close(); return;
        }
        byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8); // Cloud reads a line, even an empty one
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws IOException {
        CloudBackend b = new CloudBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + b.baseUrl());
    }
}
