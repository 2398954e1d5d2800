/*
 * Stand-in for the sign-in server of the ru.evtatia auth SDK (its host is the SDK's `baseHost` setting), which
 * can't be had here. A small local HTTP server on the JDK's com.sun.net.httpserver that keeps accounts and
 * processes in memory and answers the JSON requests of the SDK's Retrofit interfaces (all POST, under /api/):
 *   oauth/v2/process, oauth/v2/authorization-code     Bearer token of an account: a process for the client, then
 *                                                     its authorization code (another account's process fails)
 *   oauth/v2/application-info                         Bearer token: the title and scopes of a client (addAuxClient)
 *   registration/v2/init, phone|email/set|confirm,    a registration moves SET_PHONE, CONFIRM_PHONE, SET_EMAIL,
 *   password/set, authorization/acquire               CONFIRM_EMAIL, SET_PASSWORD, SUCCESS; each set sends a code
 *                                                     (read by lastCode), a wrong code fails, a short password fails,
 *                                                     SUCCESS creates the account and its access token
 *   enrollment/v1/init, choose-account, accept-terms  an account of a sign-in service user joins the product
 *   enrollment/v1/password/check                      the chosen account's password (3 attempts)
 *   password-recovery/v1/init, choose-account         the accounts of a login, then the one chosen (others fail)
 *   account/v1/display-name                           sets the display name of the token's account
 *   account/v1/info, change-process                   the token's account; a change process of its e-mail, phone
 *                                                     or password (another process type fails)
 *   account/v1/social-account/connect, connect/code,  a binding process of a sign-in service with the parameters
 *   disconnect                                        of its app, then the app's code (or VK ID token) binds it
 *                                                     (no code, or another account's process, fails); unbinding
 *                                                     a service not bound fails
 *   aux-authorization/v1/info, token                  an application registered by addAuxClient (unknown ones and
 *                                                     scopes it has not fail): its info with the token's account,
 *                                                     then an auxiliary token for it
 * Errors are `{"error": {"type": ...}}` with 400 (200 where the SDK reads an error answer), 401 for a bad token.
 * Start: java -cp <gson.jar> stubs/authserver/AuthServer.java [port], then -Devtatia.auth.baseHost=<host()>.
 */
package authserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class AuthServer {
    private static final List<String> REGISTRATION_STEPS =
            List.of("SET_PHONE", "CONFIRM_PHONE", "SET_EMAIL", "CONFIRM_EMAIL", "SET_PASSWORD", "SUCCESS");

    private static class Account {
        String uid, login, password, token, displayName;
        final Map<String, String> socialAccounts = new ConcurrentHashMap<>();
    }

    private static class Process {
        String step, owner, value, code, accessToken;
        int attemptsLeft = 3;
        List<String> uids = List.of();
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Process> processes = new ConcurrentHashMap<>();
    private final Map<String, String> socialLogins = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, String> auxClients = new ConcurrentHashMap<>();
    private final Map<String, List<String>> auxScopes = new ConcurrentHashMap<>();
    private final Map<String, String> auxTokens = new ConcurrentHashMap<>();

    public AuthServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** host:port of this server, the value of the SDK's `baseHost` setting. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** An existing account of [login] (phone or e-mail); answers its access token, as a signed-in host holds it. */
    public String addAccount(String login, String password) {
        Account a = new Account();
        a.uid = UUID.randomUUID().toString();
        a.login = login;
        a.password = password;
        a.token = UUID.randomUUID().toString();
        accounts.put(a.uid, a);
        return a.token;
    }

    /** The user came back from a sign-in service with this phone: the id of that login process. */
    public String socialSignIn(String phone) {
        String id = UUID.randomUUID().toString();
        socialLogins.put(id, phone);
        return id;
    }

    /** An application that may ask for auxiliary tokens with these scopes. */
    public void addAuxClient(String clientId, String title, String... scopes) {
        auxClients.put(clientId, title);
        auxScopes.put(clientId, List.of(scopes));
    }

    /** The last code sent by SMS or e-mail to [destination]. */
    public String lastCode(String destination) {
        return sentCodes.get(destination);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject in = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Account caller = auth == null ? null : accounts.values().stream()
                .filter(a -> auth.equals("Bearer " + a.token)).findFirst().orElse(null);
        Process p = in != null && in.has("processId") ? processes.get(in.get("processId").getAsString()) : null;
        Object out;
        int status = 200;
        switch (path) {
            case "oauth/v2/process": {
                if (caller == null) { send(ex, 401, ""); return; }
                Process op = newProcess("WAITING");
                op.owner = caller.uid;
                op.value = in.get("clientId").getAsString();
                out = Map.of("processId", idOf(op));
                break;
            }
            case "oauth/v2/authorization-code": {
                if (caller == null) { send(ex, 401, ""); return; }
                if (p == null || !caller.uid.equals(p.owner)) { out = error("ProcessExpired"); status = 400; break; }
                p.step = "SUCCESS";
                p.code = UUID.randomUUID().toString();
                out = Map.of("status", "SUCCESS", "code", p.code, "validUntil", LocalDateTime.now().plusMinutes(10).toString());
                break;
            }
            case "oauth/v2/application-info": {
                if (caller == null) { send(ex, 401, ""); return; }
                String client = in.get("clientId").getAsString();
                if (!auxClients.containsKey(client)) { out = illegal("clientId"); status = 400; break; }
                out = Map.of("title", auxClients.get(client), "scopes", auxScopes.get(client).stream()
                        .map(id -> Map.of("id", id, "titles", List.of(id))).collect(Collectors.toList()));
                break;
            }
            case "registration/v2/init": {
                String social = in.has("loginOauthProcessId") ? socialLogins.get(in.get("loginOauthProcessId").getAsString()) : null;
                if ("LOGIN_OAUTH".equals(in.get("type").getAsString()) && social == null) {
                    out = error("ProcessExpired"); status = 400; break;
                }
                Process r = newProcess("SET_PHONE");
                JsonObject process = registration(r);
                process.add("countryCallingCodes", gson.toJsonTree(List.of(Map.of("code", "+7", "alpha2", "RU", "name", "Russia"))));
                if (social != null) process.add("prefilledPhone", gson.toJsonTree(Map.of("phone", social)));
                out = Map.of("process", process);
                break;
            }
            case "registration/v2/phone/set": case "registration/v2/email/set":
                if (!at(p, path.contains("phone") ? "SET_PHONE" : "SET_EMAIL")) { out = error("ProcessExpired"); status = 400; break; }
                p.value = in.get(path.contains("phone") ? "phone" : "email").getAsString();
                p.code = String.format("%06d", random.nextInt(1_000_000));
                sentCodes.put(p.value, p.code);
                out = Map.of("process", next(p));
                break;
            case "registration/v2/phone/confirm": case "registration/v2/email/confirm":
                if (!at(p, path.contains("phone") ? "CONFIRM_PHONE" : "CONFIRM_EMAIL")) { out = error("ProcessExpired"); status = 400; break; }
                if (!p.code.equals(in.get("code").getAsString())) { out = illegal("code"); status = 400; break; }
                if (path.contains("phone")) p.owner = p.value;
                out = Map.of("process", next(p));
                break;
            case "registration/v2/password/set": {
                if (!at(p, "SET_PASSWORD")) { out = error("ProcessExpired"); status = 400; break; }
                String password = in.get("password").getAsString();
                if (password.length() < 8) {
                    out = Map.of("error", Map.of("type", "PasswordRequirementsViolated", "title", "At least 8 characters"));
                    status = 400;
                    break;
                }
                p.accessToken = addAccount(p.owner, password);
                out = Map.of("process", next(p));
                break;
            }
            case "registration/v2/authorization/acquire":
                if (!at(p, "SUCCESS")) { out = error("ProcessExpired"); status = 400; break; }
                out = Map.of("process", registration(p));
                break;
            case "enrollment/v1/init": {
                String phone = socialLogins.get(in.get("loginOauthProcessId").getAsString());
                List<String> uids = accounts.values().stream().filter(a -> a.login.equals(phone)).map(a -> a.uid)
                        .collect(Collectors.toList());
                if (uids.isEmpty()) { out = error("AccountNotFound"); status = 400; break; }
                Process e = newProcess("CHOOSE_ACCOUNT");
                e.uids = uids;
                out = choice(e);
                break;
            }
            case "enrollment/v1/choose-account":
                if (!at(p, "CHOOSE_ACCOUNT") || !p.uids.contains(in.get("uid").getAsString())) {
                    out = error("AccountNotFound"); status = 400; break;
                }
                p.step = "ACCEPT_TERMS";
                p.value = in.get("uid").getAsString();
                out = choice(p);
                break;
            case "enrollment/v1/password/check":
                if (!at(p, "ACCEPT_TERMS") || p.attemptsLeft == 0) { out = error("ProcessExpired"); status = 400; break; }
                if (!accounts.get(p.value).password.equals(in.get("password").getAsString())) {
                    out = Map.of("error", Map.of("type", "InvalidPassword", "attemptsLeft", --p.attemptsLeft));
                    status = 400;
                    break;
                }
                out = choice(p);
                break;
            case "enrollment/v1/accept-terms":
                if (!at(p, "ACCEPT_TERMS")) { out = error("ProcessExpired"); break; }
                p.step = "SUCCESS";
                out = Map.of("process", choice(p));
                break;
            case "password-recovery/v1/init": {
                String login = in.get("login").getAsString();
                List<String> uids = accounts.values().stream().filter(a -> a.login.equals(login)).map(a -> a.uid)
                        .collect(Collectors.toList());
                if (uids.isEmpty()) { out = error("AccountNotFound"); status = 400; break; }
                Process pr = newProcess("CHOOSE_ACCOUNT");
                pr.uids = uids;
                out = choice(pr);
                break;
            }
            case "password-recovery/v1/choose-account":
                if (!at(p, "CHOOSE_ACCOUNT") || !p.uids.contains(in.get("uid").getAsString())) {
                    out = error("AccountNotFound"); break;
                }
                p.step = "SET_PASSWORD";
                p.uids = List.of(in.get("uid").getAsString());
                out = Map.of("process", choice(p));
                break;
            case "account/v1/display-name":
                if (caller == null) { send(ex, 401, ""); return; }
                caller.displayName = in.get("displayName").getAsString();
                out = userAccount(caller);
                break;
            case "account/v1/info":
                if (caller == null) { send(ex, 401, ""); return; }
                out = userAccount(caller);
                break;
            case "account/v1/change-process": {
                if (caller == null) { send(ex, 401, ""); return; }
                String type = in.get("processType").getAsString();
                if (!List.of("CHANGE_EMAIL", "CHANGE_PHONE", "CHANGE_PASSWORD").contains(type)) {
                    out = illegal("processType"); status = 400; break;
                }
                Process change = newProcess(type.replace("CHANGE", "SET"));
                change.owner = caller.uid;
                out = Map.of("processId", idOf(change));
                break;
            }
            case "account/v1/social-account/connect": {
                if (caller == null) { send(ex, 401, ""); return; }
                String service = in.get("oauthService").getAsString();
                Process connect = newProcess("CONNECT");
                connect.owner = caller.uid;
                connect.value = service;
                connect.code = UUID.randomUUID().toString();
                String url = "https://" + host() + "/oauth/" + service.toLowerCase();
                Map<String, Object> parameters = service.equals("VK") ? Map.of("type", "Vk", "clientId", "auth-center")
                        : service.equals("ESIA") ? Map.of("type", "Esia", "url", url, "clientId", "auth-center",
                                "scope", "openid", "state", connect.code, "redirectUri", url + "/return")
                        : Map.of("type", "Sber", "url", url, "clientId", "auth-center", "scope", "openid",
                                "state", connect.code, "nonce", UUID.randomUUID().toString());
                out = Map.of("processId", idOf(connect), "oauthService", service, "oauthCodeParameters", parameters);
                break;
            }
            case "account/v1/social-account/connect/code": {
                if (caller == null) { send(ex, 401, ""); return; }
                String code = in.has("code") ? in.get("code").getAsString() : in.has("silentToken") ? in.get("silentToken").getAsString() : "";
                if (!at(p, "CONNECT") || !caller.uid.equals(p.owner)) { out = illegal("processId"); status = 400; break; }
                if (code.isBlank()) { out = illegal("code"); status = 400; break; }
                processes.values().remove(p);
                caller.socialAccounts.put(p.value, caller.login);
                out = userAccount(caller);
                break;
            }
            case "account/v1/social-account/disconnect":
                if (caller == null) { send(ex, 401, ""); return; }
                if (caller.socialAccounts.remove(in.get("oauthService").getAsString()) == null) {
                    out = illegal("oauthService"); status = 400; break;
                }
                out = userAccount(caller);
                break;
            case "aux-authorization/v1/info": case "aux-authorization/v1/token": {
                if (caller == null) { send(ex, 401, ""); return; }
                String client = in.get("authCenterClientId").getAsString();
                List<String> scopes = new java.util.ArrayList<>();
                in.getAsJsonArray("scopes").forEach(scope -> scopes.add(scope.getAsJsonObject().get("id").getAsString()));
                if (!auxClients.containsKey(client)) { out = illegal("authCenterClientId"); status = 400; break; }
                if (!auxScopes.get(client).containsAll(scopes)) { out = illegal("scopes"); status = 400; break; }
                if (path.endsWith("info")) {
                    out = Map.of("account", userAccount(caller), "applicationInfo", Map.of("title", auxClients.get(client),
                            "scopes", scopes.stream().map(id -> Map.of("id", id, "titles", List.of(id))).collect(Collectors.toList())));
                } else {
                    String token = UUID.randomUUID().toString();
                    auxTokens.put(token, caller.uid + " " + client);
                    out = Map.of("token", token);
                }
                break;
            }
            default:
                send(ex, 404, "");
                return;
        }
        send(ex, status, gson.toJson(out));
    }

    private Process newProcess(String step) {
        Process p = new Process();
        p.step = step;
        processes.put(UUID.randomUUID().toString(), p);
        return p;
    }

    private String idOf(Process p) {
        return processes.entrySet().stream().filter(e -> e.getValue() == p).findFirst().orElseThrow().getKey();
    }

    private static boolean at(Process p, String step) {
        return p != null && p.step.equals(step);
    }

    private JsonObject next(Process p) {
        p.step = REGISTRATION_STEPS.get(REGISTRATION_STEPS.indexOf(p.step) + 1);
        return registration(p);
    }

    private JsonObject registration(Process p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", idOf(p));
        o.addProperty("addToBackStack", false);
        o.addProperty("step", p.step);
        if (p.accessToken != null) o.addProperty("accessToken", p.accessToken);
        return o;
    }

    /** An enrollment or password recovery process with the accounts it offers. */
    private JsonObject choice(Process p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", idOf(p));
        o.addProperty("step", p.step);
        JsonArray list = new JsonArray();
        for (String uid : p.uids) {
            Account a = accounts.get(uid);
            JsonObject j = new JsonObject();
            j.addProperty("uid", a.uid);
            j.addProperty("title", a.displayName != null ? a.displayName : a.login);
            j.addProperty("migrationRequired", false);
            j.add("services", new JsonArray());
            list.add(j);
        }
        o.add("accounts", list);
        return o;
    }

    private Map<String, Object> userAccount(Account a) {
        Map<String, Object> info = Map.of("title", a.login, "modifiable", true);
        return Map.of("uid", a.uid, "email", info, "phone", info,
                "displayName", a.displayName == null ? Map.of("modifiable", true) : Map.of("title", a.displayName, "modifiable", true),
                "password", Map.of("modifiable", true), "avatar", Map.of(),
                "language", Map.of("language", "EN", "modifiable", true),
                "services", List.of(), "socialAccounts", a.socialAccounts.entrySet().stream()
                        .map(e -> Map.of("title", e.getValue(), "provider", e.getKey())).collect(Collectors.toList()));
    }

    private static Map<String, Object> error(String type) {
        return Map.of("error", Map.of("type", type));
    }

    private static Map<String, Object> illegal(String parameter) {
        return Map.of("error", Map.of("type", "IllegalParameters", "parameterNames", List.of(parameter)));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws IOException {
        AuthServer s = new AuthServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("sign-in stand-in at " + s.host());
    }
}
