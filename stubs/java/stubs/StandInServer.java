package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game server and the ad SDK maker's backend (neither is rebuilt). It listens on
 * the host and port of a given address, prints each request's route and form fields, and answers
 * JSON by the route's last part: ".../addiction" {"ret": R}; ".../verify", ".../new_verify" and
 * ".../login" {"code": C}; any other route (report, paynum) {"code": C, "msg": ...}.
 */
public final class StandInServer {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    public static StandInServer start(String address, final String ret, final int code) throws IOException {
        URI uri = URI.create(address);
        final StandInServer standIn = new StandInServer(
                HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0));
        standIn.server.createContext("/", exchange -> standIn.answer(exchange, ret, code));
        standIn.server.start();
        System.out.println("stand-in server on " + uri.getHost() + ":" + uri.getPort() + " (ret " + ret + ", code " + code + ")");
        return standIn;
    }

    private void answer(HttpExchange exchange, String ret, int code) throws IOException {
        String route = exchange.getRequestURI().getPath();
        System.out.println("stand-in server: " + route + " " + form(read(exchange.getRequestBody())));
        byte[] bytes = answer(route, ret, code).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        requests.incrementAndGet();
    }

    /** The JSON answer for a route, by the route's last part. */
    public static String answer(String route, String ret, int code) {
        String last = route.substring(route.lastIndexOf('/') + 1);
        if (last.equals("addiction")) {
            return "{\"ret\": \"" + ret + "\"}";
        } else if (last.endsWith("verify") || last.equals("login")) {
            return "{\"code\": " + code + "}";
        }
        return "{\"code\": " + code + ", \"msg\": \"" + (code == 200 ? "ok" : "refused") + "\"}";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The fields of a form-encoded body, in their order. */
    public static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** How many requests it has answered, so that a start can wait until they stop. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }
}
