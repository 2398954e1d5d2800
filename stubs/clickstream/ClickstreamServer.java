/*
 * Stand-in for the clickstream collector that ru.pellalor's ClickstreamCore posts event packages to
 * (the settings' url), which can't be had here. A small local HTTP server on the JDK's com.sun.net.httpserver
 * that stores the body of every POST it receives, in order, and answers 200.
 * Start: java stubs/clickstream/ClickstreamServer.java [port]   (url http://localhost:<port>/events)
 */
package clickstream;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClickstreamServer {
    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public ClickstreamServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/events", ex -> {
            if ("POST".equals(ex.getRequestMethod())) {
                received.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
    }

    /** The url the clickstream settings point at. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/events";
    }

    /** The bodies received so far, in order. */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ClickstreamServer s = new ClickstreamServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("clickstream stand-in at " + s.url());
    }
}
