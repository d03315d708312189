/*
 * Stand-in for the push panel server, which can't be had here. Run it from the project root with
 * `java stubs/PushPanel.java <port>`: it listens on 127.0.0.1, takes POST <path>/registerGCM.php,
 * keeps and prints each posted regId with its appType, and answers {"success":true|false}.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushPanel {

    public static void main(String[] args) throws IOException {
        Map<String, String> registrations = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())
                    || !exchange.getRequestURI().getPath().endsWith("/registerGCM.php")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String regId = form.get("regId");
            boolean stored = regId != null && !regId.isEmpty();
            if (stored) {
                registrations.put(regId, String.valueOf(form.get("appType")));
                System.out.println("registered " + regId + " for " + form.get("appType")
                        + " (" + registrations.size() + " in all)");
            }
            byte[] answer = ("{\"success\":" + stored + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("push panel on http://127.0.0.1:" + args[0] + "/");
    }
}
