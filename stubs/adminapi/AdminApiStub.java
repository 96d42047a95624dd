// Stand-in for the admin API, another server of the larger program that can't be had here. It
// serves only what the library calls: GET /admin-api/status and POST /admin-api/audit-event, both
// behind the bearer token it is given, on 127.0.0.1.
package adminapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdminApiStub implements HttpHandler {

    public final HttpServer server;
    public final List<String> auditEvents = Collections.synchronizedList(new ArrayList<String>());
    private final String token;

    /**
     * Starts listening at once; port 0 takes a free port.
     */
    public AdminApiStub(int port, String token) throws IOException {
        this.token = token;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/admin-api/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AdminApiStub stub = new AdminApiStub(Integer.parseInt(args[0]), args[1]);
        System.out.println("Admin API stand-in listening on " + stub.server.getAddress());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            respond(exchange, 401, "{\"error\":\"unauthorized\"}");
        } else if (request.equals("GET /admin-api/status")) {
            respond(exchange, 200, "{\"status\":\"OK\",\"auditEvents\":" + auditEvents.size() + "}");
        } else if (request.equals("POST /admin-api/audit-event")) {
            String event = new String(readAll(exchange.getRequestBody()), "UTF-8");
            auditEvents.add(event);
            System.out.println("Audit event: " + event.replaceAll("\\s*\\n\\s*", " "));
            respond(exchange, 201, "{\"auditEvents\":" + auditEvents.size() + "}");
        } else {
            respond(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
