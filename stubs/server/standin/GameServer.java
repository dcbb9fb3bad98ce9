// Stand-in for the game server, which is not rebuilt: a plain HTTP server on loopback that answers
// the app's form POSTs from the data it is given.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer implements Closeable {
    private final HttpServer http;
    private final Map<String, Object[]> given = new ConcurrentHashMap<>();

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /**
     * A POST to path answers {code 0, data}: data is the items, or with page and pageSize in the
     * form {detail, list} with that page of the items.
     */
    public GameServer give(String path, Object detail, List<?> items) {
        given.put(path, new Object[]{detail, items});
        return this;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Object[] data = given.get(exchange.getRequestURI().getPath());
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        Object answer = data[1];
        if (form.containsKey("page") && form.containsKey("pageSize")) {
            List<?> items = (List<?>) data[1];
            int size = Integer.parseInt(form.get("pageSize"));
            int from = Math.min(items.size(), (Integer.parseInt(form.get("page")) - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("detail", data[0]);
            page.put("list", items.subList(from, Math.min(items.size(), from + size)));
            answer = page;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        result.put("data", answer);
        byte[] body = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
