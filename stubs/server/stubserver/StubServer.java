// A stand-in for the app's own server, for running and testing the app on this machine (loopback only).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * HTTP side of the stub server. POST (or GET) {@code /<anything>/<Module>/<action>} with form fields answers JSON
 * computed by {@link Store}; {@code /data/h5/<page>} answers a small HTML page; {@code /img/<name>} a small
 * one-colour PNG. "{host}" in seed values becomes "http://" + the Host the request came to.
 *
 * <p>Run: {@code java -cp <classes>:<gson jar> stubserver.StubServer [port]} (or -Dstub.port=..., default 8080).
 * In tests: {@code StubServer s = StubServer.start(0); ... s.port() ... s.stop();} - each start loads the seed anew.
 */
public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;

    private StubServer(int port) throws IOException {
        store = new Store(loadSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with fresh seed data; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Drops every change since the start: the seed data is loaded anew. */
    public void reset() {
        store = new Store(loadSeed());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        StubServer server = start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
    }

    /** The seed: the file named by -Dstub.seed, else stubs/server/seed.json under the working dir, else /seed.json on the classpath. */
    static JsonObject loadSeed() {
        try {
            Path path = System.getProperty("stub.seed") != null ? Paths.get(System.getProperty("stub.seed"))
                    : Paths.get("stubs", "server", "seed.json");
            if (Files.exists(path)) {
                return JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            InputStream in = StubServer.class.getResourceAsStream("/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found (-Dstub.seed, working dir, classpath)");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json cannot be read", e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = "http://" + (ex.getRequestHeaders().getFirst("Host") == null ? "127.0.0.1:" + port()
                    : ex.getRequestHeaders().getFirst("Host"));
            if (path.startsWith("/data/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring("/data/h5/".length())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
                return;
            }
            String[] parts = path.replaceAll("/+$", "").split("/");
            JsonObject reply = parts.length < 2 ? null
                    : store.handle(parts[parts.length - 2] + "/" + parts[parts.length - 1], params(ex));
            if (reply == null) {
                reply = new JsonObject();
                reply.addProperty("status", 0);
                reply.addProperty("result", "接口不存在: " + path);
                reply.add("data", new JsonObject());
                send(ex, 404, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = reply.toString().replace("{host}", host);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The query string and the form body (application/x-www-form-urlencoded, UTF-8) as one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String s : new String[]{query, body}) {
            if (s == null || s.isEmpty()) {
                continue;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A rule page; the sign-in rules list the seed's day rewards. */
    private String page(String name) {
        StringBuilder body = new StringBuilder();
        if (name.startsWith("sign")) {
            body.append("<h3>签到规则</h3><p>每天可签到一次，连续签到奖励递增，七天一轮，中断后从第一天重新开始。</p><ul>");
            int day = 1;
            for (var reward : store.seed().getAsJsonArray("sign_rewards")) {
                body.append("<li>第").append(day++).append("天：").append(reward.getAsInt()).append("书币</li>");
            }
            body.append("</ul>");
        } else {
            body.append("<h3>").append(name.replaceAll("[<>&\"]", "")).append("</h3><p>本页由本机的替身服务器提供。</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>规则</title></head><body>" + body + "</body></html>";
    }

    /** A 90x120 PNG of one colour picked from the seed number. */
    private static byte[] png(int seed) throws IOException {
        int w = 90, h = 120;
        byte[] raw = new byte[h * (1 + w * 3)];
        byte r = (byte) (80 + (seed & 0x7f)), g = (byte) (80 + ((seed >> 8) & 0x7f)), b = (byte) (80 + ((seed >> 16) & 0x7f));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = r;
                raw[i + 1] = g;
                raw[i + 2] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
