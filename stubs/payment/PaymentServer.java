/*
 * Stand-in for the SberPay payment server that the spay SDK calls (its `SPayApi` endpoints under
 * /sdk-gateway/), which can't be had here. A small local HTTP server on the JDK's com.sun.net.httpserver
 * that keeps sessions in memory and answers unpaid:
 *   v1/sessionId, v1/bindingSessionId   opens a session for the merchant login (sessionId, state, nonce)
 *   v1/sdkAuth                          the session's user (an unknown session is refused)
 *   v1/listOfCards, v1/paymentAccounts  the session's two cards
 *   v1/paymentPlanBnpl, v2/...          BNPL is not offered (isBnplEnabled false)
 *   v1|v2/spasiboBonuses                no bonuses
 *   v1/paymentOrder, v1/paymentToken    an order id / a payment token for a card of the session; the token
 *                                       comes with the fraud monitoring's review only when the caller has
 *                                       itself asked for one with fraudReview(sessionId, actionCode)
 *   v1/createOtpSdk, v1/confirmOtp      issues a code and checks it: a wrong code fails
 *   v1/createBindingOtp, v1/confirmBindingOtp  the same for a card binding
 *   v1/payOnline, v1/payBindingOtp      declines every payment (402, PAYMENT_DECLINED) unless the caller
 *                                       has itself approved the session with approve(sessionId); the card
 *                                       last paid with is kept for paidWith(sessionId)
 *   v1/sbpStatus                        the order's SBP status: NOT_PAID with an SBP promo banner, PAID once
 *                                       the caller has approved the session
 *   v1/revokeToken                      ok
 *   v1/config                           the SDK config: stand "prod" and the clickstream url given to
 *                                       setClickstreamUrl (none by default)
 * Errors are JSON {"errorCode", "description"}; an unknown session answers 401.
 * Start: java stubs/payment/PaymentServer.java [port]   (base URL http://localhost:<port>/)
 */
package payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentServer {
    private static final String CARDS = "[{\"paymentId\":\"card-1\",\"cardNumber\":\"•• 4242\",\"productName\":\"Visa\","
            + "\"amountData\":{\"amount\":1500000,\"currency\":\"643\"},\"priorityCard\":true},"
            + "{\"paymentId\":\"card-2\",\"cardNumber\":\"•• 1881\",\"productName\":\"Mir\","
            + "\"amountData\":{\"amount\":20000,\"currency\":\"643\"}}]";
    /** The amount of every order (kopecks, roubles). */
    private static final String ORDER_INFO = "{\"orderAmount\":{\"amount\":125000,\"currency\":\"643\"}}";

    private final HttpServer server;
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // sessionId -> merchantLogin
    private final Map<String, String> codes = new ConcurrentHashMap<>();    // sessionId or "binding" -> code
    private final Set<String> approved = ConcurrentHashMap.newKeySet();
    private final Map<String, String> reviews = new ConcurrentHashMap<>(); // sessionId -> fraud review's action code
    private final Map<String, String> payments = new ConcurrentHashMap<>(); // sessionId -> paymentId last paid with
    private volatile String clickstreamUrl = "";

    public PaymentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sdk-gateway/", this::handle);
        server.start();
    }

    /** The base URL the SDK's `spay.baseUrl` setting points at. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Where the config sends the SDK's clickstream. */
    public void setClickstreamUrl(String url) {
        clickstreamUrl = url;
    }

    /** A test's own call: the next payments of this session are paid instead of declined. */
    public void approve(String sessionId) {
        approved.add(sessionId);
    }

    /** A test's own call: the session's next payment token comes with the fraud monitoring's review of
     *  actionCode (DENY, DENY_BLOCK, OTP_REVIEW) and its texts. */
    public void fraudReview(String sessionId, String actionCode) {
        reviews.put(sessionId, actionCode);
    }

    /** The one-time code last issued for the session (as the SMS would carry it). */
    public String issuedCode(String sessionId) {
        return codes.get(sessionId);
    }

    /** The paymentId of the card the session's last payment was made with. */
    public String paidWith(String sessionId) {
        return payments.get(sessionId);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/sdk-gateway/v\\d/", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String sessionId = field(body, "sessionId");
        switch (path) {
            case "sessionId":
            case "bindingSessionId": {
                String login = field(body, "merchantLogin");
                if (login == null || login.isEmpty()) {
                    error(ex, 400, "NO_MERCHANT", "merchantLogin is missing");
                    return;
                }
                String id = UUID.randomUUID().toString();
                sessions.put(id, login);
                reply(ex, 200, "{\"sessionId\":\"" + id + "\",\"state\":\"" + UUID.randomUUID() + "\",\"nonce\":\""
                        + UUID.randomUUID() + "\"}");
                return;
            }
            case "config":
                reply(ex, 200, "{\"schemas\":[{\"stand\":\"prod\",\"clickStreamAppId\":\"spay-sdk\","
                        + "\"clickStreamUrl\":\"" + clickstreamUrl + "\"}]}");
                return;
            case "revokeToken":
                reply(ex, 200, "");
                return;
            case "createBindingOtp":
                codes.put("binding", code());
                reply(ex, 200, "{\"mobilePhone\":\"" + field(body, "phone") + "\"}");
                return;
            case "confirmBindingOtp":
                checkCode(ex, "binding", field(body, "otpHash"), "");
                return;
            case "payBindingOtp":
                if (!checkCode(ex, "binding", field(body, "otpHash"), null)) return;
                error(ex, 402, "PAYMENT_DECLINED", "Payment declined");
                return;
            default:
        }
        if (sessionId == null || !sessions.containsKey(sessionId)) {
            error(ex, 401, "SESSION_UNKNOWN", "Unknown session");
            return;
        }
        switch (path) {
            case "sdkAuth":
                reply(ex, 200, "{\"userInfo\":{\"sessionId\":\"" + sessionId + "\",\"userId\":\"user-1\"}}");
                return;
            case "listOfCards":
            case "paymentAccounts":
                reply(ex, 200, "{\"paymentToolInfo\":{\"toolList\":" + CARDS + ",\"additionalCards\":true},\"orderInfo\":" + ORDER_INFO + ","
                        + "\"merchantInfo\":{\"merchantName\":\"" + sessions.get(sessionId) + "\",\"bindingIsNeeded\":false}}");
                return;
            case "paymentPlanBnpl":
                reply(ex, 200, "{\"isBnplEnabled\":false}");
                return;
            case "spasiboBonuses":
                reply(ex, 200, "{\"balance\":0,\"maxToSpend\":0}");
                return;
            case "paymentOrder":
                reply(ex, 200, "{\"orderId\":\"" + UUID.randomUUID() + "\"}");
                return;
            case "paymentToken":
                if (!knownCard(ex, field(body, "paymentId"))) return;
                String review = reviews.remove(sessionId);
                reply(ex, 200, "{\"paymentToken\":\"" + UUID.randomUUID() + "\"" + (review == null ? "" : ",\"fraudMonCheck\":"
                        + "{\"actionCode\":\"" + review + "\",\"formParameters\":{\"header\":\"Payment suspended\","
                        + "\"textDecline\":\"The bank's fraud monitoring stopped this payment\","
                        + "\"buttonDeclineText\":\"Pay another way\"}}") + "}");
                return;
            case "createOtpSdk":
                codes.put(sessionId, code());
                reply(ex, 200, "{\"mobilePhone\":\"+7 *** *** 12 34\",\"otpLength\":6}");
                return;
            case "confirmOtp":
                checkCode(ex, sessionId, field(body, "otpHash"), "{\"sessionId\":\"" + sessionId + "\"}");
                return;
            case "sbpStatus":
                if (approved.contains(sessionId)) reply(ex, 200, "{\"status\":\"PAID\"}");
                else reply(ex, 200, "{\"status\":\"NOT_PAID\",\"promoInfo\":{\"bannerList\":[{\"type\":\"sbp\","
                        + "\"header\":\"Pay by SBP\",\"text\":\"Pay from any bank's app\"}]}}");
                return;
            case "payOnline":
                if (!knownCard(ex, field(body, "paymentToolId"))) return;
                payments.put(sessionId, field(body, "paymentToolId"));
                if (approved.contains(sessionId)) reply(ex, 200, "");
                else error(ex, 402, "PAYMENT_DECLINED", "Payment declined");
                return;
            default:
                error(ex, 404, "NOT_FOUND", "No such endpoint");
        }
    }

    private boolean knownCard(HttpExchange ex, String paymentId) throws IOException {
        if ("card-1".equals(paymentId) || "card-2".equals(paymentId)) return true;
        error(ex, 400, "CARD_UNKNOWN", "Unknown card");
        return false;
    }

    /** Replies ok (with okBody when given) to the right code; a wrong one fails with 400. */
    private boolean checkCode(HttpExchange ex, String key, String code, String okBody) throws IOException {
        if (code == null || !code.equals(codes.get(key))) {
            error(ex, 400, "WRONG_CODE", "Wrong confirmation code");
            return false;
        }
        codes.remove(key);
        if (okBody != null) reply(ex, 200, okBody);
        return true;
    }

    private static String code() {
        return String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void error(HttpExchange ex, int status, String code, String description) throws IOException {
        reply(ex, status, "{\"errorCode\":\"" + code + "\",\"description\":\"" + description + "\"}");
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        PaymentServer s = new PaymentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("payment stand-in at " + s.baseUrl());
    }
}
