/*
 * Stand-in for the SDK's second-factor server (ru.evtatia.sdk.two_fa's TwoFaRepository), which can't be had here.
 * A small local HTTP server on the JDK's com.sun.net.httpserver that keeps each process's code session in memory:
 *   GET  /two_fa/processes/{id}            {"sessionTypes":[...]}: the ways the process may be confirmed, in order
 *                                          (SMS, EMAIL, PHONE_CALL unless a test set them with offer(processId, ...))
 *   POST /two_fa/processes/{id}/sessions   {"type":"SMS"|"EMAIL"|"PHONE_CALL"}: issues a new code (6 digits,
 *                                          4 for a call) with 3 tries; more than 5 codes for one process refused
 *                                          ("VelocityCheck")
 *   POST /two_fa/processes/{id}/confirm    {"code":"..."}: 200 when it is the issued code; else 400 with
 *                                          "InvalidSecret", "NoAttemptsLeft" or "SessionExpired" (5 minutes)
 * The code goes nowhere (no SMS, e-mail or call): a test reads it with codeFor(processId).
 * Start: java stubs/two_fa/TwoFaServer.java [port]   (address http://localhost:<port>/two_fa)
 */
package two_fa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwoFaServer {
    private static final long LIFETIME_MS = 5 * 60 * 1000;
    private static final int ATTEMPTS = 3;
    private static final int MAX_CODES = 5;

    private static class CodeSession {
        String code;
        int attemptsLeft = ATTEMPTS;
        long issuedAt;
        int codesSent;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, CodeSession> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> offered = new ConcurrentHashMap<>();

    public TwoFaServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/two_fa/processes/", this::handle);
        server.start();
    }

    /** The address the SDK's setting (Config.host) points at. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/two_fa";
    }

    /** The code issued last for the process (what an SMS, e-mail or call would have told the user). */
    public String codeFor(String processId) {
        CodeSession s = sessions.get(processId);
        return s == null ? null : s.code;
    }

    /** The ways the process may be confirmed from now on, first the one opened (e.g. "EMAIL", "SMS"). */
    public void offer(String processId, String... ways) {
        offered.put(processId, "\"" + String.join("\",\"", ways) + "\"");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring("/two_fa/processes/".length()).split("/");
        String processId = path[0];
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.length == 1) {
            answer(ex, 200, "{\"sessionTypes\":[" + offered.getOrDefault(processId, "\"SMS\",\"EMAIL\",\"PHONE_CALL\"") + "]}");
        } else if (path[1].equals("sessions")) {
            startSession(ex, processId, field(body, "type"));
        } else if (path[1].equals("confirm")) {
            confirm(ex, processId, field(body, "code"));
        } else {
            answer(ex, 404, "{\"error\":\"NotFound\"}");
        }
    }

    private synchronized void startSession(HttpExchange ex, String processId, String type) throws IOException {
        CodeSession s = sessions.computeIfAbsent(processId, id -> new CodeSession());
        if (s.codesSent >= MAX_CODES) {
            answer(ex, 429, "{\"error\":\"VelocityCheck\"}");
            return;
        }
        int length = "PHONE_CALL".equals(type) ? 4 : 6;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        s.code = code.toString();
        s.attemptsLeft = ATTEMPTS;
        s.issuedAt = System.currentTimeMillis();
        s.codesSent++;
        answer(ex, 200, "{\"codeLength\":" + length + ",\"attemptsLeft\":" + ATTEMPTS + ",\"nextAvailableIn\":60,"
                + "\"phone\":\"+7 900 ***-**-01\",\"email\":\"u***@example.com\"}");
    }

    private synchronized void confirm(HttpExchange ex, String processId, String code) throws IOException {
        CodeSession s = sessions.get(processId);
        if (s == null || s.code == null || System.currentTimeMillis() - s.issuedAt > LIFETIME_MS) {
            answer(ex, 400, "{\"error\":\"SessionExpired\"}");
        } else if (s.attemptsLeft <= 0) {
            answer(ex, 400, "{\"error\":\"NoAttemptsLeft\"}");
        } else if (s.code.equals(code)) {
            sessions.remove(processId);
            answer(ex, 200, "{\"status\":\"CONFIRMED\"}");
        } else {
            s.attemptsLeft--;
            answer(ex, 400, "{\"error\":\"InvalidSecret\",\"attemptsLeft\":" + s.attemptsLeft + "}");
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        TwoFaServer s = new TwoFaServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("two_fa stand-in at " + s.baseUrl());
    }
}
