package cricketapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cricket API server (stubs/), on this machine's loopback address. It answers
 * ?method=get_livescore&APIkey=K with the events whose event_live is "1", and
 * ?method=get_events&APIkey=K&date_start=D1&date_stop=D2 with those whose event_date_start lies
 * from D1 to D2, as {"success":1,"result":[...]}. The events are a JSON array in the events file,
 * read on each request. A wrong key gets 401, an unknown method or a missing date 400.
 */
public class CricketApiServer {

    public static HttpServer start(int port, Path eventsFile, String apiKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = query.get("method");
            String from = query.get("date_start");
            String to = query.get("date_stop");
            JsonObject answer = new JsonObject();
            int status = 200;
            if (!apiKey.equals(query.get("APIkey"))) {
                status = 401;
                answer.addProperty("success", 0);
                answer.addProperty("error", "Wrong API key");
            } else if (!"get_livescore".equals(method) && !("get_events".equals(method) && from != null && to != null)) {
                status = 400;
                answer.addProperty("success", 0);
                answer.addProperty("error", "Unknown method or missing date");
            } else {
                JsonArray result = new JsonArray();
                for (JsonElement event : new JsonParser().parse(new String(Files.readAllBytes(eventsFile), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject e = event.getAsJsonObject();
                    boolean wanted = "get_livescore".equals(method)
                            ? e.has("event_live") && "1".equals(e.get("event_live").getAsString())
                            : e.has("event_date_start") && e.get("event_date_start").getAsString().compareTo(from) >= 0
                                    && e.get("event_date_start").getAsString().compareTo(to) <= 0;
                    if (wanted) {
                        result.add(e);
                    }
                }
                answer.addProperty("success", 1);
                answer.add("result", result);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
